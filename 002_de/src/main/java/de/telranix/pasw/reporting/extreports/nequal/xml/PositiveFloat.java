/*
 * Defines an XmlBeans float value type and the static entry points for creating, parsing and
 * validating instances of it. The schema type is looked up once, when the interface is
 * initialized. The lookup uses the class loader of this interface, whose Class object is cached in
 * PositiveFloatClassHelper, and resolves a fixed handle in a named compiled type system. Every
 * Factory method passes that same type object to XmlBeans and casts the result back to
 * PositiveFloat. Creation and parsing therefore depend on type having been resolved first.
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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extends XmlFloat, so instances carry that library interface's float accessors; this interface
 * declares no accessors of its own.
 */
public interface PositiveFloat extends org.apache.xmlbeans.XmlFloat {
    /**
     * Interface fields are implicitly public static final, so this initializer runs once, during
     * interface initialization. The ternary reads the helper's cached Class and calls loadClass
     * only while that field is null, storing the result for reuse. If the class cannot be found,
     * loadClass throws NoClassDefFoundError and initialization fails. The type-system name and the
     * handle string must both match the compiled schema reachable through that class loader.
     */
    final SchemaType type = ((SchemaType)
        XmlBeans.typeSystemForClassLoader(
            (PositiveFloatClassHelper.positiveFloatClass == null ?
            (PositiveFloatClassHelper.positiveFloatClass = PositiveFloatClassHelper.loadClass("de.telranix.pasw.reporting.extreports.nequal.xml.PositiveFloat")) 
            : PositiveFloatClassHelper.positiveFloatClass).getClassLoader(), 
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("positivefloatb3a2type"));

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    final class Factory {
        /**
         * Builds a value of this type from a plain Java object through SchemaType.newValue on the
         * resolved type; the cast relies on the returned object implementing PositiveFloat.
         */
        public static PositiveFloat newValue(Object obj) {
            return (PositiveFloat) PositiveFloat.type.newValue(obj);
        }

        /**
         * The loader comes from XmlBeans.getContextTypeLoader, which is tied to the calling
         * thread's context class loader; null options make it use its defaults.
         */
        public static PositiveFloat newInstance() {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().newInstance(PositiveFloat.type, null);
        }

        /**
         * Same as the no-argument form, but the given options are forwarded to the loader as they
         * are.
         */
        public static PositiveFloat newInstance(XmlOptions options) {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().newInstance(PositiveFloat.type, options);
        }

        /**
         * The string is parsed as XML text, not as a bare number, and the result is typed as
         * PositiveFloat; an XmlException from the loader reaches the caller.
         */
        public static PositiveFloat parse(String xmlAsString) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(xmlAsString, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(xmlAsString, PositiveFloat.type, options);
        }

        /**
         * Reads and parses the whole file; read failures surface as IOException and unparsable
         * content as XmlException.
         */
        public static PositiveFloat parse(File file) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(file, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(File file, XmlOptions options) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(file, PositiveFloat.type, options);
        }

        /**
         * Opens and parses the content the URL points to, so failures while opening or reading it
         * arrive as IOException.
         */
        public static PositiveFloat parse(URL u) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(u, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(u, PositiveFloat.type, options);
        }

        /**
         * Parses raw bytes, so the XML parser, not this method, works out the character encoding.
         */
        public static PositiveFloat parse(InputStream is) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(is, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(is, PositiveFloat.type, options);
        }

        /**
         * Parses characters the reader has already decoded; IOException covers read errors.
         */
        public static PositiveFloat parse(Reader r) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(r, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(r, PositiveFloat.type, options);
        }

        /**
         * Parses from a StAX reader supplied by the caller; unlike the file and stream forms, no
         * IOException is declared.
         */
        public static PositiveFloat parse(XMLStreamReader sr) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(sr, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(sr, PositiveFloat.type, options);
        }

        /**
         * Builds the typed value from an existing DOM node instead of reading text.
         */
        public static PositiveFloat parse(Node node) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(node, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(Node node, XmlOptions options) throws XmlException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(node, PositiveFloat.type, options);
        }

        /**
         * Parses from the XmlBeans XMLInputStream API, whose read errors surface as its
         * XMLStreamException.
         */
        public static PositiveFloat parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(xis, PositiveFloat.type, null);
        }

        public static PositiveFloat parse(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (PositiveFloat) XmlBeans.getContextTypeLoader().parse(xis, PositiveFloat.type, options);
        }

        /**
         * Returns a wrapper around the given stream whose events are checked against type as they
         * are read; no PositiveFloat object is built.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PositiveFloat.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options)
                throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PositiveFloat.type, options);
        }

        private Factory() {} // No instance of this class allowed
    }
}
