/*
 * Gives typed access, through the Apache XMLBeans runtime, to an XML document whose single root is
 * an assignedtemplates element. The outer interface stands for the whole document and reaches its
 * root through get, set and addNew accessors. The nested Assignedtemplates interface stands for
 * that root and keeps an ordered sequence of Xmlassignedtemplate children, which can be read whole
 * or by index, counted, replaced, inserted, appended and removed. Each interface carries a static
 * SchemaType resolved from the same named type system, and its Factory hands that type to the
 * XMLBeans context type loader to build empty instances or to parse XML from strings, files, URLs,
 * streams, readers, StAX readers and DOM nodes. Callers start from a Factory method and then walk
 * down from the document to the root and its children.
 */
package de.telranix.pasw.genericmodbus.xml;

import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one assignedtemplates element.
 *
 * This is a complex type.
 */
public interface AssignedtemplatesDocument extends XmlObject
{
    /**
     * Resolved once, when this interface is initialised: the named XMLBeans type system is loaded
     * through this interface's own class loader, and the document type is then looked up inside it
     * by handle. Every outer Factory method hands this value to the loader, so a failed lookup
     * leaves all of them unusable, and the handle has to stay in step with the type system it
     * names.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AssignedtemplatesDocument.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
            .resolveHandle("assignedtemplatesa489doctype");

    /**
     * Gets the "assignedtemplates" element
     */
    public de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates getAssignedtemplates();

    /**
     * Sets the "assignedtemplates" element
     */
    public void setAssignedtemplates(de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates assignedtemplates);

    /**
     * Appends and returns a new empty "assignedtemplates" element
     */
    public de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates addNewAssignedtemplates();

    /**
     * An XML assignedtemplates element.
     *
     * This is a complex type.
     */
    public interface Assignedtemplates extends XmlObject
    {
        /**
         * Comes from the same type system name as the document's type but through a different
         * handle, which gives the element type rather than the document type. Only the nested
         * Factory reads it, while every parse method targets the outer document type.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Assignedtemplates.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
                .resolveHandle("assignedtemplates4452elemtype");

        /**
         * Gets array of all "assignedtemplate" elements
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate[] getAssignedtemplateArray();

        /**
         * Gets ith "assignedtemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate getAssignedtemplateArray(int i);

        /**
         * Returns number of "assignedtemplate" element
         */
        public int sizeOfAssignedtemplateArray();

        /**
         * Sets array of all "assignedtemplate" element
         */
        public void setAssignedtemplateArray(de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate[] assignedtemplateArray);

        /**
         * Sets ith "assignedtemplate" element
         */
        public void setAssignedtemplateArray(int i, de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate assignedtemplate);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "assignedtemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate insertNewAssignedtemplate(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "assignedtemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlassignedtemplate addNewAssignedtemplate();

        /**
         * Removes the ith "assignedtemplate" element
         */
        public void removeAssignedtemplate(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Builds an empty instance of the element type on its own, not wrapped in an
             * AssignedtemplatesDocument, with null passed where options go. Children can then be
             * added with addNewAssignedtemplate or insertNewAssignedtemplate.
             */
            public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates newInstance() {
              // The loader belongs to the current thread's context class loader, which need not be
              // the class loader used to resolve type, so both have to reach the same type system
              // for the cast to succeed.
              return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates.type, null );
            }

            /**
             * Same as the no-argument form, except that the caller's options reach the loader
             * unchanged.
             */
            public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.Assignedtemplates.type, options );
            }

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
         * Creates an empty document of the outer type whose assignedtemplates root is not there
         * yet, so addNewAssignedtemplates or setAssignedtemplates must run before any child
         * templates can be added.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument newInstance() {
          // Each Factory method has this shape: ask the context type loader for an object of the
          // fixed type, then cast the XmlObject it returns to this interface.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * Forwards the caller's options; the form above passes null in their place, and every
         * later pair of overloads splits the same way.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The string is the XML text itself, not a file name or URL, and text that fails to
          // parse is reported as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * Options only change how the loader parses; the target type stays fixed at the document
         * type.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // IOException covers failures opening or reading the file, while XmlException covers
          // content that fails to parse, so callers can tell a missing file from a broken one.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * File overload with caller options; both exceptions keep the same meaning.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches the document from the URL, so network and resource failures arrive as
          // IOException just as file errors do.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * URL overload with the caller's options passed through.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param is the input stream to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Hands raw bytes to the parser, which works out their character encoding, unlike the
          // Reader overloads that receive characters already decoded.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * Byte-stream overload with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param r the reader to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters come already decoded by the Reader, so the Reader's charset, not an
          // encoding named in the XML declaration, decides how the bytes were turned into text.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * Reader overload with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param sr the XMLStreamReader to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from the events a StAX reader delivers; unlike the stream and file
          // forms, no IOException is declared.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * StAX overload with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /** @param node the Node to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the object from an existing DOM node, so XML already held in a DOM tree does
          // not need to be serialised first.
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * DOM overload with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /**
         * Reads through the XMLBeans XMLInputStream API, whose XMLStreamException is declared
         * beside XmlException and must be handled as well.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * XMLInputStream overload with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        /**
         * Does not build an object: it returns a stream wrapping xis that validates the events it
         * passes on against the document type, so invalid content surfaces while the caller reads
         * the returned stream rather than here.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, null );
        }

        /**
         * Validating wrapper with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.genericmodbus.xml.AssignedtemplatesDocument.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
