/*
 * Wraps an XML document whose content is a single topology element of TopologyType, and is the
 * entry point for reading or building a whole topology file. Typical reading goes through a
 * Factory parse method and then getTopology; typical building goes through newInstance and then
 * addNewTopology or setTopology to create the root. The nested Factory mirrors the one on
 * ConfigurationType: each method passes the static type of this document to the context type
 * loader and casts the result back to TopologyDocument. The types shown with it,
 * ConfigurationType, ItemType and PageType, come from the same schema type system.
 */
package de.telranix.pasw.application.topology.xml;

/**
 * A document containing one topology(@) element.
 *
 * This is a complex type.
 */
public interface TopologyDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once at interface initialization through this interface's own class loader; the
     * handle selects the document type rather than an element's complex type, so the factories
     * below treat input as a whole document.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TopologyDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11").resolveHandle("topologye0c0doctype");
    
    /**
     * Gets the "topology" element
     */
    de.telranix.pasw.application.topology.xml.TopologyType getTopology();
    
    /**
     * Sets the "topology" element
     */
    void setTopology(de.telranix.pasw.application.topology.xml.TopologyType topology);
    
    /**
     * Appends and returns a new empty "topology" element
     */
    de.telranix.pasw.application.topology.xml.TopologyType addNewTopology();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Produces an empty document; it has no topology element until addNewTopology or
         * setTopology is called, so create the root before navigating it.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument newInstance() {
          // The loader returns an XmlObject, hence the cast; null options means library defaults.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Empty document built with the caller's options forwarded unchanged.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Passing null options behaves like the no-argument form.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The argument is the XML text itself, not a path; text that is not well-formed XML is
          // reported as XmlException.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * String source with options; as with each pair below, the one-argument form is this call
         * with null options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            // Options pass straight through to the loader.
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader reads the whole file, so file-system errors surface as IOException in
          // addition to XmlException for bad content.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * File source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Only the options argument differs from the single-argument file parser.
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader fetches the URL itself, so resource or network failures arrive as
          // IOException.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * URL source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes, so decoding is left to the parser, unlike the Reader form below.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Byte-stream source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader already yields decoded characters.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Reader source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from an open StAX reader; no IOException is declared for this source.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * StAX source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds from an existing DOM node, so no I/O is involved.
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * DOM source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Uses the library's own XMLInputStream instead of StAX, whose failures appear as its
         * XMLStreamException.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * XMLInputStream source with caller-supplied options.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.TopologyDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream, not a document: the events of xis are passed on and validated against
         * the document type while the caller reads them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Validating wrapper with the caller's options forwarded.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Combined with the final class modifier, this leaves Factory usable only through its
         * static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
