/*
 * Binds a schema-compiled XML document type to Java through Apache XMLBeans, and reads and writes
 * its root content as a NeQualType. The static type field resolves the schema type once, using the
 * class loader that loaded this interface. Every Factory method passes that type to the context
 * type loader, so created or parsed objects come back as this interface. Creating or parsing a
 * document through Factory is the entry point, and the messreihe accessors then lead into the
 * nested NeQualType tree.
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

public interface MessreiheDocument extends XmlObject {
    /**
     * Interface fields are static and final, so this initializer runs once, when the interface is
     * first initialized. On first use the ternary fills the holder's cache through Class.forName.
     * That class's loader then finds the compiled type system by the given name, and resolveHandle
     * picks this document type from it. If the class cannot be loaded, loadClass throws
     * NoClassDefFoundError with the ClassNotFoundException as its cause, and initialization of
     * this interface fails.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (MessreiheDocumentClassHolder.messreiheDocumentClass == null
                    ? (MessreiheDocumentClassHolder.messreiheDocumentClass = MessreiheDocumentClassHolder.loadClass(
                            "de.telranix.pasw.reporting.extreports.nequal.xml.MessreiheDocument"))
                    : MessreiheDocumentClassHolder.messreiheDocumentClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("messreihe29dadoctype");

    /**
     * Returns the nested content typed as NeQualType; as with XMLBeans element getters, the result
     * is null when the element is absent.
     */
    NeQualType getMessreihe();

    void setMessreihe(NeQualType messreihe);

    /**
     * Creates an empty messreihe element, attaches it to this document and returns it for filling,
     * which is the usual next step after Factory.newInstance.
     */
    NeQualType addNewMessreihe();

    /**
     * Each method here delegates to XmlBeans.getContextTypeLoader(), which resolves types through
     * the current thread's context class loader, and then casts the result to MessreiheDocument.
     */
    public static final class Factory {
        public static MessreiheDocument newInstance() {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().newInstance(MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument newInstance(XmlOptions xmlOptions) {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().newInstance(MessreiheDocument.type, xmlOptions);
        }

        /**
         * Reads the string as XML markup; null options select the library defaults. Malformed
         * input raises XmlException, but parsing alone does not run full schema validation, so
         * call validate() on the result when conformance matters.
         */
        public static MessreiheDocument parse(String string) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(string, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(String string, XmlOptions xmlOptions) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(string, MessreiheDocument.type, xmlOptions);
        }

        /**
         * I/O failures while reading the file surface as IOException, kept apart from XmlException
         * for content that cannot be parsed.
         */
        public static MessreiheDocument parse(File file) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(file, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(file, MessreiheDocument.type, xmlOptions);
        }

        public static MessreiheDocument parse(URL url) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(url, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(url, MessreiheDocument.type, xmlOptions);
        }

        public static MessreiheDocument parse(InputStream inputStream) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(inputStream, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(inputStream, MessreiheDocument.type, xmlOptions);
        }

        public static MessreiheDocument parse(Reader reader) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(reader, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(reader, MessreiheDocument.type, xmlOptions);
        }

        public static MessreiheDocument parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, MessreiheDocument.type, xmlOptions);
        }

        public static MessreiheDocument parse(Node node) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(node, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(node, MessreiheDocument.type, xmlOptions);
        }

        /**
         * Same as the other parse overloads, but for the XMLBeans XMLInputStream API, which adds
         * XMLStreamException for failures in that stream.
         */
        public static MessreiheDocument parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, MessreiheDocument.type, (XmlOptions) null);
        }

        public static MessreiheDocument parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (MessreiheDocument) XmlBeans.getContextTypeLoader().parse(xmlInputStream, MessreiheDocument.type, xmlOptions);
        }

        /**
         * Returns a wrapper stream that checks events against this document type as they are read,
         * instead of building an object tree.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, MessreiheDocument.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, MessreiheDocument.type, xmlOptions);
        }

        /**
         * A private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        }
    }
}
