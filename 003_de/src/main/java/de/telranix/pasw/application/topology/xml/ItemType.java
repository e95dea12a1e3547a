package de.telranix.pasw.application.topology.xml;

/**
 * An XML itemType(@).
 *
 * This is a complex type.
 */
public interface ItemType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type for one placed item. It has no isSet or unset accessors for itemClass, x and y,
     * so those attributes are required. z, width and height are optional. x, y, z, width and
     * height are non-negative integers held as BigInteger, so large values cannot overflow an int.
     * Zero is the smallest valid value; x="-1" does not conform to the schema. Check isSetZ,
     * isSetWidth and isSetHeight before relying on those getters. Parameter elements keep their
     * document order.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ItemType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11").resolveHandle("itemtypebd4etype");
    
    /**
     * Gets a List of all "parameter" elements
     */
    java.util.List<de.telranix.pasw.application.topology.xml.ParameterType> getParameterList();
    
    /**
     * Gets array of all "parameter" elements
     */
    de.telranix.pasw.application.topology.xml.ParameterType[] getParameterArray();
    
    /**
     * Gets ith "parameter" element
     */
    de.telranix.pasw.application.topology.xml.ParameterType getParameterArray(int i);
    
    /**
     * Returns number of "parameter" element
     */
    int sizeOfParameterArray();
    
    /**
     * Sets array of all "parameter" element
     */
    void setParameterArray(de.telranix.pasw.application.topology.xml.ParameterType[] parameterArray);
    
    /**
     * Sets ith "parameter" element
     */
    void setParameterArray(int i, de.telranix.pasw.application.topology.xml.ParameterType parameter);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    de.telranix.pasw.application.topology.xml.ParameterType insertNewParameter(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    de.telranix.pasw.application.topology.xml.ParameterType addNewParameter();
    
    /**
     * Removes the ith "parameter" element
     */
    void removeParameter(int i);
    
    /**
     * Gets the "itemClass" attribute
     */
    java.lang.String getItemClass();
    
    /**
     * Gets (as xml) the "itemClass" attribute
     */
    org.apache.xmlbeans.XmlString xgetItemClass();
    
    /**
     * Sets the "itemClass" attribute
     */
    void setItemClass(java.lang.String itemClass);
    
    /**
     * Sets (as xml) the "itemClass" attribute
     */
    void xsetItemClass(org.apache.xmlbeans.XmlString itemClass);
    
    /**
     * Gets the "x" attribute
     */
    java.math.BigInteger getX();
    
    /**
     * Gets (as xml) the "x" attribute
     */
    org.apache.xmlbeans.XmlNonNegativeInteger xgetX();
    
    /**
     * Sets the "x" attribute
     */
    void setX(java.math.BigInteger x);
    
    /**
     * Sets (as xml) the "x" attribute
     */
    void xsetX(org.apache.xmlbeans.XmlNonNegativeInteger x);
    
    /**
     * Gets the "y" attribute
     */
    java.math.BigInteger getY();
    
    /**
     * Gets (as xml) the "y" attribute
     */
    org.apache.xmlbeans.XmlNonNegativeInteger xgetY();
    
    /**
     * Sets the "y" attribute
     */
    void setY(java.math.BigInteger y);
    
    /**
     * Sets (as xml) the "y" attribute
     */
    void xsetY(org.apache.xmlbeans.XmlNonNegativeInteger y);
    
    /**
     * Gets the "z" attribute
     */
    java.math.BigInteger getZ();
    
    /**
     * Gets (as xml) the "z" attribute
     */
    org.apache.xmlbeans.XmlNonNegativeInteger xgetZ();
    
    /**
     * True if has "z" attribute
     */
    boolean isSetZ();
    
    /**
     * Sets the "z" attribute
     */
    void setZ(java.math.BigInteger z);
    
    /**
     * Sets (as xml) the "z" attribute
     */
    void xsetZ(org.apache.xmlbeans.XmlNonNegativeInteger z);
    
    /**
     * Unsets the "z" attribute
     */
    void unsetZ();
    
    /**
     * Gets the "width" attribute
     */
    java.math.BigInteger getWidth();
    
    /**
     * Gets (as xml) the "width" attribute
     */
    org.apache.xmlbeans.XmlNonNegativeInteger xgetWidth();
    
    /**
     * True if has "width" attribute
     */
    boolean isSetWidth();
    
    /**
     * Sets the "width" attribute
     */
    void setWidth(java.math.BigInteger width);
    
    /**
     * Sets (as xml) the "width" attribute
     */
    void xsetWidth(org.apache.xmlbeans.XmlNonNegativeInteger width);
    
    /**
     * Unsets the "width" attribute
     */
    void unsetWidth();
    
    /**
     * Gets the "height" attribute
     */
    java.math.BigInteger getHeight();
    
    /**
     * Gets (as xml) the "height" attribute
     */
    org.apache.xmlbeans.XmlNonNegativeInteger xgetHeight();
    
    /**
     * True if has "height" attribute
     */
    boolean isSetHeight();
    
    /**
     * Sets the "height" attribute
     */
    void setHeight(java.math.BigInteger height);
    
    /**
     * Sets (as xml) the "height" attribute
     */
    void xsetHeight(org.apache.xmlbeans.XmlNonNegativeInteger height);
    
    /**
     * Unsets the "height" attribute
     */
    void unsetHeight();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty item. itemClass, x and y must still be set before the item conforms to
         * the schema, because all three are required.
         */
        public static de.telranix.pasw.application.topology.xml.ItemType newInstance() {
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, with the caller's options applied when the instance is
         * created.
         */
        public static de.telranix.pasw.application.topology.xml.ItemType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as an item bound to type. A malformed document, or one that cannot
          // be bound, raises XmlException rather than returning a partial item.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        /**
         * Options pass straight to the context type loader. Null gives the same result as the
         * one-argument form.
         */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File read errors raise IOException and schema or syntax errors raise XmlException.
          // Each is a separate failure path.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader fetches the URL content, so an unreachable location fails with IOException
          // before any XML is examined.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Bytes from the stream are decoded according to the XML's own encoding declaration, or
          // its default.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are taken as already decoded, so an encoding declaration in the text has no
          // effect.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /** @param sr the XMLStreamReader from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Reads from the StAX reader's current position; only XmlException is declared for this
          // source.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Binds from a DOM node already in memory, so there is no I/O failure path.
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * The library's own stream type, distinct from javax.xml.stream, and it adds its own
         * XMLStreamException.
         */
        public static de.telranix.pasw.application.topology.xml.ItemType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static de.telranix.pasw.application.topology.xml.ItemType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.application.topology.xml.ItemType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a stream that validates events against type while they are read, so values such
         * as a negative x are caught during streaming.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        /**
         * Factory holds only static methods, and the private constructor forbids instances.
         */
        private Factory() { } // No instance of this class allowed
    }
}
