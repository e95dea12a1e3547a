/*
 * Binds a topology XML element to Java through XmlBeans, with one configuration child and a
 * repeating sequence of page children. The nested Factory creates or parses instances through the
 * context type loader. Every factory call passes the static type handle so the loader builds this
 * schema type, and each result is cast back to this interface. The type handle is resolved once,
 * when the interface is initialized, from the type system that belongs to this interface's class
 * loader, so each factory method depends on that lookup succeeding. The accessor methods read and
 * change the XML held by the returned instance.
 */
package de.telranix.pasw.application.topology.xml;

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
 * Topology: a configuration and a list of pages.
 */

public interface TopologyType extends XmlObject
{
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * Creates an empty topology with default options; passing null options to the loader means
         * no custom behaviour is applied.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType newInstance() {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        /**
         * Same as the no-argument form, but the caller's options control how the new instance is
         * built.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType newInstance(XmlOptions options) {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML of this schema type; text that is not well formed
            // raises XmlException rather than returning null.
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        /**
         * The options are handed straight to the loader, so settings such as document type or
         * error collection apply to this parse only.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(File file) throws XmlException, IOException {
            // Reads and parses the file; I/O failures surface as IOException and XML errors as
            // XmlException.
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(File file, XmlOptions options) throws XmlException, IOException {
            // The cast on the loader result relies on the type handle; a loader that produced
            // another type would cause a ClassCastException here.
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * Opens the URL itself and parses its content, so network or access failures appear as
         * IOException.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(URL u) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * The stream is consumed by the loader; the caller keeps ownership and is responsible for
         * closing it.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(InputStream is) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * Character input form of the stream parse, which is useful when the text is already
         * decoded.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(Reader r) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * Builds the instance from the StAX reader's current position, with no separate I/O step
         * and therefore no IOException.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(XMLStreamReader sr) throws XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * Wraps an existing DOM node as a topology, which lets DOM-based code hand its tree to
         * this binding.
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(Node node) throws XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        public static de.telranix.pasw.application.topology.xml.TopologyType parse(Node node, XmlOptions options) throws XmlException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Older streaming API that keeps the same pattern: the type handle plus null options.
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        /**
         * @deprecated {@link XMLInputStream} is deprecated
         */
        public static de.telranix.pasw.application.topology.xml.TopologyType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (de.telranix.pasw.application.topology.xml.TopologyType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /** @deprecated {@link XMLInputStream} is deprecated */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            // Returns a stream that checks events against this schema type as they are read,
            // instead of producing a bound object.
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.application.topology.xml.TopologyType.type, null );
        }

        /** @deprecated {@link XMLInputStream} is deprecated */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.application.topology.xml.TopologyType.type, options );
        }

        /**
         * The private constructor keeps the Factory purely static.
         */
        private Factory() {
        }
        // No instance of this class allowed

    }

    /**
     * Returns the configuration child; callers should be ready for it to be absent.
     */
    public de.telranix.pasw.application.topology.xml.ConfigurationType getConfiguration();

    /**
     * Replaces the configuration child with the contents of the given object.
     */
    public void setConfiguration(de.telranix.pasw.application.topology.xml.ConfigurationType configuration);

    /**
     * Appends a fresh, empty configuration child and returns it so the caller can fill it in
     * place.
     */
    public de.telranix.pasw.application.topology.xml.ConfigurationType addNewConfiguration();

    /**
     * Returns the pages as an array in document order; writing to the array does not reorder the
     * XML, so use the setters to make changes.
     */
    public de.telranix.pasw.application.topology.xml.PageType[] getPageArray();

    /**
     * The index is zero-based and counts page children only, so 0 is the first page after the
     * configuration.
     */
    public de.telranix.pasw.application.topology.xml.PageType getPageArray(int i);

    /**
     * Gives the upper bound for indexed access: valid indexes run from 0 to sizeOfPageArray() - 1.
     */
    public int sizeOfPageArray();

    /**
     * Replaces every page child with the given array, so both the count and the order follow the
     * argument.
     */
    public void setPageArray(de.telranix.pasw.application.topology.xml.PageType[] pageArray);

    /**
     * Overwrites the page at index i in place and leaves the total count unchanged.
     */
    public void setPageArray(int i, de.telranix.pasw.application.topology.xml.PageType page);

    /**
     * Inserts before the current page at i; with three pages, insertNewPage(1) places the new page
     * at index 1 and moves the old second page to index 2.
     */
    public de.telranix.pasw.application.topology.xml.PageType insertNewPage(int i);

    /**
     * Appends an empty page after the last one, so its index equals the previous size.
     */
    public de.telranix.pasw.application.topology.xml.PageType addNewPage();

    /**
     * Deletes the page at i, which moves every later page down by one index.
     */
    public void removePage(int i);

    /**
     * Resolves the schema type once, from the type system registered for this interface's class
     * loader, using a fixed system name and handle. Every Factory method passes this value to the
     * loader.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( TopologyType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s1DAB00BAAF65C1CB5B7194E8405A2D11" ).resolveHandle( "topologytype622atype" );
}
