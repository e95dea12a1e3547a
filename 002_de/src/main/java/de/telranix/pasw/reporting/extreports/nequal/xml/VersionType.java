/*
 * XML Type:  VersionType
 * Namespace: http://pasw.telranix.de/reporting/extreports/nequal/xml
 * Java type: de.telranix.pasw.reporting.extreports.nequal.xml.VersionType
 *
 * Automatically generated - do not modify.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;


/**
 * An XML VersionType(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
 *
 * This is an atomic type that is a restriction of de.telranix.pasw.reporting.extreports.nequal.xml.VersionType.
 */
public interface VersionType extends org.apache.xmlbeans.XmlString
{
    /**
     * Looked up once at interface initialization, under this type's handle, in the schema type
     * system that this class loader provides. All Factory methods create and parse against this
     * type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(VersionType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("versiontype0f8dtype");
    
    /**
     * Gives the content as the matching Enum singleton. The only entry in the table is X_1_3, so a
     * content of "1.3" yields that object, which can be compared with ==.
     */
    org.apache.xmlbeans.StringEnumAbstractBase enumValue();
    /**
     * Writes the enum's string as the content, so set(X_1_3) stores "1.3".
     */
    void set(org.apache.xmlbeans.StringEnumAbstractBase e);
    
    /**
     * The value "1.3" cannot itself be a Java name, because identifiers may not contain a dot or
     * begin with a digit. So the constant carries an X_ prefix and underscores, while the string
     * keeps the dot.
     */
    static final Enum X_1_3 = Enum.forString("1.3");
    
    /**
     * Mirror of Enum.INT_X_1_3, that is 1, for use as a switch case label on intValue().
     */
    static final int INT_X_1_3 = Enum.INT_X_1_3;
    
    /**
     * Enumeration value class for de.telranix.pasw.reporting.extreports.nequal.xml.VersionType.
     * These enum values can be used as follows:
     * <pre>
     * enum.toString(); // returns the string value of the enum
     * enum.intValue(); // returns an int value, useful for switches
     * // e.g., case Enum.INT_X_1_3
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
         * Private, so the single table entry is the only instance, which keeps == comparison
         * valid.
         */
        private Enum(java.lang.String s, int i)
            { super(s, i); }
        
        /**
         * Also the table index: forInt(1) returns the "1.3" entry and every other int returns
         * null.
         */
        static final int INT_X_1_3 = 1;
        
        /**
         * With one entry only, forString accepts exactly "1.3", while "1.30", "1.4" or "1.3" with
         * surrounding spaces give null. Another version would need a new INT_ constant such as 2,
         * an entry here and a matching constant pair in the interface.
         */
        public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table =
            new org.apache.xmlbeans.StringEnumAbstractBase.Table
        (
            new Enum[]
            {
                new Enum("1.3", INT_X_1_3),
            }
        );
        /**
         * Fixed serial version, so a serialized Enum stays compatible with this class.
         */
        private static final long serialVersionUID = 1L;
        /**
         * Deserialization returns the table singleton for the stored int instead of a fresh copy.
         * If the stored int has no entry, forInt gives null, and so does the read.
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
         * Turns a Java object into a VersionType through the schema type, without any XML markup;
         * newValue("1.3") is the direct way to get the one listed value.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType newValue(java.lang.Object obj) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) type.newValue( obj ); }
        
        /**
         * Empty instance from the calling thread's context type loader, with default options
         * passed as null.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType newInstance() {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * The options overloads pass the caller's XmlOptions straight through, while the others
         * pass null.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Expects XML text. The bare string "1.3" is not well-formed XML and leads to
          // XmlException instead of a value.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Either a failed file read (IOException) or malformed XML (XmlException) can end this
          // call.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the document the URL points to; errors while opening it surface as IOException.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes and leaves character decoding to the parser, while the Reader
          // overloads take characters that are already decoded.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from a StAX stream. This overload and the DOM ones declare only XmlException,
          // not IOException.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Parses from a DOM node already in memory, so no text serialization is needed.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XmlBeans-specific XMLInputStream and its own XMLStreamException type rather
          // than the javax.xml.stream classes.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.VersionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.VersionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the given stream so its events are validated against this type while being read.
          // It returns a stream, not a parsed VersionType.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Options variant of the validating wrapper; the overload above passes null instead.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Private, so the class cannot be instantiated and only its static methods are used.
         */
        private Factory() { } // No instance of this class allowed
    }
}
