/*
 * Describes a complex XML type holding an int devid, a string templatename and an optional int
 * version, each with plain Java getters and setters plus x-prefixed forms that work on XmlInt or
 * XmlString values. Only version has isSet and unset methods, so it alone may be absent; check
 * isSetVersion before trusting getVersion. Instances come from the nested Factory, which pairs the
 * static type handle with the context type loader to create or parse XML of this type. The handle
 * is resolved from the same named type system as ValueformatType and Xmlmodbustemplate, so all
 * three must be built from one schema set.
 */
package de.telranix.pasw.genericmodbus.xml;

/**
 * An XML xmlassignedtemplate.
 *
 * This is a complex type.
 */
public interface Xmlassignedtemplate extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, with Xmlassignedtemplate's class loader, when the interface is initialized.
     * Every Factory call passes this handle, so a name or handle that does not match the schema
     * resources on that loader breaks all creation and parsing of this type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Xmlassignedtemplate.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB").resolveHandle("xmlassignedtemplate0d85type");
    
    /**
     * Gets the "devid" value
     */
    int getDevid();
    
    /**
     * Gets (as xml) the "devid" value
     */
    org.apache.xmlbeans.XmlInt xgetDevid();
    
    /**
     * Sets the "devid" value
     */
    void setDevid(int devid);
    
    /**
     * Sets (as xml) the "devid" value
     */
    void xsetDevid(org.apache.xmlbeans.XmlInt devid);
    
    /**
     * Gets the "templatename" value
     */
    java.lang.String getTemplatename();
    
    /**
     * Gets (as xml) the "templatename" value
     */
    org.apache.xmlbeans.XmlString xgetTemplatename();
    
    /**
     * Sets the "templatename" value
     */
    void setTemplatename(java.lang.String templatename);
    
    /**
     * Sets (as xml) the "templatename" value
     */
    void xsetTemplatename(org.apache.xmlbeans.XmlString templatename);
    
    /**
     * Gets the "version" value
     */
    int getVersion();
    
    /**
     * Gets (as xml) the "version" value
     */
    org.apache.xmlbeans.XmlInt xgetVersion();
    
    /**
     * True if has "version" value
     */
    boolean isSetVersion();
    
    /**
     * Sets the "version" value
     */
    void setVersion(int version);
    
    /**
     * Sets (as xml) the "version" value
     */
    void xsetVersion(org.apache.xmlbeans.XmlInt version);
    
    /**
     * Unsets the "version" value
     */
    void unsetVersion();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty instance. Fill devid and templatename through their setters; version
         * can stay unset, since it alone offers unsetVersion and isSetVersion.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate newInstance() {
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), except that the given options control how the instance is
         * created.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into this type with default options. There is no newValue method for
          // this complex type, so instances come only from newInstance or from a parse overload.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options passed here reach the loader unchanged; null behaves like the single-argument
          // form.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the document from a file; read failures are reported as IOException and XML
          // errors as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the given URL; read failures arrive as IOException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a byte stream, leaving character decoding to the loader.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The byte-stream form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a character stream, so decoding has already been done by the caller's
          // Reader.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Accepts a StAX reader; only XmlException is declared, not IOException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The StAX form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed object from an existing DOM node instead of raw text.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The DOM form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses XmlBeans' own XMLInputStream, whose failures arrive as its XMLStreamException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLInputStream form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping XMLInputStream tied to this type, not a parsed Xmlassignedtemplate.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same wrapping, with caller-supplied options.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Every member is static, so Factory is reached only through its class name.
         */
        private Factory() { } // No instance of this class allowed
    }
}
