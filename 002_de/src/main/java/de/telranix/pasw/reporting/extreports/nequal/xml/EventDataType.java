/*
 * Binds one complex XML schema type that holds an optional event table element, adding get, test,
 * set, append and unset access for that element on top of XmlObject. The static type field
 * resolves the compiled schema description once from the class loader of this interface, and every
 * Factory method hands that same description to the XmlBeans context type loader. New or parsed
 * instances are obtained only through Factory, which narrows the loader's generic result to this
 * interface; callers then read or build the event table through the accessors.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XmlBeans type for EventDataType.
 *
 * This is a complex type.
 */
public interface EventDataType extends XmlObject
{
    /**
     * Resolved when the interface is first initialized: the type system is looked up by its
     * generated name in the class loader that loaded this interface, then the handle selects this
     * one type inside it. Every newInstance, parse and validating-stream call below depends on
     * this value, so the name and handle must match the compiled schema resources on the
     * classpath.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(EventDataType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("eventdatatype1a67type");
    
    /**
     * Gets the TabEreignisse element
     */
    EventTableType getTabEreignisse();

    /**
     * True if has TabEreignisse element
     */
    boolean isSetTabEreignisse();

    /**
     * Sets the TabEreignisse element
     */
    void setTabEreignisse(EventTableType tabEreignisse);

    /**
     * Appends and returns a new empty TabEreignisse element
     */
    EventTableType addNewTabEreignisse();

    /**
     * Unsets the TabEreignisse element
     */
    void unsetTabEreignisse();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty, detached instance with default options; the event table element starts
         * out absent, so isSetTabEreignisse reports false until addNewTabEreignisse or
         * setTabEreignisse is called.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType newInstance() {
          // The loader returns a generic XmlObject built for the given type, and the cast narrows
          // it to this interface.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        /**
         * Same as the no-argument form but with caller-supplied options; passing null here behaves
         * like that overload, which itself passes null.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType newInstance(XmlOptions options) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(java.lang.String xmlAsString) throws XmlException {
          // Parses the whole string as XML for this type; malformed text is reported as
          // XmlException instead of a null result.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        /**
         * The options tune parsing; null keeps the library defaults, exactly as the one-argument
         * version does.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(File file) throws XmlException, IOException {
          // Reads and parses the file; IOException covers failures to open or read it, while
          // XmlException covers malformed XML.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Fetches the content behind the URL before parsing, so access errors surface as
         * IOException.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(URL u) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Byte input, so the parser decodes the characters itself, unlike the Reader overload,
         * which receives characters that are already decoded.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(InputStream is) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Character input: decoding has already taken place in the Reader, so any encoding
         * declared inside the XML text cannot change how those characters were read.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(Reader r) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Consumes events from a standard StAX reader rather than raw text, which is why no
         * IOException is declared on this overload.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(XMLStreamReader sr) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Builds the instance from an existing DOM node instead of parsing text.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(Node node) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(Node node, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Reads from the XmlBeans-specific XMLInputStream, whose own XMLStreamException is
         * declared alongside XmlException.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * Wraps the given stream in one that checks the content passing through it against this
         * type, so invalid content is reported while it is being read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, null );
        }

        /**
         * Same wrapper with options; null gives the behaviour of the overload above.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDataType.type, options );
        }

        /**
         * The private constructor keeps Factory a holder of static methods only, so no code
         * outside it can create an instance.
         */
        private Factory() { } // No instance of this class allowed
    }
}
