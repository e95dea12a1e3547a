/*
 * Models an XML complex type that carries one optional string attribute, defaultPage, and gives it
 * a typed Java interface on top of an XmlBeans object. The attribute can be read and written
 * either as a plain Java String or as an XmlString, and isSetDefaultPage and unsetDefaultPage tell
 * apart and control whether the attribute is present at all. The nested Factory is the way to
 * obtain instances: it either builds an empty one or parses one from text, files, URLs, byte
 * streams, readers, StAX readers, DOM nodes or XmlBeans input streams. Every Factory method passes
 * the static type field to the context type loader and then casts the result back to this
 * interface.
 */
package de.telranix.pasw.application.topology.xml;

/**
 * An XML configurationType(@).
 *
 * This is a complex type.
 */
public interface ConfigurationType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is first initialized: the named type system is looked up
     * through this interface's own class loader, and the handle picks this complex type out of it.
     * ItemType, PageType and TopologyDocument name the same type system and differ only in the
     * handle. Every Factory method hands this value to the loader, so it decides what kind of
     * object they build or check against.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ConfigurationType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11").resolveHandle("configurationtype46bftype");
    
    /**
     * Gets the "defaultPage" attribute
     */
    java.lang.String getDefaultPage();
    
    /**
     * Gets (as xml) the "defaultPage" attribute
     */
    org.apache.xmlbeans.XmlString xgetDefaultPage();
    
    /**
     * True if has "defaultPage" attribute
     */
    boolean isSetDefaultPage();
    
    /**
     * Sets the "defaultPage" attribute
     */
    void setDefaultPage(java.lang.String defaultPage);
    
    /**
     * Sets (as xml) the "defaultPage" attribute
     */
    void xsetDefaultPage(org.apache.xmlbeans.XmlString defaultPage);
    
    /**
     * Unsets the "defaultPage" attribute
     */
    void unsetDefaultPage();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a fresh instance that has no defaultPage attribute yet, so isSetDefaultPage
         * reports false until one of the setters runs.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType newInstance() {
          // The context type loader resolves classes through the current thread's context class
          // loader, not the loader used for type above; null options means library defaults, and
          // the cast is needed because the loader returns a plain XmlObject.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's options reach the loader
         * unchanged.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Passing null options here behaves exactly like the overload above.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Treats the argument as XML text itself, not as a file name or path; malformed input
          // surfaces as an XmlException instead of a result.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options-taking twin of the string parser; every parse overload below comes in such a
         * pair, and the shorter one always passes null.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // The caller's options are forwarded to the loader as given.
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reading a file can fail before any XML is seen, which is why the file, URL, stream and
          // reader sources declare IOException while the string, StAX and DOM sources do not.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Only the options argument differs from the single-argument file parser.
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so resource or network errors arrive as
          // IOException.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes, so decoding to characters is left to the parser, unlike the Reader
          // form below.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from an already-open StAX reader, so only XmlException is declared.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds from an existing DOM node instead of text, so no I/O happens here.
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Takes the library's own XMLInputStream rather than a StAX reader; failures of that
         * stream come out as its XMLStreamException.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.ConfigurationType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.ConfigurationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Unlike parse, returns a stream rather than an object: the events of xis are passed on
         * and checked against type as they are read.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Same validating wrapper, with the caller's options forwarded.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Together with the final class modifier, this keeps Factory a holder of static methods
         * only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
