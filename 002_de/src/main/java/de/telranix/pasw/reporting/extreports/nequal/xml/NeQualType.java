/*
 * Maps a schema complex type to Java through Apache XMLBeans, giving typed access to a version
 * value and to three child parts typed IdentDataType, MeasDataType and EventDataType. The static
 * type field resolves the schema type once through this interface's class loader. The Factory
 * methods hand that type to the context type loader, so new or parsed objects come back as
 * NeQualType. MessreiheDocument's accessors return objects of this type, and each child getter
 * here leads one level further into the tree.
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

public interface NeQualType extends XmlObject {
    /**
     * Runs once at interface initialization: NeQualTypeClassHolder caches the class on first use,
     * its loader locates the named type system, and resolveHandle selects this complex type from
     * it.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (NeQualTypeClassHolder.neQualTypeClass == null
                    ? (NeQualTypeClassHolder.neQualTypeClass = NeQualTypeClassHolder.loadClass(
                            "de.telranix.pasw.reporting.extreports.nequal.xml.NeQualType"))
                    : NeQualTypeClassHolder.neQualTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("nequaltype8373type");

    /**
     * Returns version as a VersionType.Enum constant, the Java-side view of the schema
     * enumeration.
     */
    VersionType.Enum getVersion();

    /**
     * The x-prefixed accessor returns the VersionType XML object instead of the enum constant,
     * which lets callers validate the stored value or pass it on to xsetVersion.
     */
    VersionType xgetVersion();

    void setVersion(VersionType.Enum version);

    /**
     * Sets version from a VersionType object, keeping the value in its XML form rather than going
     * through the enum.
     */
    void xsetVersion(VersionType version);

    /**
     * Like the messdaten and ereignisdaten getters, this returns null when the child element is
     * absent from the instance.
     */
    IdentDataType getIdentifikationsdaten();

    void setIdentifikationsdaten(IdentDataType identifikationsdaten);

    /**
     * Creates an empty identifikationsdaten child, attaches it and returns it; the messdaten and
     * ereignisdaten addNew methods follow the same pattern for building a fresh instance.
     */
    IdentDataType addNewIdentifikationsdaten();

    MeasDataType getMessdaten();

    void setMessdaten(MeasDataType messdaten);

    MeasDataType addNewMessdaten();

    EventDataType getEreignisdaten();

    void setEreignisdaten(EventDataType ereignisdaten);

    EventDataType addNewEreignisdaten();

    /**
     * Static creation and parsing entry points; each method resolves through the thread's context
     * type loader and casts the result to NeQualType.
     */
    public static final class Factory {
        public static NeQualType newInstance() {
            return (NeQualType) XmlBeans.getContextTypeLoader().newInstance(NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType newInstance(XmlOptions xmlOptions) {
            return (NeQualType) XmlBeans.getContextTypeLoader().newInstance(NeQualType.type, xmlOptions);
        }

        /**
         * Treats the string as XML markup to be bound to this type; null options mean library
         * defaults, and bad markup raises XmlException rather than returning null.
         */
        public static NeQualType parse(String string) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(string, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(String string, XmlOptions xmlOptions) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(string, NeQualType.type, xmlOptions);
        }

        public static NeQualType parse(File file) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(file, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(file, NeQualType.type, xmlOptions);
        }

        public static NeQualType parse(URL url) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(url, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(url, NeQualType.type, xmlOptions);
        }

        /**
         * Reads bytes, so the character encoding is found from the XML itself, unlike the Reader
         * overloads, which receive decoded characters.
         */
        public static NeQualType parse(InputStream inputStream) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(inputStream, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(inputStream, NeQualType.type, xmlOptions);
        }

        public static NeQualType parse(Reader reader) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(reader, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(reader, NeQualType.type, xmlOptions);
        }

        /**
         * Builds the object from StAX events; no IOException is declared for this source.
         */
        public static NeQualType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, NeQualType.type, xmlOptions);
        }

        public static NeQualType parse(Node node) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(node, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(node, NeQualType.type, xmlOptions);
        }

        public static NeQualType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, NeQualType.type, (XmlOptions) null);
        }

        public static NeQualType parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (NeQualType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, NeQualType.type, xmlOptions);
        }

        /**
         * Wraps the stream so that its events are checked against NeQualType while they are read,
         * without building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, NeQualType.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, NeQualType.type, xmlOptions);
        }

        /**
         * A private constructor keeps Factory static-only.
         */
        private Factory() {
        }
    }
}
