/*
 * Defines an XMLBeans simple type derived from XmlString, so a value is a string constrained by
 * whatever facets the compiled schema gives this type. The static type field resolves the schema
 * type once through this interface's class loader. Factory builds values two ways: newValue
 * converts a plain Java object, while newInstance and the parse overloads go through the context
 * type loader.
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
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface PhyUnitType extends XmlString {
    /**
     * The same one-time initialization pattern as the other bound types: PhyUnitTypeClassHolder
     * caches the class, its loader finds the named type system, and resolveHandle picks this
     * simple type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            (PhyUnitTypeClassHolder.phyUnitTypeClass == null
                    ? (PhyUnitTypeClassHolder.phyUnitTypeClass = PhyUnitTypeClassHolder
                            .loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.PhyUnitType"))
                    : PhyUnitTypeClassHolder.phyUnitTypeClass).getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("phyunittype2ec6type");

    public static final class Factory {
        /**
         * Converts a Java object, typically a String, into a value of this type through
         * SchemaType.newValue; unlike parse, the argument is the value itself, not XML markup.
         */
        public static PhyUnitType newValue(Object obj) {
            return (PhyUnitType) PhyUnitType.type.newValue(obj);
        }

        /**
         * Creates an empty value of this type with default options; its text can be set afterwards
         * through the XmlString setters.
         */
        public static PhyUnitType newInstance() {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().newInstance(PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType newInstance(XmlOptions xmlOptions) {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().newInstance(PhyUnitType.type, xmlOptions);
        }

        /**
         * Reads the string as XML markup, not as the unit text itself, so a bare value belongs in
         * newValue instead; malformed input raises XmlException.
         */
        public static PhyUnitType parse(String string) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(string, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(String string, XmlOptions xmlOptions) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(string, PhyUnitType.type, xmlOptions);
        }

        /**
         * A file read failure raises IOException, separate from XmlException for content that does
         * not parse.
         */
        public static PhyUnitType parse(File file) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(file, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(file, PhyUnitType.type, xmlOptions);
        }

        public static PhyUnitType parse(URL url) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(url, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(URL url, XmlOptions xmlOptions) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(url, PhyUnitType.type, xmlOptions);
        }

        public static PhyUnitType parse(InputStream inputStream) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(inputStream, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(InputStream inputStream, XmlOptions xmlOptions) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(inputStream, PhyUnitType.type, xmlOptions);
        }

        public static PhyUnitType parse(Reader reader) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(reader, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(Reader reader, XmlOptions xmlOptions) throws XmlException, IOException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(reader, PhyUnitType.type, xmlOptions);
        }

        /**
         * Binds from StAX events; only XmlException is declared for this source.
         */
        public static PhyUnitType parse(XMLStreamReader xmlStreamReader) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(XMLStreamReader xmlStreamReader, XmlOptions xmlOptions) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(xmlStreamReader, PhyUnitType.type, xmlOptions);
        }

        /**
         * Binds from a DOM node already held in memory.
         */
        public static PhyUnitType parse(Node node) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(node, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(node, PhyUnitType.type, xmlOptions);
        }

        /**
         * Variant for the XMLBeans XMLInputStream API, which adds XMLStreamException for failures
         * in that stream.
         */
        public static PhyUnitType parse(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, PhyUnitType.type, (XmlOptions) null);
        }

        public static PhyUnitType parse(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (PhyUnitType) XmlBeans.getContextTypeLoader().parse(xmlInputStream, PhyUnitType.type, xmlOptions);
        }

        /**
         * Returns a stream wrapper that checks events against PhyUnitType as they are consumed,
         * for validation without building a value.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, PhyUnitType.type, (XmlOptions) null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xmlInputStream, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xmlInputStream, PhyUnitType.type, xmlOptions);
        }

        /**
         * A private constructor prevents instances of this static-only holder.
         */
        private Factory() {
        }
    }
}
