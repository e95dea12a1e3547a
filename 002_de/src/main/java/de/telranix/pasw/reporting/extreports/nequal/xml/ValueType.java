/*
 * XML Type:  ValueType
 * Namespace: http://pasw.telranix.de/reporting/extreports/nequal/xml
 * Java type: de.telranix.pasw.reporting.extreports.nequal.xml.ValueType
 *
 * Automatically generated - do not modify.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;


/**
 * An XML ValueType(@http://pasw.telranix.de/reporting/extreports/nequal/xml).
 *
 * This is a complex type.
 */
public interface ValueType extends org.apache.xmlbeans.XmlObject
{
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ValueType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("valuetypeba66type");
    
    /**
     * Gets the "l1" element
     */
    float getL1();
    
    /**
     * Gets (as xml) the "l1" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL1();
    
    /**
     * True if has "l1" element
     */
    boolean isSetL1();
    
    /**
     * Sets the "l1" element
     */
    void setL1(float l1);
    
    /**
     * Sets (as xml) the "l1" element
     */
    void xsetL1(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l1);
    
    /**
     * Unsets the "l1" element
     */
    void unsetL1();
    
    /**
     * Gets the "l2" element
     */
    float getL2();
    
    /**
     * Gets (as xml) the "l2" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL2();
    
    /**
     * True if has "l2" element
     */
    boolean isSetL2();
    
    /**
     * Sets the "l2" element
     */
    void setL2(float l2);
    
    /**
     * Sets (as xml) the "l2" element
     */
    void xsetL2(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l2);
    
    /**
     * Unsets the "l2" element
     */
    void unsetL2();
    
    /**
     * Gets the "l3" element
     */
    float getL3();
    
    /**
     * Gets (as xml) the "l3" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL3();
    
    /**
     * True if has "l3" element
     */
    boolean isSetL3();
    
    /**
     * Sets the "l3" element
     */
    void setL3(float l3);
    
    /**
     * Sets (as xml) the "l3" element
     */
    void xsetL3(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l3);
    
    /**
     * Unsets the "l3" element
     */
    void unsetL3();
    
    /**
     * Gets the "l12" element
     */
    float getL12();
    
    /**
     * Gets (as xml) the "l12" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL12();
    
    /**
     * True if has "l12" element
     */
    boolean isSetL12();
    
    /**
     * Sets the "l12" element
     */
    void setL12(float l12);
    
    /**
     * Sets (as xml) the "l12" element
     */
    void xsetL12(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l12);
    
    /**
     * Unsets the "l12" element
     */
    void unsetL12();
    
    /**
     * Gets the "l23" element
     */
    float getL23();
    
    /**
     * Gets (as xml) the "l23" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL23();
    
    /**
     * True if has "l23" element
     */
    boolean isSetL23();
    
    /**
     * Sets the "l23" element
     */
    void setL23(float l23);
    
    /**
     * Sets (as xml) the "l23" element
     */
    void xsetL23(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l23);
    
    /**
     * Unsets the "l23" element
     */
    void unsetL23();
    
    /**
     * Gets the "l31" element
     */
    float getL31();
    
    /**
     * Gets (as xml) the "l31" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL31();
    
    /**
     * True if has "l31" element
     */
    boolean isSetL31();
    
    /**
     * Sets the "l31" element
     */
    void setL31(float l31);
    
    /**
     * Sets (as xml) the "l31" element
     */
    void xsetL31(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l31);
    
    /**
     * Unsets the "l31" element
     */
    void unsetL31();
    
    /**
     * Gets the "l123" element
     */
    float getL123();
    
    /**
     * Gets (as xml) the "l123" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetL123();
    
    /**
     * True if has "l123" element
     */
    boolean isSetL123();
    
    /**
     * Sets the "l123" element
     */
    void setL123(float l123);
    
    /**
     * Sets (as xml) the "l123" element
     */
    void xsetL123(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat l123);
    
    /**
     * Unsets the "l123" element
     */
    void unsetL123();
    
    /**
     * Gets the "n" element
     */
    float getN();
    
    /**
     * Gets (as xml) the "n" element
     */
    de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat xgetN();
    
    /**
     * True if has "n" element
     */
    boolean isSetN();
    
    /**
     * Sets the "n" element
     */
    void setN(float n);
    
    /**
     * Sets (as xml) the "n" element
     */
    void xsetN(de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat n);
    
    /**
     * Unsets the "n" element
     */
    void unsetN();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType newInstance() {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.ValueType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.ValueType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        /** @deprecated {@link org.apache.xmlbeans.xml.stream.XMLInputStream} */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
