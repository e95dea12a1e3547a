/*
 * Models an XML document whose "schedules" element holds an ordered list of Schedule elements,
 * reached through indexed get, set, insert and remove methods. New top-level instances come from
 * the Factory classes. Each Factory method hands the interface's static SchemaType and an optional
 * XmlOptions to the XmlBeans context type loader, then casts the returned object to the requested
 * interface. The static type fields are the only shared state, and each is resolved once when its
 * interface is initialized, before any factory call on it can run. A typical read path is to parse
 * the document, call getSchedules, then walk getScheduleArray or index up to sizeOfScheduleArray.
 */
package de.telranix.pasw.autosync.xml;

/**
 * A document containing one schedules element.
 *
 * This is a complex type.
 */
public interface SchedulesDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once during interface initialization by loading the named type system through this
     * interface's own class loader and looking up the document type's handle. If that lookup
     * throws, initializing SchedulesDocument fails with an ExceptionInInitializerError, and every
     * later use of the interface fails as well. The schema resources must therefore be visible to
     * the same class loader that loaded this class.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(SchedulesDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("schedules4f37doctype");
    
    /**
     * Gets the "schedules" element
     */
    SchedulesDocument.Schedules getSchedules();
    
    /**
     * Sets the "schedules" element
     */
    void setSchedules(SchedulesDocument.Schedules schedules);
    
    /**
     * Appends and returns a new empty "schedules" element
     */
    SchedulesDocument.Schedules addNewSchedules();
    
    /**
     * An XML schedules.
     *
     * This is a complex type.
     */
    public interface Schedules extends org.apache.xmlbeans.XmlObject
    {
        /**
         * The inner element type gets its own SchemaType from the same type system under a
         * different handle. Schedules.Factory passes this one, not the document's, so a Schedules
         * created there is a bare element value rather than a whole document.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Schedules.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("schedules425felemtype");
        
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
             * Passing null options makes the loader use its defaults. The result has no schedule
             * children until addNewSchedule or setScheduleArray adds some.
             */
            public static SchedulesDocument.Schedules newInstance() {
              return (SchedulesDocument.Schedules) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SchedulesDocument.Schedules.type, null ); }
            
            /**
             * Same creation path, but the caller's XmlOptions reach the loader. A null argument
             * behaves exactly like the no-argument overload, which passes null itself.
             */
            public static SchedulesDocument.Schedules newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (SchedulesDocument.Schedules) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( SchedulesDocument.Schedules.type, options ); }
            
            /**
             * The private constructor keeps Factory a holder of static methods, so code outside
             * this interface cannot create one.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options. It has no schedules element until
         * addNewSchedules or setSchedules is called, so callers should not assume getSchedules
         * returns a value on a fresh instance.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument newInstance() {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        /**
         * Same as the no-argument form, except that the given XmlOptions are forwarded; passing
         * null gives the defaults.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The argument is the XML text itself, not a path to a file. Text that is not
          // well-formed is reported as XmlException, and nothing is returned in that case.
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same parse of in-memory text, with the caller's options applied to the parse.
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the whole file. Failures opening or reading it surface as
          // IOException, while bad XML content surfaces as XmlException, so callers must handle
          // both.
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File parse with caller-supplied options; the exception split is the same as in the
          // overload above.
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * The loader opens and reads the URL itself, so network or file access failures arrive as
         * IOException.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * The stream supplies raw bytes, so the parser works out the character encoding from the
         * XML content itself.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * A Reader supplies characters that are already decoded, so an encoding named in the XML
         * declaration does not change how the text is read.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * Consumes events from a StAX reader at the position the caller left it. Unlike the stream
         * and reader overloads, only XmlException is declared here.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * Builds the object by walking an existing DOM node, such as a tree already parsed
         * elsewhere, instead of reading text.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * Reads from the XmlBeans XMLInputStream type, which can raise XMLStreamException in
         * addition to XmlException.
         */
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.SchedulesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.autosync.xml.SchedulesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * Does not build an object. It wraps the given stream so its events are checked against
         * the document type, and the checking happens as the caller consumes the returned stream.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.autosync.xml.SchedulesDocument.type, null ); }
        
        /**
         * Validating wrapper as above, with the caller's options forwarded to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.autosync.xml.SchedulesDocument.type, options ); }
        
        /**
         * Private constructor, as in the nested Schedules.Factory, so Factory is only a holder of
         * static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
