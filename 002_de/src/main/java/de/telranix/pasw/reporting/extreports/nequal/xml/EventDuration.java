/*
 * Binds an XML schema simple type whose values are floats, so instances rely on the float value
 * access inherited from XmlFloat and declare no members of their own. The static type field
 * resolves the compiled description once, and Factory builds values either from Java objects
 * through that description or from XML input through the context type loader. Each Factory method
 * returns the generic XmlBeans result narrowed to this interface.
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
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XmlBeans type for EventDuration.
 *
 * This is an atomic type based on org.apache.xmlbeans.XmlFloat.
 */
public interface EventDuration extends XmlFloat
{
    /**
     * Looked up in the same compiled type system as EventDataType but through its own handle; the
     * resolved description is what newValue and every other Factory call pass to XmlBeans.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(EventDuration.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("eventduration98d7type");
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Converts a plain Java object into a value of this float type by delegating straight to
         * the schema description, bypassing the context type loader that the other methods use. A
         * Float of 2.5f, for example, yields a value whose getFloatValue() returns 2.5.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration newValue(java.lang.Object obj) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) type.newValue( obj ); }

        /**
         * Creates an empty instance with default options; its float content is set afterwards
         * through the setters inherited from XmlFloat.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration newInstance() {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        /**
         * The options may be null, which matches the no-argument form above.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration newInstance(XmlOptions options) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(java.lang.String xmlAsString) throws XmlException {
          // Parses an XML string; an element whose text is 2.5 reads back as 2.5 through
          // getFloatValue(), and text that is not well-formed XML ends in XmlException.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          // Identical to the previous overload except that the caller controls parsing through the
          // options.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(File file) throws XmlException, IOException {
          // Loads the float value from a file; read failures raise IOException before any XML
          // parsing can report problems.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(File file, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Resolves and reads the URL first, so unreachable resources raise IOException rather than
         * XmlException.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(URL u) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * The bytes are decoded by the parser, which reads the encoding from the XML content
         * itself.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(InputStream is) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * The Reader supplies characters that are already decoded, so any encoding declaration in
         * the text has no effect on how they were read.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(Reader r) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Takes its input from a StAX reader; only XmlException is declared because no raw file or
         * stream is opened here.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(XMLStreamReader sr) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Builds the value from a DOM node, useful when the float already sits inside a parsed DOM
         * tree.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(Node node) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(Node node, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Accepts the XmlBeans streaming interface, which adds its own XMLStreamException to the
         * declared failures.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Returns a stream that checks each item passing through against this float type, so an
         * invalid value is caught while reading instead of after a full load.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, null );
        }

        /**
         * Options version of the validating wrapper; null behaves as the overload above.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.EventDuration.type, options );
        }

        /**
         * Private constructor, so Factory serves only as a namespace for the static creation and
         * parsing methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
