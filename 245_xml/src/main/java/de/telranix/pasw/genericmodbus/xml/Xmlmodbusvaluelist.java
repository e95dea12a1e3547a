/*
 * Defines a typed XML value whose text content is a string and which carries an optional integer
 * "version" attribute, backed by the Apache XmlBeans runtime. The interface holds the schema type
 * handle, and the accessors read, write, test and remove the attribute either as a Java int or as
 * an XmlInt node. The nested Factory is the only way to obtain instances: every method hands the
 * shared type handle to the context type loader, either to create an empty value or to parse one
 * from a string, file, URL, stream, reader, StAX reader, DOM node or XMLInputStream.
 */
package de.telranix.pasw.genericmodbus.xml;

/**
 * An XML xmlmodbusvaluelist(@).
 *
 * This is a complex type.
 */
public interface Xmlmodbusvaluelist extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved once, when the interface is initialised, from the compiled schema type system found
     * through this interface's own class loader; every Factory method passes this handle so the
     * loader knows which schema type to build or check against, and if the named type system
     * cannot be found here, initialisation of the interface fails.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Xmlmodbusvaluelist.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB").resolveHandle("xmlmodbusvaluelista538type");
    
    /**
     * Gets the "version" attribute
     */
    int getVersion();
    
    /**
     * Gets (as xml) the "version" attribute
     */
    org.apache.xmlbeans.XmlInt xgetVersion();
    
    /**
     * True if has "version" attribute
     */
    boolean isSetVersion();
    
    /**
     * Sets the "version" attribute
     */
    void setVersion(int version);
    
    /**
     * Sets (as xml) the "version" attribute
     */
    void xsetVersion(org.apache.xmlbeans.XmlInt version);
    
    /**
     * Unsets the "version" attribute
     */
    void unsetVersion();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a detached, empty instance of this type with default options; the version
         * attribute starts unset, so isSetVersion reports false until setVersion or xsetVersion is
         * called.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist newInstance() {
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but the given options are passed to the loader unchanged;
         * the one-argument overloads below likewise differ from their two-argument partners only
         * by passing null, which means default options.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * @param xmlAsString the string value to parse
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // The loader parses the text and types the result as this schema type; malformed XML
            // or content that does not fit the type surfaces as an XmlException rather than as a
            // null result.
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options such as load settings are forwarded as given; the cast is valid because the
         * loader is asked for this exact type.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * @param file the file from which to load an xml document
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Reads the whole file; I/O problems are reported as IOException and parse problems as
            // XmlException, so callers must handle both.
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * The document is fetched from the URL, so network and access errors arrive as IOException
         * before any XML checking happens.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Consumes the stream as XML bytes, letting the parser work out the character encoding
         * from the document itself.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Unlike the InputStream form, characters are already decoded, so any encoding named in
         * the XML declaration does not change how the text is read.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the value from the current position of a StAX reader; only XmlException is
         * declared because reading errors are reported through it.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the value from an existing DOM node instead of raw text, typed against the same
         * schema handle.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Accepts the older XmlBeans stream interface, which declares its own XMLStreamException
         * alongside XmlException.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluelist) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Does not build an object: it wraps the given stream so that events read through the
         * returned stream are checked against this type as they pass.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps Factory a holder of static methods only; instances of the
         * type come from newInstance or parse, never from new.
         */
        private Factory() { } // No instance of this class allowed
    }
}
