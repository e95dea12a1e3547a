/*
 * Gives typed access, through the Apache XMLBeans runtime, to an XML document whose root is a
 * modbustemplates element holding an ordered list of Xmlmodbustemplate children.
 * ModbustemplatesDocument wraps the document and reaches its root with get, set and addNew
 * accessors. The nested Modbustemplates interface manages the child list: it reads the list whole
 * or by index, counts it, replaces it, and inserts, appends or removes single entries. Both
 * interfaces resolve a static SchemaType from the same named type system that the
 * assigned-templates document uses, and each Factory passes its type to the XMLBeans context type
 * loader to create empty instances or to parse input. The usual path is a Factory parse or
 * newInstance call, then getModbustemplates or addNewModbustemplates, then the child accessors.
 */
package de.telranix.pasw.genericmodbus.xml;

import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one modbustemplates element.
 *
 * This is a complex type.
 */
public interface ModbustemplatesDocument extends XmlObject
{
    /**
     * Looked up a single time, as the interface initialises, by loading the named type system with
     * this interface's class loader and resolving the document type's handle inside it. All parse,
     * newInstance and validating-stream methods in the outer Factory depend on it, so a handle
     * that no longer matches the type system breaks every one of them at first use.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ModbustemplatesDocument.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
            .resolveHandle("modbustemplatesf539doctype");

    /**
     * Gets the "modbustemplates" element
     */
    public de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates getModbustemplates();

    /**
     * Sets the "modbustemplates" element
     */
    public void setModbustemplates(de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates modbustemplates);

    /**
     * Appends and returns a new empty "modbustemplates" element
     */
    public de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates addNewModbustemplates();

    /**
     * An XML modbustemplates element.
     *
     * This is a complex type.
     */
    public interface Modbustemplates extends XmlObject
    {
        /**
         * Drawn from the same type system as the outer type field but resolved by the element
         * type's handle. Within this file only the nested Factory uses it, and every parse method
         * targets the document type instead.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
                org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Modbustemplates.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
                .resolveHandle("modbustemplates53b2elemtype");

        /**
         * Gets array of all "modbustemplate" elements
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate[] getModbustemplateArray();

        /**
         * Gets ith "modbustemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate getModbustemplateArray(int i);

        /**
         * Returns number of "modbustemplate" element
         */
        public int sizeOfModbustemplateArray();

        /**
         * Sets array of all "modbustemplate" element
         */
        public void setModbustemplateArray(de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate[] modbustemplateArray);

        /**
         * Sets ith "modbustemplate" element
         */
        public void setModbustemplateArray(int i, de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate modbustemplate);

        /**
         * Inserts and returns a new empty value (as xml) as the ith "modbustemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate insertNewModbustemplate(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last "modbustemplate" element
         */
        public de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate addNewModbustemplate();

        /**
         * Removes the ith "modbustemplate" element
         */
        public void removeModbustemplate(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Yields a stand-alone empty modbustemplates element, not a full
             * ModbustemplatesDocument, with null given for the options; such an element can hold
             * children but has no document around it.
             */
            public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates newInstance() {
              // Creation goes through the type loader tied to the current thread's context class
              // loader, while type itself was resolved through this interface's class loader, so
              // both have to reach the same type system.
              return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates.type, null );
            }

            /**
             * Identical to the form above apart from forwarding the caller's options.
             */
            public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.Modbustemplates.type, options );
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
         * Starts an empty document with no modbustemplates root yet; callers add one with
         * addNewModbustemplates or supply one with setModbustemplates before adding templates.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument newInstance() {
          // The loader returns a plain XmlObject, and the cast narrows it to this interface; every
          // Factory method here repeats this pattern with the fixed document type.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * Caller options go straight to the loader; the one-argument overloads all pass null
         * instead, which is the only way each pair differs.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Treats the argument as the XML text to parse rather than as a path, and any failure to
          // parse it comes back as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * The target type stays the document type whatever options are given; they affect only how
         * the loader parses.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Failures to open or read the file surface as IOException, whereas unparsable content
          // surfaces as XmlException.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * File form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param u the URL from which to load an xml document */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL is opened and read during the call, so unreachable or unreadable resources end
          // in IOException.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * URL form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param is the input stream to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes undecoded bytes and leaves detecting their encoding to the parser, which suits
          // XML that carries its own encoding declaration.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * Byte-stream form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param r the reader to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader has already decoded the text, so its charset governs the characters, and an
          // encoding in the XML declaration cannot change them.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * Reader form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param sr the XMLStreamReader to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Consumes events from a StAX reader instead of raw input, and declares only
          // XmlException.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * StAX form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /** @param node the Node to read an xml document from */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Reads from a DOM node the caller already has, avoiding a round trip through serialised
          // text.
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * DOM form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /**
         * Uses the XMLBeans XMLInputStream interface, so its own XMLStreamException must be
         * handled beside XmlException.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * XMLInputStream form with caller options.
         */
        public static de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        /**
         * Returns no parsed object. The result wraps xis and validates its events against the
         * document type as the caller reads them, so errors appear during that later reading.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, null );
        }

        /**
         * Validating wrapper with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.genericmodbus.xml.ModbustemplatesDocument.type, options );
        }

        private Factory() { } // No instance of this class allowed
    }
}
