/*
 * Describes a complex XML type holding an ordered, repeatable list of modbusvaluepackets elements
 * of type Xmlmodbusvaluepacket, a string name and an optional int version. The list is read whole,
 * by index or by size, and edited in place: addNewModbusvaluepackets appends an empty packet and
 * returns it for the caller to fill, insertNewModbusvaluepackets places one at position i, and
 * removeModbusvaluepackets drops the ith entry. Only version has isSet and unset methods, so it
 * alone may be absent. The nested Factory creates or parses instances by passing the static type
 * handle to the context type loader.
 */
package de.telranix.pasw.genericmodbus.xml;

/**
 * An XML xmlmodbustemplate.
 *
 * This is a complex type.
 */
public interface Xmlmodbustemplate extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, with Xmlmodbustemplate's class loader, from the same named type system as
     * ValueformatType and Xmlassignedtemplate. Every Factory method passes this handle, so it must
     * match the compiled schema resources on that loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Xmlmodbustemplate.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB").resolveHandle("xmlmodbustemplatead95type");
    
    /**
     * Gets array of all "modbusvaluepackets" elements
     */
    de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket[] getModbusvaluepacketsArray();
    
    /**
     * Gets ith "modbusvaluepackets" element
     */
    de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket getModbusvaluepacketsArray(int i);
    
    /**
     * Returns number of "modbusvaluepackets" element
     */
    int sizeOfModbusvaluepacketsArray();
    
    /**
     * Sets array of all "modbusvaluepackets" element
     */
    void setModbusvaluepacketsArray(de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket[] modbusvaluepackets);
    
    /**
     * Sets ith "modbusvaluepackets" element
     */
    void setModbusvaluepacketsArray(int i, de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket modbusvaluepackets);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "modbusvaluepackets" element
     */
    de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket insertNewModbusvaluepackets(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "modbusvaluepackets" element
     */
    de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket addNewModbusvaluepackets();
    
    /**
     * Removes the ith "modbusvaluepackets" element
     */
    void removeModbusvaluepackets(int i);
    
    /**
     * Gets the "name" value
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" value
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" value
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" value
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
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
         * Returns an instance with no packets, so sizeOfModbusvaluepacketsArray() is 0. Set name,
         * then add packets with addNewModbusvaluepackets, which returns each new empty packet for
         * filling.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate newInstance() {
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as newInstance(), except that the given options control how the instance is
         * created.
         */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text into this type with default options; the packets come back in document
          // order through getModbusvaluepacketsArray. Like Xmlassignedtemplate, this complex type
          // has no newValue method.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Options passed here reach the loader unchanged; null behaves like the single-argument
          // form.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the template from a file; read failures are reported as IOException and XML
          // errors as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from the given URL; read failures arrive as IOException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a byte stream, leaving character decoding to the loader.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The byte-stream form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses from a character stream, so decoding has already been done by the caller's
          // Reader.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Accepts a StAX reader; only XmlException is declared, not IOException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The StAX form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed template from an existing DOM node instead of raw text.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The DOM form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses XmlBeans' own XMLInputStream, whose failures arrive as its XMLStreamException.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLInputStream form with caller-supplied options.
          return (de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a wrapping XMLInputStream tied to this type, not a parsed Xmlmodbustemplate.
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
