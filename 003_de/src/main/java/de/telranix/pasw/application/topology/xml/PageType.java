package de.telranix.pasw.application.topology.xml;

/**
 * An XML pageType(@).
 *
 * This is a complex type.
 */
public interface PageType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type for one page. name has no isSet or unset accessors, so it is required.
     * background and zoom are optional. getZoom returns a primitive double and so cannot signal a
     * missing attribute; call isSetZoom first to tell an absent zoom from a real value. Items are
     * kept in document order, and index-based accessors use that order.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(PageType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11").resolveHandle("pagetype1ecatype");
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets the "background" attribute
     */
    java.lang.String getBackground();
    
    /**
     * Gets (as xml) the "background" attribute
     */
    org.apache.xmlbeans.XmlString xgetBackground();
    
    /**
     * True if has "background" attribute
     */
    boolean isSetBackground();
    
    /**
     * Sets the "background" attribute
     */
    void setBackground(java.lang.String background);
    
    /**
     * Sets (as xml) the "background" attribute
     */
    void xsetBackground(org.apache.xmlbeans.XmlString background);
    
    /**
     * Unsets the "background" attribute
     */
    void unsetBackground();
    
    /**
     * Gets a List of all "item" elements
     */
    java.util.List<de.telranix.pasw.application.topology.xml.ItemType> getItemList();
    
    /**
     * Gets array of all "item" elements
     */
    de.telranix.pasw.application.topology.xml.ItemType[] getItemArray();
    
    /**
     * Gets ith "item" element
     */
    de.telranix.pasw.application.topology.xml.ItemType getItemArray(int i);
    
    /**
     * Returns number of "item" element
     */
    int sizeOfItemArray();
    
    /**
     * Sets array of all "item" element
     */
    void setItemArray(de.telranix.pasw.application.topology.xml.ItemType[] itemArray);
    
    /**
     * Sets ith "item" element
     */
    void setItemArray(int i, de.telranix.pasw.application.topology.xml.ItemType item);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "item" element
     */
    de.telranix.pasw.application.topology.xml.ItemType insertNewItem(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "item" element
     */
    de.telranix.pasw.application.topology.xml.ItemType addNewItem();
    
    /**
     * Removes the ith "item" element
     */
    void removeItem(int i);
    
    /**
     * Gets the "zoom" attribute
     */
    double getZoom();
    
    /**
     * Gets (as xml) the "zoom" attribute
     */
    org.apache.xmlbeans.XmlDouble xgetZoom();
    
    /**
     * True if has "zoom" attribute
     */
    boolean isSetZoom();
    
    /**
     * Sets the "zoom" attribute
     */
    void setZoom(double zoom);
    
    /**
     * Sets (as xml) the "zoom" attribute
     */
    void xsetZoom(org.apache.xmlbeans.XmlDouble zoom);
    
    /**
     * Unsets the "zoom" attribute
     */
    void unsetZoom();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty page with no items. Its name must still be set before it conforms to
         * the schema, because the attribute is required.
         */
        public static de.telranix.pasw.application.topology.xml.PageType newInstance() {
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's options applied to the new instance.
         */
        public static de.telranix.pasw.application.topology.xml.PageType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as a page bound to type. Text that cannot be bound raises
          // XmlException, and the cast relies on the loader returning this type.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options reach the loader unchanged. Null is equivalent to the one-argument form.
         */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A failure to read the file gives IOException, and bad content gives XmlException.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is opened by the loader, so access failures appear as IOException.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Byte input is decoded according to the document's encoding declaration, or its
          // default.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Character input arrives already decoded, so the document's encoding declaration is not
          // applied.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Consumes the StAX reader from where it stands; only XmlException is declared.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.PageType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Binds from an in-memory DOM node, so there is no I/O exception.
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * The library's own stream type rather than StAX, hence the extra XMLStreamException.
         */
        public static de.telranix.pasw.application.topology.xml.PageType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.PageType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.PageType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * The wrapped stream checks events against type as they pass, for example a zoom value
         * that is not a valid double.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * The private constructor keeps Factory static-only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
