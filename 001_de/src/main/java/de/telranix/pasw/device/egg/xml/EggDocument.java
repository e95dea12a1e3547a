package de.telranix.pasw.device.egg.xml;

/**
 * Document wrapper whose single child is the "egg" element; parse input through the Factory below
 * and read the content with getEgg. The type field and every Factory method use the same schema
 * type, so the objects they return can always be cast to this interface.
 */
public interface EggDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Interface static fields are set when the interface is first used, so this lookup runs once,
     * before any Factory call can read the type. The class loader comes from this interface
     * itself, not from the calling thread. The string given to loadClass must name this very
     * interface; after a rename or move, initialization fails with NoClassDefFoundError. The type
     * system name and the handle are lookup keys and must stay in step with the type system that
     * ships with these classes.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.eggDocumentClass == null ? (ClassLookup.eggDocumentClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument")) : ClassLookup.eggDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("egg9ac2doctype");
    
    /**
     * Gets the "egg" element
     */
    de.telranix.pasw.device.egg.xml.EggDocument.Egg getEgg();
    
    /**
     * Sets the "egg" element
     */
    void setEgg(de.telranix.pasw.device.egg.xml.EggDocument.Egg egg);
    
    /**
     * Appends and returns a new empty "egg" element
     */
    de.telranix.pasw.device.egg.xml.EggDocument.Egg addNewEgg();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The new document starts with no "egg" element; add one with addNewEgg or setEgg before
         * reading from it.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument newInstance() {
          return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * Passing null options gives the same call as the no-argument form, which passes null
         * itself.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
            // The whole string is parsed as a document of this type, and the cast relies on the
            // loader returning an instance of that type. Malformed XML surfaces as XmlException.
            // Parsing does not by itself check the content against the schema, so call validate()
            // on the result where that matters.
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); 
        }

        
        /**
         * The options only adjust how the text is loaded; null gives the same call as the
         * one-argument overload.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) 
            throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                xmlAsString, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.File file) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            // Read failures surface as IOException, apart from XmlException for content problems,
            // so callers can tell a missing file from a bad one.
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                file, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                file, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * The document is fetched from the URL, so the call can block on file or network access.
         * Failures split between IOException and XmlException in the same way as the File form.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.net.URL u) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                u, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                u, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * The stream supplies raw bytes, so the character encoding comes from the XML declaration
         * or byte order mark, not from any platform default.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.InputStream is) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                is, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                is, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * The Reader supplies characters that are already decoded, so an encoding named in the XML
         * declaration does not change how the text is read.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.Reader r) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                r, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, java.io.IOException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                r, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * Only XmlException is declared here; this overload has no IOException, unlike the File,
         * URL, InputStream and Reader forms.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(javax.xml.stream.XMLStreamReader sr) 
            throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                sr, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                sr, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * Builds the document from an existing DOM tree instead of text, so no I/O takes place and
         * only XmlException is declared.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(org.w3c.dom.Node node) 
            throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                node, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                node, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * This overload takes a stream from the XmlBeans stream API, so it can also throw that
         * API's XMLStreamException as well as XmlException.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) 
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                xis, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static de.telranix.pasw.device.egg.xml.EggDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (de.telranix.pasw.device.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(
                xis, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        /**
         * Returns a wrapping stream that checks events against EggDocument.type while they are
         * read, instead of building a document. Problems therefore come out as the returned stream
         * is consumed, not when this call returns.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) 
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.device.egg.xml.EggDocument.type, null ); }
        
        /**
         * With null options this is the same call as the overload above.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) 
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
            return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.device.egg.xml.EggDocument.type, options ); }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML egg(@).
     *
     * This is a complex type.
     */
    public interface Egg extends org.apache.xmlbeans.XmlObject
    {
        /**
         * The accessors show each field's shape. "internalname", "files" and "jasic" have no isSet
         * or unset methods. "version" is an optional attribute, so check isSetVersion before
         * relying on getVersion. "name", "description" and "homepage" repeat and are indexed from
         * 0 to size minus 1. Inserting at i shifts later entries up by one: insertNewName(0) on
         * three names gives four, and the old first name moves to index 1. The class name passed
         * to loadClass uses '$' for nesting because Class.forName expects binary names; a dotted
         * name would not load.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.eggClass == null ? (ClassLookup.eggClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg")) : ClassLookup.eggClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("egg0db3elemtype");
        
        /**
         * Gets the "internalname" element
         */
        java.lang.String getInternalname();
        
        /**
         * Gets (as xml) the "internalname" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname xgetInternalname();
        
        /**
         * Sets the "internalname" element
         */
        void setInternalname(java.lang.String internalname);
        
        /**
         * Sets (as xml) the "internalname" element
         */
        void xsetInternalname(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname internalname);
        
        /**
         * Gets array of all "name" elements
         */
        de.telranix.pasw.device.egg.xml.NameType[] getNameArray();
        
        /**
         * Gets ith "name" element
         */
        de.telranix.pasw.device.egg.xml.NameType getNameArray(int i);
        
        /**
         * Returns number of "name" element
         */
        int sizeOfNameArray();
        
        /**
         * Sets array of all "name" element
         */
        void setNameArray(de.telranix.pasw.device.egg.xml.NameType[] nameArray);
        
        /**
         * Sets ith "name" element
         */
        void setNameArray(int i, de.telranix.pasw.device.egg.xml.NameType name);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "name" element
         */
        de.telranix.pasw.device.egg.xml.NameType insertNewName(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "name" element
         */
        de.telranix.pasw.device.egg.xml.NameType addNewName();
        
        /**
         * Removes the ith "name" element
         */
        void removeName(int i);
        
        /**
         * Gets array of all "description" elements
         */
        de.telranix.pasw.device.egg.xml.DescriptionType[] getDescriptionArray();
        
        /**
         * Gets ith "description" element
         */
        de.telranix.pasw.device.egg.xml.DescriptionType getDescriptionArray(int i);
        
        /**
         * Returns number of "description" element
         */
        int sizeOfDescriptionArray();
        
        /**
         * Sets array of all "description" element
         */
        void setDescriptionArray(de.telranix.pasw.device.egg.xml.DescriptionType[] descriptionArray);
        
        /**
         * Sets ith "description" element
         */
        void setDescriptionArray(int i, de.telranix.pasw.device.egg.xml.DescriptionType description);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "description" element
         */
        de.telranix.pasw.device.egg.xml.DescriptionType insertNewDescription(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "description" element
         */
        de.telranix.pasw.device.egg.xml.DescriptionType addNewDescription();
        
        /**
         * Removes the ith "description" element
         */
        void removeDescription(int i);
        
        /**
         * Gets the "files" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files getFiles();
        
        /**
         * Sets the "files" element
         */
        void setFiles(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files files);
        
        /**
         * Appends and returns a new empty "files" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files addNewFiles();
        
        /**
         * Gets array of all "homepage" elements
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage[] getHomepageArray();
        
        /**
         * Gets ith "homepage" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage getHomepageArray(int i);
        
        /**
         * Returns number of "homepage" element
         */
        int sizeOfHomepageArray();
        
        /**
         * Sets array of all "homepage" element
         */
        void setHomepageArray(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage[] homepageArray);
        
        /**
         * Sets ith "homepage" element
         */
        void setHomepageArray(int i, de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage homepage);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "homepage" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage insertNewHomepage(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "homepage" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage addNewHomepage();
        
        /**
         * Removes the ith "homepage" element
         */
        void removeHomepage(int i);
        
        /**
         * Gets the "jasic" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic getJasic();
        
        /**
         * Sets the "jasic" element
         */
        void setJasic(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic jasic);
        
        /**
         * Appends and returns a new empty "jasic" element
         */
        de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic addNewJasic();
        
        /**
         * Gets the "version" attribute
         */
        java.lang.String getVersion();
        
        /**
         * Gets (as xml) the "version" attribute
         */
        org.apache.xmlbeans.XmlString xgetVersion();
        
        /**
         * True if has "version" attribute
         */
        boolean isSetVersion();
        
        /**
         * Sets the "version" attribute
         */
        void setVersion(java.lang.String version);
        
        /**
         * Sets (as xml) the "version" attribute
         */
        void xsetVersion(org.apache.xmlbeans.XmlString version);
        
        /**
         * Unsets the "version" attribute
         */
        void unsetVersion();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Egg has no parse methods. To read one from XML, parse an EggDocument and call
             * getEgg.
             */
            public static de.telranix.pasw.device.egg.xml.EggDocument.Egg newInstance() {
              return (de.telranix.pasw.device.egg.xml.EggDocument.Egg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.type, null ); }
            
            /**
             * With null options this is the same call as the no-argument form.
             */
            public static de.telranix.pasw.device.egg.xml.EggDocument.Egg newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (de.telranix.pasw.device.egg.xml.EggDocument.Egg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.type, options ); }
            
            private Factory() { } // No instance of this class allowed
        }
        
        /**
         * An XML jasic(@).
         *
         * This is a complex type.
         */
        public interface Jasic extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Holds a list of "file" strings. Unlike Files, it has no nil accessors, so an entry
             * cannot be marked nil, only removed. The binary name passed to loadClass has two '$'
             * separators, one for each nesting level.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.jasicClass == null ? (ClassLookup.jasicClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Jasic")) : ClassLookup.jasicClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("jasic87d5elemtype");
            
            /**
             * Gets array of all "file" elements
             */
            java.lang.String[] getFileArray();
            
            /**
             * Gets ith "file" element
             */
            java.lang.String getFileArray(int i);
            
            /**
             * Gets (as xml) array of all "file" elements
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File[] xgetFileArray();
            
            /**
             * Gets (as xml) ith "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File xgetFileArray(int i);
            
            /**
             * Returns number of "file" element
             */
            int sizeOfFileArray();
            
            /**
             * Sets array of all "file" element
             */
            void setFileArray(java.lang.String[] fileArray);
            
            /**
             * Sets ith "file" element
             */
            void setFileArray(int i, java.lang.String file);
            
            /**
             * Sets (as xml) array of all "file" element
             */
            void xsetFileArray(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File[] fileArray);
            
            /**
             * Sets (as xml) ith "file" element
             */
            void xsetFileArray(int i, de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File file);
            
            /**
             * Inserts the value as the ith "file" element
             */
            void insertFile(int i, java.lang.String file);
            
            /**
             * Appends the value as the last "file" element
             */
            void addFile(java.lang.String file);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File insertNewFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File addNewFile();
            
            /**
             * Removes the ith "file" element
             */
            void removeFile(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Starts with no "file" entries; fill it with addFile or addNewFile.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic newInstance() {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.type, null ); }
                
                /**
                 * With null options this is the same call as the no-argument form.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.type, options ); }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML file(@).
             *
             * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Jasic$File.
             */
            public interface File extends org.apache.xmlbeans.XmlString
            {
                /**
                 * A string type separate from Files.File, with its own handle. The two are
                 * different Java types, so one cannot be passed to the other's xsetFileArray even
                 * though both extend XmlString.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.jasicFileClass == null ? (ClassLookup.jasicFileClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Jasic$File")) : ClassLookup.jasicFileClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("file2bedelemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * The unqualified type here is Jasic.File.type from the enclosing interface,
                     * not EggDocument.type. Unlike newInstance, the result already holds the value
                     * of obj.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty value of this type; set its text before storing it with
                     * xsetFileArray or use addNewFile to get one in place.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File newInstance() {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File.type, null ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Jasic.File.type, options ); }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
        
        /**
         * An XML homepage(@).
         *
         * This is a complex type.
         */
        public interface Homepage extends org.apache.xmlbeans.XmlObject
        {
            /**
             * xgetMenuord is typed XmlPositiveInteger, so a schema-valid "menuord" is 1 or more; 0
             * or a negative number is outside that range. The BigInteger from getMenuord has no
             * Java-side bound. "parentmenu", "target" and "href" have no isSet or unset methods.
             * "id" is a single NameType element, while "title" repeats and is indexed from 0.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.homepageClass == null ? (ClassLookup.homepageClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage")) : ClassLookup.homepageClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("homepaged7bdelemtype");
            
            /**
             * Gets the "parentmenu" attribute
             */
            java.lang.String getParentmenu();
            
            /**
             * Gets (as xml) the "parentmenu" attribute
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu xgetParentmenu();
            
            /**
             * Sets the "parentmenu" attribute
             */
            void setParentmenu(java.lang.String parentmenu);
            
            /**
             * Sets (as xml) the "parentmenu" attribute
             */
            void xsetParentmenu(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu parentmenu);
            
            /**
             * Gets the "menuord" attribute
             */
            java.math.BigInteger getMenuord();
            
            /**
             * Gets (as xml) the "menuord" attribute
             */
            org.apache.xmlbeans.XmlPositiveInteger xgetMenuord();
            
            /**
             * Sets the "menuord" attribute
             */
            void setMenuord(java.math.BigInteger menuord);
            
            /**
             * Sets (as xml) the "menuord" attribute
             */
            void xsetMenuord(org.apache.xmlbeans.XmlPositiveInteger menuord);
            
            /**
             * Gets the "target" attribute
             */
            java.lang.String getTarget();
            
            /**
             * Gets (as xml) the "target" attribute
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target xgetTarget();
            
            /**
             * Sets the "target" attribute
             */
            void setTarget(java.lang.String target);
            
            /**
             * Sets (as xml) the "target" attribute
             */
            void xsetTarget(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target target);
            
            /**
             * Gets the "href" attribute
             */
            java.lang.String getHref();
            
            /**
             * Gets (as xml) the "href" attribute
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href xgetHref();
            
            /**
             * Sets the "href" attribute
             */
            void setHref(java.lang.String href);
            
            /**
             * Sets (as xml) the "href" attribute
             */
            void xsetHref(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href href);
            
            /**
             * Gets the "id" element
             */
            de.telranix.pasw.device.egg.xml.NameType getId();
            
            /**
             * Sets the "id" element
             */
            void setId(de.telranix.pasw.device.egg.xml.NameType id);
            
            /**
             * Appends and returns a new empty "id" element
             */
            de.telranix.pasw.device.egg.xml.NameType addNewId();
            
            /**
             * Gets array of all "title" elements
             */
            de.telranix.pasw.device.egg.xml.NameType[] getTitleArray();
            
            /**
             * Gets ith "title" element
             */
            de.telranix.pasw.device.egg.xml.NameType getTitleArray(int i);
            
            /**
             * Returns number of "title" element
             */
            int sizeOfTitleArray();
            
            /**
             * Sets array of all "title" element
             */
            void setTitleArray(de.telranix.pasw.device.egg.xml.NameType[] titleArray);
            
            /**
             * Sets ith "title" element
             */
            void setTitleArray(int i, de.telranix.pasw.device.egg.xml.NameType title);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "title" element
             */
            de.telranix.pasw.device.egg.xml.NameType insertNewTitle(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "title" element
             */
            de.telranix.pasw.device.egg.xml.NameType addNewTitle();
            
            /**
             * Removes the ith "title" element
             */
            void removeTitle(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Homepage has no parse methods; it is reached through getHomepageArray on an Egg,
                 * or built empty here and filled attribute by attribute.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage newInstance() {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.type, null ); }
                
                /**
                 * With null options this is the same call as the no-argument form.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.type, options ); }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML target(@).
             *
             * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Target.
             */
            public interface Target extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Resolved through the same type system as the other types; only the handle
                 * differs.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.homepageTargetClass == null ? (ClassLookup.homepageTargetClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Target")) : ClassLookup.homepageTargetClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("targetceb0elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * The unqualified type is Homepage.Target.type, so the value has this
                     * restricted type rather than plain XmlString.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target) type.newValue( obj ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target newInstance() {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target.type, null ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Target.type, options ); }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * An XML href(@).
             *
             * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Href.
             */
            public interface Href extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Another restricted string type, looked up by its own handle and its own cached
                 * class.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.homepageHrefClass == null ? (ClassLookup.homepageHrefClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Href")) : ClassLookup.homepageHrefClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("href8156elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * The unqualified type is Homepage.Href.type; the value of obj is converted
                     * when the object is created.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href) type.newValue( obj ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href newInstance() {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href.type, null ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Href.type, options ); }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * An XML parentmenu(@).
             *
             * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Parentmenu.
             */
            public interface Parentmenu extends org.apache.xmlbeans.XmlString
            {
                /**
                 * The class name has three '$' separators for its three levels of nesting; a wrong
                 * separator makes loadClass throw NoClassDefFoundError.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.homepageParentmenuClass == null ? (ClassLookup.homepageParentmenuClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Homepage$Parentmenu")) : ClassLookup.homepageParentmenuClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("parentmenuc638elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * The unqualified type is Homepage.Parentmenu.type; the result can be passed
                     * straight to xsetParentmenu.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu) type.newValue( obj ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu newInstance() {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu.type, null ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Homepage.Parentmenu.type, options ); }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
        
        /**
         * An XML files(@).
         *
         * This is a complex type.
         */
        public interface Files extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Unlike Jasic, an entry here can be nil. isNilFileArray(i) separates a nil entry from
             * one with empty text, and setNilFileArray(i) marks one. Callers that walk
             * getFileArray should check isNilFileArray wherever nil entries need handling.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.filesClass == null ? (ClassLookup.filesClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Files")) : ClassLookup.filesClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("filesbfd6elemtype");
            
            /**
             * Gets array of all "file" elements
             */
            java.lang.String[] getFileArray();
            
            /**
             * Gets ith "file" element
             */
            java.lang.String getFileArray(int i);
            
            /**
             * Gets (as xml) array of all "file" elements
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File[] xgetFileArray();
            
            /**
             * Gets (as xml) ith "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File xgetFileArray(int i);
            
            /**
             * True if ith "file" element is nil
             */
            boolean isNilFileArray(int i);
            
            /**
             * Returns number of "file" element
             */
            int sizeOfFileArray();
            
            /**
             * Sets array of all "file" element
             */
            void setFileArray(java.lang.String[] fileArray);
            
            /**
             * Sets ith "file" element
             */
            void setFileArray(int i, java.lang.String file);
            
            /**
             * Sets (as xml) array of all "file" element
             */
            void xsetFileArray(de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File[] fileArray);
            
            /**
             * Sets (as xml) ith "file" element
             */
            void xsetFileArray(int i, de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File file);
            
            /**
             * Nils the ith "file" element
             */
            void setNilFileArray(int i);
            
            /**
             * Inserts the value as the ith "file" element
             */
            void insertFile(int i, java.lang.String file);
            
            /**
             * Appends the value as the last "file" element
             */
            void addFile(java.lang.String file);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File insertNewFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File addNewFile();
            
            /**
             * Removes the ith "file" element
             */
            void removeFile(int i);
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Starts with no "file" entries.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files newInstance() {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.type, null ); }
                
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.type, options ); }
                
                private Factory() { } // No instance of this class allowed
            }
            
            /**
             * An XML file(@).
             *
             * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Files$File.
             */
            public interface File extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Uses its own handle, separate from Jasic.File, even though both stand for a
                 * "file" element.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.filesFileClass == null ? (ClassLookup.filesFileClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Files$File")) : ClassLookup.filesFileClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("file63eeelemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * The unqualified type is Files.File.type, not the Jasic one with the same
                     * simple name.
                     */
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File) type.newValue( obj ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File newInstance() {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File.type, null ); }
                    
                    public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Files.File.type, options ); }
                    
                    private Factory() { } // No instance of this class allowed
                }
            }
        }
        
        /**
         * An XML internalname(@).
         *
         * This is an atomic type that is a restriction of de.telranix.pasw.device.egg.xml.EggDocument$Egg$Internalname.
         */
        public interface Internalname extends org.apache.xmlbeans.XmlString
        {
            /**
             * xgetInternalname returns this restricted type, not plain XmlString, so the schema's
             * restriction applies when the value is validated.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((ClassLookup.internalnameClass == null ? (ClassLookup.internalnameClass = ClassLookup.loadClass("de.telranix.pasw.device.egg.xml.EggDocument$Egg$Internalname")) : ClassLookup.internalnameClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s9D2F0D9782D1459CD5D3F874089DDF68").resolveHandle("internalname6c17elemtype");
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * The unqualified type is Internalname.type; the result can be passed to
                 * xsetInternalname.
                 */
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname newValue(java.lang.Object obj) {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname) type.newValue( obj ); }
                
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname newInstance() {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname.type, null ); }
                
                public static de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.device.egg.xml.EggDocument.Egg.Internalname.type, options ); }
                
                private Factory() { } // No instance of this class allowed
            }
        }
    }
}
