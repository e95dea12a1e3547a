package de.telranix.pasw.device.core.config.ext.api.egg.xml;

/**
 * A document containing one egg(@) element.
 *
 * This is a complex type.
 */
public interface EggDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Schema type of the whole document, whose root is the single egg element. It is resolved
     * once, when this interface is first initialised, through this interface's own class loader
     * rather than the calling thread's, so the lookup does not depend on which thread touches it
     * first. Every type in this package names the same type system. If that name or a handle
     * changes, it must change everywhere together, or the stale type no longer resolves.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(EggDocument.class.getClassLoader(),
                                                              "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("egg3402doctype");
    
    /**
     * Gets the "egg" element
     */
    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg getEgg();
    
    /**
     * Sets the "egg" element
     */
    void setEgg(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg egg);
    
    /**
     * Appends and returns a new empty "egg" element
     */
    de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg addNewEgg();
    
    /**
     * An XML egg(@).
     *
     * This is an element type.
     */
    public interface Egg extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Schema type of the egg element itself. The internalname, files and jasic elements have
         * single accessors with no isSet or unset, so callers treat them as always present. The
         * name, description and homepage elements repeat and are addressed by index. The version
         * attribute is the only member that can be tested with isSetVersion and removed with
         * unsetVersion.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Egg.class.getClassLoader(),
                                                                  "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("eggc473elemtype");
        
        /**
         * Gets the "internalname" element
         */
        java.lang.String getInternalname();
        
        /**
         * Gets (as xml) the "internalname" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname xgetInternalname();
        
        /**
         * Sets the "internalname" element
         */
        void setInternalname(java.lang.String internalname);
        
        /**
         * Sets (as xml) the "internalname" element
         */
        void xsetInternalname(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname internalname);
        
        /**
         * Gets array of all "name" elements
         */
        java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType> getNameList();
        
        /**
         * Gets array of all "name" elements
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType[] getNameArray();
        
        /**
         * Gets ith "name" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType getNameArray(int i);
        
        /**
         * Returns number of "name" element
         */
        int sizeOfNameArray();
        
        /**
         * Sets array of all "name" element
         */
        void setNameArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType[] nameArray);
        
        /**
         * Sets ith "name" element
         */
        void setNameArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType name);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "name" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType insertNewName(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "name" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType addNewName();
        
        /**
         * Removes the ith "name" element
         */
        void removeName(int i);
        
        /**
         * Gets array of all "description" elements
         */
        java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType> getDescriptionList();
        
        /**
         * Gets array of all "description" elements
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType[] getDescriptionArray();
        
        /**
         * Gets ith "description" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType getDescriptionArray(int i);
        
        /**
         * Returns number of "description" element
         */
        int sizeOfDescriptionArray();
        
        /**
         * Sets array of all "description" element
         */
        void setDescriptionArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType[] descriptionArray);
        
        /**
         * Sets ith "description" element
         */
        void setDescriptionArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType description);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "description" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType insertNewDescription(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "description" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.DescriptionType addNewDescription();
        
        /**
         * Removes the ith "description" element
         */
        void removeDescription(int i);
        
        /**
         * Gets the "files" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files getFiles();
        
        /**
         * Sets the "files" element
         */
        void setFiles(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files files);
        
        /**
         * Appends and returns a new empty "files" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files addNewFiles();
        
        /**
         * Gets array of all "homepage" elements
         */
        java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage> getHomepageList();
        
        /**
         * Gets array of all "homepage" elements
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[] getHomepageArray();
        
        /**
         * Gets ith "homepage" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage getHomepageArray(int i);
        
        /**
         * Returns number of "homepage" element
         */
        int sizeOfHomepageArray();
        
        /**
         * Sets array of all "homepage" element
         */
        void setHomepageArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage[] homepageArray);
        
        /**
         * Sets ith "homepage" element
         */
        void setHomepageArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage homepage);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "homepage" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage insertNewHomepage(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "homepage" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage addNewHomepage();
        
        /**
         * Removes the ith "homepage" element
         */
        void removeHomepage(int i);
        
        /**
         * Gets the "jasic" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic getJasic();
        
        /**
         * Sets the "jasic" element
         */
        void setJasic(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic jasic);
        
        /**
         * Appends and returns a new empty "jasic" element
         */
        de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic addNewJasic();
        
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
         * An XML internalname(@).
         *
         * This is an element type.
         */
        public interface Internalname extends org.apache.xmlbeans.XmlString
        {
            /**
             * Element type for internalname. getInternalname yields a plain String.
             * xgetInternalname yields this type instead of a plain XmlString, so the value keeps
             * its own schema type when it is copied between eggs or checked with validate().
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Internalname.class.getClassLoader(),
                                                                      "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("internalname08d7elemtype");
            
            /**
             * A factory class with static methods for creating instances
             * of this type.
             */
            
            public static final class Factory
            {
                /**
                 * Builds a value of this type from a Java object through the schema type. Only the
                 * string-valued element types offer newValue. Egg, Files, Homepage and Jasic hold
                 * child elements and have no single value to convert. The result belongs to no
                 * document until it is passed to xsetInternalname.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname newValue(java.lang.Object obj) {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) type.newValue( obj ); }
                
                /**
                 * Creates an empty value with default options, because null options means
                 * defaults. The cast holds only while the context type loader returns an
                 * implementation of this interface for type.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname newInstance() {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                
                /**
                 * Same as the no-argument form, with the caller's options applied to the new
                 * value.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Internalname) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                
                /**
                 * Every member is static, so the constructor is closed to keep anyone from
                 * creating an instance.
                 */
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * An XML files(@).
         *
         * This is an element type.
         */
        public interface Files extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Element type for files, a list of file strings. Unlike the file list under jasic,
             * entries here may be nil: only this type has isNilFileArray and setNilFileArray. Code
             * that reads these entries should test isNilFileArray(i) before using the string as a
             * file name.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Files.class.getClassLoader(),
                                                                      "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("files0716elemtype");
            
            /**
             * Gets array of all "file" elements
             */
            java.util.List<java.lang.String> getFileList();
            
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
            java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File> xgetFileList();
            
            /**
             * Gets (as xml) array of all "file" elements
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[] xgetFileArray();
            
            /**
             * Gets (as xml) ith "file" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File xgetFileArray(int i);
            
            /**
             * Tests for nil ith "file" element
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
            void xsetFileArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File[] fileArray);
            
            /**
             * Sets (as xml) ith "file" element
             */
            void xsetFileArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File file);
            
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
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File insertNewFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File addNewFile();
            
            /**
             * Removes the ith "file" element
             */
            void removeFile(int i);
            
            /**
             * An XML file(@).
             *
             * This is an element type.
             */
            public interface File extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Type of one file entry under files. It is a different Java type from the file
                 * entry under jasic, with its own handle, even though both extend XmlString. A
                 * value of one cannot be passed to the other's xset methods without conversion.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(File.class.getClassLoader(),
                                                                          "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("fileaf2eelemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Converts a Java object into a file entry of this type, for use with
                     * xsetFileArray. The value is detached until it is set.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty file entry with default options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File newInstance() {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                    
                    /**
                     * Creates an empty file entry with the given options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                    
                    /**
                     * Only static members, so no instance is allowed.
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
                 * Creates an empty files element with no file entries. It has no newValue because
                 * its content is child elements. Fill it with addFile or addNewFile, then attach
                 * it with setFiles.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files newInstance() {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                
                /**
                 * Same as above, with the caller's options.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Files) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                
                /**
                 * Only static members, so no instance is allowed.
                 */
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * An XML homepage(@).
         *
         * This is an element type.
         */
        public interface Homepage extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Element type for one homepage entry. The menuord value is an XmlPositiveInteger, so
             * only 1 and above are valid: 1 and 2 pass, while 0 or -3 make the entry invalid under
             * validation. BigInteger holds any size without overflow. The id is a single NameType,
             * and title repeats as NameType, so several titles can carry different lang
             * attributes.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Homepage.class.getClassLoader(),
                                                                      "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("homepage257delemtype");
            
            /**
             * Gets the "parentmenu" element
             */
            java.lang.String getParentmenu();
            
            /**
             * Gets (as xml) the "parentmenu" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu xgetParentmenu();
            
            /**
             * Sets the "parentmenu" element
             */
            void setParentmenu(java.lang.String parentmenu);
            
            /**
             * Sets (as xml) the "parentmenu" element
             */
            void xsetParentmenu(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu parentmenu);
            
            /**
             * Gets the "menuord" element
             */
            java.math.BigInteger getMenuord();
            
            /**
             * Gets (as xml) the "menuord" element
             */
            org.apache.xmlbeans.XmlPositiveInteger xgetMenuord();
            
            /**
             * Sets the "menuord" element
             */
            void setMenuord(java.math.BigInteger menuord);
            
            /**
             * Sets (as xml) the "menuord" element
             */
            void xsetMenuord(org.apache.xmlbeans.XmlPositiveInteger menuord);
            
            /**
             * Gets the "target" element
             */
            java.lang.String getTarget();
            
            /**
             * Gets (as xml) the "target" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target xgetTarget();
            
            /**
             * Sets the "target" element
             */
            void setTarget(java.lang.String target);
            
            /**
             * Sets (as xml) the "target" element
             */
            void xsetTarget(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target target);
            
            /**
             * Gets the "href" element
             */
            java.lang.String getHref();
            
            /**
             * Gets (as xml) the "href" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href xgetHref();
            
            /**
             * Sets the "href" element
             */
            void setHref(java.lang.String href);
            
            /**
             * Sets (as xml) the "href" element
             */
            void xsetHref(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href href);
            
            /**
             * Gets the "id" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType getId();
            
            /**
             * Sets the "id" element
             */
            void setId(de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType id);
            
            /**
             * Appends and returns a new empty "id" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType addNewId();
            
            /**
             * Gets array of all "title" elements
             */
            java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType> getTitleList();
            
            /**
             * Gets array of all "title" elements
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType[] getTitleArray();
            
            /**
             * Gets ith "title" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType getTitleArray(int i);
            
            /**
             * Returns number of "title" element
             */
            int sizeOfTitleArray();
            
            /**
             * Sets array of all "title" element
             */
            void setTitleArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType[] titleArray);
            
            /**
             * Sets ith "title" element
             */
            void setTitleArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType title);
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "title" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType insertNewTitle(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "title" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.NameType addNewTitle();
            
            /**
             * Removes the ith "title" element
             */
            void removeTitle(int i);
            
            /**
             * An XML parentmenu(@).
             *
             * This is an element type.
             */
            public interface Parentmenu extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Element type for parentmenu, resolved from the same type system as every other
                 * type here.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Parentmenu.class.getClassLoader(),
                                                                          "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("parentmenu0878elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Converts a Java object into a parentmenu value for xsetParentmenu. The value
                     * is detached until it is set.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty parentmenu value with default options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu newInstance() {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                    
                    /**
                     * Creates an empty parentmenu value with the given options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Parentmenu) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                    
                    /**
                     * Only static members, so no instance is allowed.
                     */
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * An XML target(@).
             *
             * This is an element type.
             */
            public interface Target extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Element type for target, resolved from the shared type system.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Target.class.getClassLoader(),
                                                                          "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("target24f0elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Converts a Java object into a target value for xsetTarget. The value is
                     * detached until it is set.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty target value with default options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target newInstance() {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                    
                    /**
                     * Creates an empty target value with the given options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Target) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                    
                    /**
                     * Only static members, so no instance is allowed.
                     */
                    private Factory() { } // No instance of this class allowed
                }
            }
            
            /**
             * An XML href(@).
             *
             * This is an element type.
             */
            public interface Href extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Element type for href, resolved from the shared type system. xgetHref returns it
                 * in place of a plain String.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Href.class.getClassLoader(),
                                                                          "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("href0896elemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Converts a Java object into an href value for xsetHref. The value is
                     * detached until it is set.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty href value with default options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href newInstance() {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                    
                    /**
                     * Creates an empty href value with the given options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage.Href) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                    
                    /**
                     * Only static members, so no instance is allowed.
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
                 * Creates an empty homepage element. Its children, including the required-looking
                 * parentmenu, menuord, target, href and id, are all absent until set. Call
                 * validate() before relying on it.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage newInstance() {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                
                /**
                 * Same as above, with the caller's options.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Homepage) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                
                /**
                 * Only static members, so no instance is allowed.
                 */
                private Factory() { } // No instance of this class allowed
            }
        }
        
        /**
         * An XML jasic(@).
         *
         * This is an element type.
         */
        public interface Jasic extends org.apache.xmlbeans.XmlObject
        {
            /**
             * Element type for jasic, a list of file strings. This type has no nil accessors, so
             * unlike the list under files, its entries are plain strings only.
             */
            public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Jasic.class.getClassLoader(),
                                                                      "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("jasicd995elemtype");
            
            /**
             * Gets array of all "file" elements
             */
            java.util.List<java.lang.String> getFileList();
            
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
            java.util.List<de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File> xgetFileList();
            
            /**
             * Gets (as xml) array of all "file" elements
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[] xgetFileArray();
            
            /**
             * Gets (as xml) ith "file" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File xgetFileArray(int i);
            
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
            void xsetFileArray(de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File[] fileArray);
            
            /**
             * Sets (as xml) ith "file" element
             */
            void xsetFileArray(int i, de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File file);
            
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
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File insertNewFile(int i);
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File addNewFile();
            
            /**
             * Removes the ith "file" element
             */
            void removeFile(int i);
            
            /**
             * An XML file(@).
             *
             * This is an element type.
             */
            public interface File extends org.apache.xmlbeans.XmlString
            {
                /**
                 * Type of one file entry under jasic. It is separate from the file entry under
                 * files, so values are not interchangeable between the two lists' xset methods.
                 */
                public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                    org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(File.class.getClassLoader(),
                                                                          "schemaorg_apache_xmlbeans.system.s26B0289D0F78A62CF60B814174D766EB").resolveHandle("file81adelemtype");
                
                /**
                 * A factory class with static methods for creating instances
                 * of this type.
                 */
                
                public static final class Factory
                {
                    /**
                     * Converts a Java object into a jasic file entry for xsetFileArray. The value
                     * is detached until it is set.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File newValue(java.lang.Object obj) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) type.newValue( obj ); }
                    
                    /**
                     * Creates an empty jasic file entry with default options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File newInstance() {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                    
                    /**
                     * Creates an empty jasic file entry with the given options.
                     */
                    public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File newInstance(org.apache.xmlbeans.XmlOptions options) {
                      return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic.File) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                    
                    /**
                     * Only static members, so no instance is allowed.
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
                 * Creates an empty jasic element with no file entries. Fill it with addFile, then
                 * attach it with setJasic.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic newInstance() {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
                
                /**
                 * Same as above, with the caller's options.
                 */
                public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic newInstance(org.apache.xmlbeans.XmlOptions options) {
                  return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg.Jasic) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
                
                /**
                 * Only static members, so no instance is allowed.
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
             * Creates a standalone egg element that belongs to no document. For a complete
             * document with egg as its root, use EggDocument.Factory.newInstance followed by
             * addNewEgg.
             */
            public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg newInstance() {
              return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Same as above, with the caller's options.
             */
            public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument.Egg) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            /**
             * Only static members, so no instance is allowed.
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
         * Creates an empty document. It holds no egg element until addNewEgg or setEgg is called.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument newInstance() {
          return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        /**
         * Same as above, with the caller's options applied to the new document.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.lang.String xmlAsString)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        /**
         * Treats xmlAsString as XML text, not as a path. Malformed text, or text the loader cannot
         * read as this document type, ends in XmlException. Parsing alone does not check content
         * against the schema, so call validate() on the result when that matters.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.File file)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        /**
         * Reads the named file. A failure to read it raises IOException, kept apart from
         * XmlException, which reports bad content.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        /**
         * Opens and reads the URL through the library with default options. A failed connection or
         * read ends in IOException.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.net.URL u)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        /**
         * Same as the URL form, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        /**
         * Reads bytes, so the parser takes the encoding from the XML declaration or the byte
         * order.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.InputStream is)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        /**
         * Same as the stream form, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        /**
         * Reads characters that are already decoded, so any encoding named in the XML declaration
         * plays no part in decoding.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.Reader r)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        /**
         * Same as the reader form, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, java.io.IOException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        /**
         * Reads from a StAX reader that the caller owns. Only XmlException is declared, so read
         * problems reach the caller as that type.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(javax.xml.stream.XMLStreamReader sr)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        /**
         * Same as the StAX form, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        /**
         * Takes an already-built DOM node, so no I/O happens. Only content that does not fit the
         * document type raises XmlException.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(org.w3c.dom.Node node)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        /**
         * Same as the DOM form, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        /**
         * Reads from the library's own XMLInputStream. Besides XmlException, the stream's own
         * XMLStreamException can escape.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        /**
         * Same as above, with the caller's options.
         */
        public static de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return (de.telranix.pasw.device.core.config.ext.api.egg.xml.EggDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        /**
         * Returns a stream that checks events against the document type as they are read. Invalid
         * content is reported while the returned stream is consumed, not at this call.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        /**
         * Same as above, with the caller's options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options)
            throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException
          { return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * Only static members, so no instance is allowed.
         */
        private Factory() { } // No instance of this class allowed
    }
}
