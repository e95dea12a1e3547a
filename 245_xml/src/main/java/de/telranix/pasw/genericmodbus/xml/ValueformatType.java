/*
 * Defines a string-valued XML schema type that accepts four word and byte order tokens, and gives
 * Java code typed access to it through XmlBeans. The static type handle is resolved once from a
 * named schema type system, and each Factory method passes that handle to the context type loader,
 * so created or parsed objects carry this schema type. Callers can read or write the value as text
 * through the inherited XmlString methods, or through the Enum singletons, whose int codes 1 to 4
 * suit switch statements. Enum.table is the lookup that maps between token strings, int codes and
 * instances.
 */
package de.telranix.pasw.genericmodbus.xml;

/**
 * An XML valueformatType(@).
 *
 * This is an atomic type that is a restriction of xs:string.
 */
public interface ValueformatType extends org.apache.xmlbeans.XmlString
{
    /**
     * The handle is resolved when the interface is initialized, using the class loader that loaded
     * ValueformatType. Each Factory method and the typing of every instance depend on it, so the
     * type-system name and the handle string must match the compiled schema resources visible to
     * that loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ValueformatType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB").resolveHandle("valueformattype6bc2type");
    
    /**
     * Returns the current value as a StringEnumAbstractBase; cast it to ValueformatType.Enum to
     * compare it with the constants below by == or to switch on intValue().
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    /**
     * Stores the given enum's token as this value's text. Passing one of the four constants below
     * keeps the text among the tokens listed in Enum.table.
     */
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * Looked up through Enum.forString, so these are the same singletons held in Enum.table. Each
     * string must match a table entry exactly: forString returns null for an unknown string, and
     * the constant would then be null.
     */
    static final Enum HIGH_WORD_HIGH_BYTE = Enum.forString("HighWordHighByte");
    static final Enum HIGH_WORD_LOW_BYTE = Enum.forString("HighWordLowByte");
    static final Enum LOW_WORD_HIGH_BYTE = Enum.forString("LowWordHighByte");
    static final Enum LOW_WORD_LOW_BYTE = Enum.forString("LowWordLowByte");
    
    /**
     * Copies of the Enum codes, so a switch on enumValue().intValue() can name them without the
     * nested class. For example, HIGH_WORD_LOW_BYTE is 2 and LOW_WORD_LOW_BYTE is 4.
     */
    static final int INT_HIGH_WORD_HIGH_BYTE = Enum.INT_HIGH_WORD_HIGH_BYTE;
    static final int INT_HIGH_WORD_LOW_BYTE = Enum.INT_HIGH_WORD_LOW_BYTE;
    static final int INT_LOW_WORD_HIGH_BYTE = Enum.INT_LOW_WORD_HIGH_BYTE;
    static final int INT_LOW_WORD_LOW_BYTE = Enum.INT_LOW_WORD_LOW_BYTE;
    
    /**
     * Enumeration value class for de.telranix.pasw.genericmodbus.xml.ValueformatType$Enum.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_HIGH_WORD_HIGH_BYTE
     * Enum.forString(s); // returns the enum value for a string
     * Enum.forInt(i); // returns the enum value for an int
     * </pre>
     * Enumeration objects are immutable singleton objects that
     * can be compared using == object equality. They have no
     * public constructor. See the constants defined within this
     * class for all the valid values.
     */
    static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
    {
        /**
         * Returns the enum value for a string, or null if none.
         */
        public static Enum forString(java.lang.String s)
            { return (Enum)table.forString(s); }
        /**
         * Returns the enum value corresponding to an int, or null if none.
         */
        public static Enum forInt(int i)
            { return (Enum)table.forInt(i); }
        
        /**
         * The constructor is private, so the four instances built in table are the only ones that
         * exist. That is why == comparison against the constants is valid.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Codes run from 1 to 4 in table order. forInt(0) or forInt(5) returns null because no
         * entry carries those codes.
         */
        static final int INT_HIGH_WORD_HIGH_BYTE = 1;
        static final int INT_HIGH_WORD_LOW_BYTE = 2;
        static final int INT_LOW_WORD_HIGH_BYTE = 3;
        static final int INT_LOW_WORD_LOW_BYTE = 4;
        
        /**
         * Built during static initialization of Enum, before the outer constants read it through
         * forString. Both forString and forInt search this table, so a new token needs an entry
         * here plus a matching code and outer constants.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("HighWordHighByte", INT_HIGH_WORD_HIGH_BYTE),
                new Enum("HighWordLowByte", INT_HIGH_WORD_LOW_BYTE),
                new Enum("LowWordHighByte", INT_LOW_WORD_HIGH_BYTE),
                new Enum("LowWordLowByte", INT_LOW_WORD_LOW_BYTE),
            }
        );
        /**
         * A fixed serialization version, so deserialization does not depend on a UID computed from
         * the class shape.
         */
        private static final long serialVersionUID = 1L;
        /**
         * On deserialization, replaces the newly created copy with the table's singleton for the
         * same int code, so == still holds afterwards. For example, a stream carrying code 3
         * resolves to LOW_WORD_HIGH_BYTE.
         */
        private java.lang.Object readResolve() { return forInt(intValue()); } 
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts a plain Java object into an instance of this type through the schema type's own
         * value conversion. It is the only Factory method here that starts from a value rather
         * than from XML or from nothing.
         */
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType newValue(java.lang.Object obj) {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) type.newValue( obj ); }
        
        /**
         * Creates an empty instance through the context type loader with null options, so the
         * loader's defaults apply.
         */
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType newInstance() {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), except that the given options control how the instance is
         * created.
         */
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Each parse overload hands its source, the type handle and the options (null in the
          // single-argument forms) to the context type loader. Malformed or unparsable input
          // surfaces as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The File, URL, InputStream and Reader forms also declare IOException, for failures
          // while reading the source.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the given URL; read failures arrive as IOException and XML errors as
          // XmlException.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a byte stream, leaving character decoding to the loader.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a character stream, so the caller has already chosen the character
          // decoding.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Accepts a StAX reader; unlike the stream and file forms, only XmlException is
          // declared.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Parses from an existing DOM node rather than raw text.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses XmlBeans' own XMLInputStream, so failures of that stream arrive as its
          // XMLStreamException.
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.ValueformatType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.genericmodbus.xml.ValueformatType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping XMLInputStream tied to this type instead of a parsed object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * All members are static, so callers use Factory directly.
         */
        private Factory() { } // No instance of this class allowed
    }
}
