/*
 * Binds a non-negative integer XML schema type to Java, exposing the value as an int and providing
 * static factories that create, convert or parse instances of it. The type constant is resolved
 * once, when the interface is initialized, and every Factory method passes it to XMLBeans so each
 * returned object is typed as this schema type. Each parse source exists in two forms: one passing
 * null options, which keeps XMLBeans on its defaults, and one taking caller-supplied XmlOptions.
 * Every Factory method except newValue works through the thread's context type loader; newValue
 * asks the schema type directly.
 */
package de.telranix.pasw.autosync.xml;

/**
 * An XML schema type.
 * Base type: org.apache.xmlbeans.XmlNonNegativeInteger
 */
public interface MinuteType extends org.apache.xmlbeans.XmlNonNegativeInteger
{
    /**
     * Looked up through the type system found by this interface's own class loader, by a fixed
     * system name and type handle, then cast to SchemaType. As a static final interface field it
     * is assigned while the interface initializes, so if the lookup throws, initialization fails
     * and every Factory method, each of which reads this field, fails with it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(MinuteType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("minutetype6f6btype");
    
    /**
     * Returns the stored value as a Java int; the base type admits only integers of zero or more.
     */
    public int getIntValue();
    
    /**
     * Replaces the value with i; pass zero or more, since negative numbers fall outside the
     * non-negative base type.
     */
    public void setIntValue(int i);
    
    /**
     * Declared next to getIntValue; it also yields the value as an int.
     */
    public int intValue();
    
    /**
     * Declared next to setIntValue; it also takes the new value as an int.
     */
    public void set(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Converts obj into a value of this type through the SchemaType itself rather than the
         * context type loader, then casts the result to MinuteType.
         */
        public static de.telranix.pasw.autosync.xml.MinuteType newValue(Object obj) {
          return (de.telranix.pasw.autosync.xml.MinuteType) type.newValue( obj ); }
        
        /**
         * Creates a new empty instance of this type; null options select the XMLBeans defaults.
         */
        public static de.telranix.pasw.autosync.xml.MinuteType newInstance() {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as the form above, but the caller's options replace the defaults.
         */
        public static de.telranix.pasw.autosync.xml.MinuteType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into this type; badly formed text raises XmlException.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file; read failures raise IOException and parse failures raise
          // XmlException.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the document from the URL before parsing, so access errors surface as
          // IOException.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes from the stream; errors while reading raise IOException.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters from the reader, which has already decoded them from bytes.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the value from a StAX reader; unlike the file and stream forms it declares only
          // XmlException.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the value from an existing DOM node instead of serialized text.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from an XMLBeans event stream, which adds XMLStreamException to the possible
          // failures.
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static de.telranix.pasw.autosync.xml.MinuteType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.autosync.xml.MinuteType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapper around xis that checks the events it passes on against this type,
          // instead of building a MinuteType.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same validating wrapper, with the caller's options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
