/*
 * Binds an XML element that holds string content and an optional lang attribute to Java through
 * XMLBeans. The type constant is resolved once, when the interface is first initialized, from a
 * compiled schema type system that is found through this interface's class loader. Every Factory
 * method hands that constant to the context type loader, so each object created or parsed is of
 * this schema type, and casts the loader's result to DescriptionType. Each overload without an
 * options argument passes null as the options, and the two overloads of a method otherwise behave
 * the same.
 */
package de.telranix.pasw.device.core.config.ext.api.egg.xml;

/**
 * An XML element of type DescriptionType(@).
 */
public interface DescriptionType extends org.apache.xmlbeans.XmlString
{
    /**
     * Type of the egg description elements. Like NameType it holds string content plus the
     * optional lang attribute, which can be tested with isSetLang and removed with unsetLang.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(DescriptionType.class.getClassLoader(),
                                                              "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("descriptiontype1d81type");
    
    /**
     * Gets the "lang" attribute
     */
    java.lang.String getLang();
    
    /**
     * Gets (as xml) the "lang" attribute
     */
    org.apache.xmlbeans.XmlString xgetLang();
    
    /**
     * True if has "lang" attribute
     */
    boolean isSetLang();
    
    /**
     * Sets the "lang" attribute
     */
    void setLang(java.lang.String lang);
    
    /**
     * Sets (as xml) the "lang" attribute
     */
    void xsetLang(org.apache.xmlbeans.XmlString lang);
    
    /**
     * Unsets the "lang" attribute
     */
    void unsetLang();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new instance of this schema type that has no content yet, with no source
         * document to parse.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType newInstance() {
          // The cast holds because the loader builds the object from the same type constant that
          // this interface declares.
          return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), but the given XmlOptions are handed to the loader when it builds
         * the instance.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        /**
         * Parses the given string as an XML document of this type. Malformed XML in the string
         * raises XmlException, which reaches the caller unchanged.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        /**
         * Reads and parses the file. IOException covers a file that cannot be opened or read, and
         * XmlException covers content that does not parse.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Loads the document from the URL and parses it. A failure while reading from the URL
         * surfaces as IOException, and a parse failure as XmlException.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        /**
         * The URL variant with options. The options apply to the parse and to the loading of the
         * document.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Reads the whole document from the byte stream. The bytes are decoded by the parser, so
         * the encoding is taken from the document itself.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        /**
         * The byte stream variant with options. Options can, for example, affect how the parser
         * treats the incoming document.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Reads the document as characters. The caller who created the reader has already fixed
         * how the bytes are decoded, so an encoding declared in the document does not change it.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        /**
         * The Reader variant with options. The same decoding rule applies, because the characters
         * arrive already decoded.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Builds the instance from the events that a StAX XMLStreamReader delivers. Only
         * XmlException can be thrown, because no file or stream is opened here.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        /**
         * The StAX variant with options. As with the plain variant, only parse errors are
         * reported.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Binds the content of an existing DOM node as this type, without reading any text source.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        /**
         * The DOM variant with options. Failures are reported only as XmlException.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Parses from the XMLBeans XMLInputStream type. Errors raised by that stream itself
         * surface as XMLStreamException, next to XmlException for parse errors.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        /**
         * The XMLInputStream variant with options. It has the same two exception types as the
         * plain variant.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a wrapping stream whose events are validated against this type as they are read,
         * instead of building an instance from them.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        /**
         * The validating stream variant with options. The options are handed to the loader that
         * creates the validating stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Factory holds only static methods, so this private constructor keeps it from being
         * instantiated or subclassed from outside.
         */
        private Factory() { } // No instance of this class allowed
    }
}
