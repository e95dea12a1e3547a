package de.telranix.pasw.autosync.xml;

/**
 * An XML schedule.
 *
 * This is a complex type.
 */
public interface Schedule extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type behind this interface, resolved once when the interface is first
     * initialized. The type system is found through the class loader that loaded Schedule, so the
     * compiled schema resources must be visible to that loader. If the lookup throws,
     * initialization fails and every later use of Schedule fails with it. All Factory methods
     * below create or parse against this one type.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Schedule.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("schedule4c74type");
    
    /**
     * Gets the "name" element
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" element
     */
    Schedule.Name xgetName();
    
    /**
     * Sets the "name" element
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" element
     */
    void xsetName(Schedule.Name name);
    
    /**
     * Gets array of all "monthdays" elements
     */
    int[] getMonthdaysArray();
    
    /**
     * Gets ith "monthdays" element
     */
    int getMonthdaysArray(int i);
    
    /**
     * Gets (as xml) array of all "monthdays" elements
     */
    DayType[] xgetMonthdaysArray();
    
    /**
     * Gets (as xml) ith "monthdays" element
     */
    DayType xgetMonthdaysArray(int i);
    
    /**
     * Returns number of "monthdays" element
     */
    int sizeOfMonthdaysArray();
    
    /**
     * Sets array of all "monthdays" element
     */
    void setMonthdaysArray(int[] monthdaysArray);
    
    /**
     * Sets ith "monthdays" element
     */
    void setMonthdaysArray(int i, int monthdays);
    
    /**
     * Sets (as xml) array of all "monthdays" element
     */
    void xsetMonthdaysArray(DayType[] monthdaysArray);
    
    /**
     * Sets (as xml) ith "monthdays" element
     */
    void xsetMonthdaysArray(int i, DayType monthdays);
    
    /**
     * Inserts the value as the ith "monthdays" element
     */
    void insertMonthdays(int i, int monthdays);
    
    /**
     * Appends the value as the last "monthdays" element
     */
    void addMonthdays(int monthdays);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "monthdays" element
     */
    DayType insertNewMonthdays(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "monthdays" element
     */
    DayType addNewMonthdays();
    
    /**
     * Removes the ith "monthdays" element
     */
    void removeMonthdays(int i);
    
    /**
     * Gets array of all "weekdays" elements
     */
    WeekdayType.Enum[] getWeekdaysArray();
    
    /**
     * Gets ith "weekdays" element
     */
    WeekdayType.Enum getWeekdaysArray(int i);
    
    /**
     * Gets (as xml) array of all "weekdays" elements
     */
    WeekdayType[] xgetWeekdaysArray();
    
    /**
     * Gets (as xml) ith "weekdays" element
     */
    WeekdayType xgetWeekdaysArray(int i);
    
    /**
     * Returns number of "weekdays" element
     */
    int sizeOfWeekdaysArray();
    
    /**
     * Sets array of all "weekdays" element
     */
    void setWeekdaysArray(WeekdayType.Enum[] weekdaysArray);
    
    /**
     * Sets ith "weekdays" element
     */
    void setWeekdaysArray(int i, WeekdayType.Enum weekdays);
    
    /**
     * Sets (as xml) array of all "weekdays" element
     */
    void xsetWeekdaysArray(WeekdayType[] weekdaysArray);
    
    /**
     * Sets (as xml) ith "weekdays" element
     */
    void xsetWeekdaysArray(int i, WeekdayType weekdays);
    
    /**
     * Inserts the value as the ith "weekdays" element
     */
    void insertWeekdays(int i, WeekdayType.Enum weekdays);
    
    /**
     * Appends the value as the last "weekdays" element
     */
    void addWeekdays(WeekdayType.Enum weekdays);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "weekdays" element
     */
    WeekdayType insertNewWeekdays(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "weekdays" element
     */
    WeekdayType addNewWeekdays();
    
    /**
     * Removes the ith "weekdays" element
     */
    void removeWeekdays(int i);
    
    /**
     * Gets array of all "hours" elements
     */
    int[] getHoursArray();
    
    /**
     * Gets ith "hours" element
     */
    int getHoursArray(int i);
    
    /**
     * Gets (as xml) array of all "hours" elements
     */
    HourType[] xgetHoursArray();
    
    /**
     * Gets (as xml) ith "hours" element
     */
    HourType xgetHoursArray(int i);
    
    /**
     * Returns number of "hours" element
     */
    int sizeOfHoursArray();
    
    /**
     * Sets array of all "hours" element
     */
    void setHoursArray(int[] hoursArray);
    
    /**
     * Sets ith "hours" element
     */
    void setHoursArray(int i, int hours);
    
    /**
     * Sets (as xml) array of all "hours" element
     */
    void xsetHoursArray(HourType[] hoursArray);
    
    /**
     * Sets (as xml) ith "hours" element
     */
    void xsetHoursArray(int i, HourType hours);
    
    /**
     * Inserts the value as the ith "hours" element
     */
    void insertHours(int i, int hours);
    
    /**
     * Appends the value as the last "hours" element
     */
    void addHours(int hours);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "hours" element
     */
    HourType insertNewHours(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "hours" element
     */
    HourType addNewHours();
    
    /**
     * Removes the ith "hours" element
     */
    void removeHours(int i);
    
    /**
     * Gets the "minute" element
     */
    int getMinute();
    
    /**
     * Gets (as xml) the "minute" element
     */
    MinuteType xgetMinute();
    
    /**
     * Sets the "minute" element
     */
    void setMinute(int minute);
    
    /**
     * Sets (as xml) the "minute" element
     */
    void xsetMinute(MinuteType minute);
    
    /**
     * Gets the "minuteRepeat" attribute
     */
    boolean getMinuteRepeat();
    
    /**
     * Gets (as xml) the "minuteRepeat" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetMinuteRepeat();
    
    /**
     * True if has "minuteRepeat" attribute
     */
    boolean isSetMinuteRepeat();
    
    /**
     * Sets the "minuteRepeat" attribute
     */
    void setMinuteRepeat(boolean minuteRepeat);
    
    /**
     * Sets (as xml) the "minuteRepeat" attribute
     */
    void xsetMinuteRepeat(org.apache.xmlbeans.XmlBoolean minuteRepeat);
    
    /**
     * Unsets the "minuteRepeat" attribute
     */
    void unsetMinuteRepeat();
    
    /**
     * An XML name.
     *
     * This is an atomic type that is a restriction of XmlString.
     */
    public interface Name extends org.apache.xmlbeans.XmlString
    {
        /**
         * Simple type of the "name" element, resolved from the same type system as Schedule.type.
         * It is a restriction of XmlString, so a value read through xgetName() carries the
         * schema's rules for the string as well as its text.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Name.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("name9e6delemtype");
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Converts obj into a value of Name.type. The cast holds because the value is created
             * from that type.
             */
            public static de.telranix.pasw.autosync.xml.Schedule.Name newValue(java.lang.Object obj) {
              return (de.telranix.pasw.autosync.xml.Schedule.Name) type.newValue( obj ); }
            
            /**
             * Empty Name with default options. Both newInstance variants look the type loader up
             * through the current thread's context class loader.
             */
            public static de.telranix.pasw.autosync.xml.Schedule.Name newInstance() {
              return (de.telranix.pasw.autosync.xml.Schedule.Name) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Same as above, with options handed to the loader. A null here behaves like the
             * no-argument variant.
             */
            public static de.telranix.pasw.autosync.xml.Schedule.Name newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (de.telranix.pasw.autosync.xml.Schedule.Name) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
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
         * New Schedule with no name, minute, lists or minuteRepeat stored yet. isSetMinuteRepeat()
         * is false until setMinuteRepeat or xsetMinuteRepeat is called, and the three size methods
         * return 0.
         */
        public static de.telranix.pasw.autosync.xml.Schedule newInstance() {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        /**
         * Same as above, with options handed to the loader. Passing null gives the defaults.
         */
        public static de.telranix.pasw.autosync.xml.Schedule newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as one Schedule, and malformed XML is reported as
          // XmlException. The schema facets of the element types, such as those of DayType,
          // HourType and MinuteType, are only checked when validate() is called on the result.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Every overload that takes options behaves like the one before it. A null options
          // argument means library defaults.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file and parses it. A read failure surfaces as IOException, and malformed
          // content as XmlException.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the resource at u and parses it, with the same two kinds of failure as the
          // File variant.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The parser decodes the bytes using the document's own encoding declaration.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The characters arrive already decoded, so an encoding declaration inside the document
          // does not change how they are read.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds a Schedule from the events the reader supplies, starting at its current
          // position.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Parses from an existing DOM node instead of from text.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the library's own XMLInputStream, not the javax.xml.stream reader used above.
          // Stream errors surface as XMLStreamException.
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static de.telranix.pasw.autosync.xml.Schedule parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.autosync.xml.Schedule) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream over xis that checks what is read against Schedule.type. Nothing is
          // parsed into a Schedule here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.autosync.xml.Schedule.type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.autosync.xml.Schedule.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
}
