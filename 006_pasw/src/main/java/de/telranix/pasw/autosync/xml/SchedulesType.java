/*
 * Describes a complex type that holds an ordered list of Schedule elements directly, with no
 * wrapping document, and offers indexed read, write, insert and remove access to that list. Its
 * Factory creates empty instances or parses XML from strings, files, URLs, byte streams, readers,
 * StAX readers, DOM nodes and XmlBeans input streams. Each time, it hands the static SchemaType
 * and optional XmlOptions to the context type loader and casts the result. The list methods match
 * those of SchedulesDocument.Schedules, but the two interfaces are unrelated in Java and resolve
 * different schema handles, so an object of one cannot be cast to the other.
 */
package de.telranix.pasw.autosync.xml;

/**
 * An XML schedulesType.
 *
 * This is a complex type.
 */
public interface SchedulesType extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once at interface initialization through this interface's class loader, from the
     * same named type system that the other schedule interfaces use. If this fails, SchedulesType
     * never finishes initializing and stays unusable for the rest of the run.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SchedulesType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("schedulestypea001type");
    
    /**
     * Gets array of all "schedule" elements
     */
    Schedule[] getScheduleArray();
    
    /**
     * Gets ith "schedule" element
     */
    Schedule getScheduleArray(int i);
    
    /**
     * Returns number of "schedule" element
     */
    int sizeOfScheduleArray();
    
    /**
     * Sets array of all "schedule" element
     */
    void setScheduleArray(Schedule[] scheduleArray);
    
    /**
     * Sets ith "schedule" element
     */
    void setScheduleArray(int i, Schedule schedule);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "schedule" element
     */
    Schedule insertNewSchedule(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "schedule" element
     */
    Schedule addNewSchedule();
    
    /**
     * Removes the ith "schedule" element
     */
    void removeSchedule(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Null options select the loader's defaults. The new value has no schedule children, so
         * sizeOfScheduleArray returns 0 until addNewSchedule or setScheduleArray adds some.
         */
        public static SchedulesType newInstance() {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SchedulesType.type, null ); }
        
        /**
         * Forwards the caller's options; passing null is the same as calling the no-argument
         * overload.
         */
        public static SchedulesType newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SchedulesType.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static SchedulesType parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text held in the string, not a file name; malformed text is reported as
          // XmlException.
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, SchedulesType.type, null ); }
        
        public static SchedulesType parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, SchedulesType.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static SchedulesType parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file. Access problems arrive as IOException and content problems as
          // XmlException.
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, SchedulesType.type, null ); }
        
        public static SchedulesType parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, SchedulesType.type, options ); }
        
        /**
         * The loader opens the URL itself, so failures to reach or read it arrive as IOException.
         */
        public static SchedulesType parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, SchedulesType.type, null ); }
        
        public static SchedulesType parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, SchedulesType.type, options ); }
        
        /**
         * Raw bytes are handed to the parser, which works out the encoding from the XML content.
         */
        public static SchedulesType parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, SchedulesType.type, null ); }
        
        public static SchedulesType parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, SchedulesType.type, options ); }
        
        /**
         * Characters from the Reader are already decoded, so a declared encoding does not affect
         * reading.
         */
        public static SchedulesType parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, SchedulesType.type, null ); }
        
        public static SchedulesType parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, SchedulesType.type, options ); }
        
        /**
         * Pulls events from a StAX reader at its current position; only XmlException is declared.
         */
        public static SchedulesType parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, SchedulesType.type, null ); }
        
        public static SchedulesType parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, SchedulesType.type, options ); }
        
        /**
         * Builds the value by walking an existing DOM node rather than parsing text.
         */
        public static SchedulesType parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, SchedulesType.type, null ); }
        
        public static SchedulesType parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, SchedulesType.type, options ); }
        
        /**
         * The XmlBeans input stream can also raise XMLStreamException, which is why it appears
         * beside XmlException.
         */
        public static SchedulesType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, SchedulesType.type, null ); }
        
        public static SchedulesType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (SchedulesType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, SchedulesType.type, options ); }
        
        /**
         * Returns a wrapping stream that validates events against SchedulesType rather than the
         * document type. The checks run only as the caller reads from the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SchedulesType.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, SchedulesType.type, options ); }
        
        /**
         * Private constructor, so Factory stays a holder of static methods that other code cannot
         * instantiate.
         */
        private Factory() { } // No instance of this class allowed
    }
}
