/*
 * Typed XMLBeans access to a document whose root is an "assignedtemplates" element, which holds an
 * ordered, index-addressed sequence of Xmlassignedtemplate children. Each of the two interfaces
 * carries a static SchemaType constant, and each Factory passes that constant to the context type
 * loader, so every object it creates or parses is typed against the compiled schema. Callers
 * usually obtain a document through Factory.parse or Factory.newInstance, then reach the root
 * through getAssignedtemplates or addNewAssignedtemplates, and read or edit children through the
 * array accessors. The element's own Factory only creates empty instances and offers no parse
 * methods.
 */
package de.telranix.pasw.genericmodbus.xml;

import java.io.IOException;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * The document type holding the "assignedtemplates" element.
 */
public interface AssignedtemplatesDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised: the compiled schema type system is looked
     * up through this interface's class loader and the document type is taken from it by handle.
     * Every method of the outer Factory passes this constant, so the objects they return are cast
     * to this interface on that basis.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(AssignedtemplatesDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
        .resolveHandle("assignedtemplatesa489doctype");

    /**
     * Gets the "assignedtemplates" element
     */
    Assignedtemplates getAssignedtemplates();

    /**
     * Sets the "assignedtemplates" element
     */
    void setAssignedtemplates(Assignedtemplates assignedtemplates);

    /**
     * Appends and returns a new empty "assignedtemplates" element
     */
    Assignedtemplates addNewAssignedtemplates();

    /**
     * The "assignedtemplates" element.
     */
    public interface Assignedtemplates extends XmlObject
    {
        /**
         * Taken from the same type system as the document constant, but through the element's own
         * handle, so the inner Factory builds element instances rather than whole documents.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Assignedtemplates.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
            .resolveHandle("assignedtemplates4452elemtype");

        /**
         * Gets array of all assigned template elements
         */
        Xmlassignedtemplate[] getAssignedtemplateArray();

        /**
         * Gets ith assigned template element
         */
        Xmlassignedtemplate getAssignedtemplateArray(int i);

        /**
         * Returns number of assigned template elements
         */
        int sizeOfAssignedtemplateArray();

        /**
         * Sets array of all assigned template elements
         */
        void setAssignedtemplateArray(Xmlassignedtemplate[] assignedtemplates);

        /**
         * Sets ith assigned template element
         */
        void setAssignedtemplateArray(int i, Xmlassignedtemplate assignedtemplate);

        /**
         * Inserts and returns a new empty value (as xml) as the ith assigned template element
         */
        Xmlassignedtemplate insertNewAssignedtemplate(int i);

        /**
         * Appends and returns a new empty value (as xml) as the last assigned template element
         */
        Xmlassignedtemplate addNewAssignedtemplate();

        /**
         * Removes the ith assigned template element
         */
        void removeAssignedtemplate(int i);

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        public static final class Factory
        {
            /**
             * Builds a fresh element of the element type; nothing here attaches it to a document,
             * so it stays separate until a caller places it, for example through
             * setAssignedtemplates.
             */
            public static Assignedtemplates newInstance()
            {
              // Passing null instead of an XmlOptions object leaves every loader setting at its
              // default; the cast holds because the instance is created for
              // Assignedtemplates.type.
              return (Assignedtemplates) XmlBeans.getContextTypeLoader().newInstance( Assignedtemplates.type, null );
            }

            /**
             * Same as the no-argument form, except that the caller's options are handed to the
             * loader.
             */
            public static Assignedtemplates newInstance( XmlOptions options )
            {
              return (Assignedtemplates) XmlBeans.getContextTypeLoader().newInstance( Assignedtemplates.type, options );
            }

            /**
             * The private constructor keeps this holder static-only.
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
         * Starts an empty document; it has no root yet, so addNewAssignedtemplates must be called
         * before any template child can be added.
         */
        public static AssignedtemplatesDocument newInstance() {
          return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().newInstance( AssignedtemplatesDocument.type, null );
        }

        /**
         * Same as the empty form, with caller-supplied loader options.
         */
        public static AssignedtemplatesDocument newInstance(XmlOptions options) {
          return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().newInstance( AssignedtemplatesDocument.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static AssignedtemplatesDocument parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string and types the result as this document; XmlException is
            // declared for text that cannot be loaded as this type.
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AssignedtemplatesDocument.type, null );
        }
        /**
         * Same string parse with caller options, for example to change validation or namespace
         * handling.
         */
        public static AssignedtemplatesDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, AssignedtemplatesDocument.type, options );
        }
          /** @param file the file from which to load an xml document */
        public static AssignedtemplatesDocument parse(java.io.File file) throws XmlException, IOException {
            // Reads the document from a file; besides XmlException, an IOException passes through
            // when the file cannot be read.
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( file, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(java.io.File file, XmlOptions options) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( file, AssignedtemplatesDocument.type, options );
        }
        /**
         * Fetches and parses the document found at the URL; I/O failures surface as IOException.
         */
        public static AssignedtemplatesDocument parse(java.net.URL u) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( u, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( u, AssignedtemplatesDocument.type, options );
        }
        /**
         * Parses from a byte stream; this method takes no step to close the stream, so the caller
         * stays responsible for it.
         */
        public static AssignedtemplatesDocument parse(java.io.InputStream is) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( is, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( is, AssignedtemplatesDocument.type, options );
        }
        /**
         * Character-stream variant; the Reader, not the loader, decides how the characters were
         * decoded.
         */
        public static AssignedtemplatesDocument parse(java.io.Reader r) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( r, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, IOException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( r, AssignedtemplatesDocument.type, options );
        }
        /**
         * Parses from a StAX reader; only XmlException is declared, because reading errors arrive
         * through the reader itself.
         */
        public static AssignedtemplatesDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( sr, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( sr, AssignedtemplatesDocument.type, options );
        }
        /**
         * Builds the typed document from an existing DOM node instead of from text.
         */
        public static AssignedtemplatesDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( node, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( node, AssignedtemplatesDocument.type, options );
        }
        /**
         * Accepts the older XMLBeans stream type, which declares its own XMLStreamException next
         * to XmlException.
         */
        public static AssignedtemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( xis, AssignedtemplatesDocument.type, null );
        }
        public static AssignedtemplatesDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (AssignedtemplatesDocument) XmlBeans.getContextTypeLoader().parse( xis, AssignedtemplatesDocument.type, options );
        }
        
        /**
         * Returns a stream that checks the events it passes on against the document type while
         * they are read, so the input is validated without building a document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AssignedtemplatesDocument.type, null );
        }
        /**
         * Same validating wrapper, with caller options.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, AssignedtemplatesDocument.type, options );
        }

        /**
         * Private, so this Factory can never be instantiated and only its static methods are used.
         */
        private Factory() { } // No instance of this class allowed
    }
}
