/*
 * Declares a string-valued XML type that carries an optional "lang" attribute, plus a static
 * factory that creates and parses instances of it. The type handle in the interface is resolved
 * once from a schema type system, which is loaded through the class loader that NameTypeLoader
 * provides. Every factory method passes that handle to the context type loader, so any instance it
 * returns is bound to this schema type. Reading and writing the attribute is left to an
 * implementing class such as NameTypeImpl.
 */
package de.telranix.pasw.device.egg.xml;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;

/**
 * The element's own text is the inherited XmlString value. The "lang" attribute is exposed twice:
 * as a plain String, and as an XmlString that stays linked to the document.
 */
public interface NameType extends org.apache.xmlbeans.XmlString
{
    /**
     * Evaluated when the interface is first initialised: the type system is looked up through
     * NameTypeLoader's class loader, and the named handle is resolved to this schema type. Every
     * Factory method below depends on this field being set.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(NameTypeLoader.nameTypeClass.getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("nametype7e44type");
    
    /**
     * Gets the "lang" attribute
     */
    String getLang();
    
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
    void setLang(String lang);
    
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
         * Each factory method gets the context type loader and passes NameType.type, so the result
         * can be cast to NameType. The overloads without options pass null, which leaves the
         * loader's defaults in effect.
         */
        public static NameType newInstance() {
          return (NameType) XmlBeans.getContextTypeLoader().newInstance( NameType.type, null );}
        
        /**
         * Options given here are handed straight to the loader, for example to control the
         * document the new empty instance is created in.
         */
        public static NameType newInstance(XmlOptions options) {
          return (NameType) XmlBeans.getContextTypeLoader().newInstance( NameType.type, options );}
        
        /** @param xmlAsString the string value to parse */
        public static NameType parse(java.lang.String xmlAsString) throws XmlException {
          // Throws XmlException when the text is not well-formed XML or does not fit this schema
          // type; no instance is returned in that case.
          return (NameType) XmlBeans.getContextTypeLoader().parse( xmlAsString, NameType.type, null );}
        
        public static NameType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( xmlAsString, NameType.type, options );}
        
        /** @param file the file from which to load an xml document */
        public static NameType parse(java.io.File file) throws XmlException, java.io.IOException {
          // Besides the parse errors raised by the string overload, the File, URL, InputStream and
          // Reader variants can also fail with IOException while reading the source.
          return (NameType) XmlBeans.getContextTypeLoader().parse( file, NameType.type, null );}
        
        public static NameType parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( file, NameType.type, options );}
        
        public static NameType parse(java.net.URL u) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( u, NameType.type, null );}
        
        public static NameType parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( u, NameType.type, options );}
        
        public static NameType parse(java.io.InputStream is) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( is, NameType.type, null );}
        
        public static NameType parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( is, NameType.type, options );}
        
        public static NameType parse(java.io.Reader r) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( r, NameType.type, null );}
        
        public static NameType parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( r, NameType.type, options );}
        
        /**
         * Reads from a StAX reader; only XmlException is declared because the loader reports
         * stream problems through it.
         */
        public static NameType parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( sr, NameType.type, null );}
        
        public static NameType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( sr, NameType.type, options );}
        
        /**
         * Builds the instance from an existing DOM node rather than from serialized text.
         */
        public static NameType parse(org.w3c.dom.Node node) throws XmlException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( node, NameType.type, null );}
        
        public static NameType parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( node, NameType.type, options );}
        
        /**
         * The XMLInputStream overloads can also throw XMLStreamException from the underlying
         * stream.
         */
        public static NameType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( xis, NameType.type, null );}
        
        public static NameType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (NameType) XmlBeans.getContextTypeLoader().parse( xis, NameType.type, options );}
        
        /**
         * Does not parse anything; it returns a wrapper stream that checks the events passing
         * through it against NameType.type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, NameType.type, null ); }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, NameType.type, options ); }
        
        /**
         * With only a private constructor, the static methods are the only way to use Factory.
         */
        private Factory() { } // No instance of this class allowed
    }
}
