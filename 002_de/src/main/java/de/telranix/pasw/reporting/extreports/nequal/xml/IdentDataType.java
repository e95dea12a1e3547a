/*
 * Binds one XML schema complex type to Java through Apache XMLBeans. The static type handle is
 * resolved when the interface is initialized: the interface's own class loader is used to look up
 * a compiled schema type system, and ClassHelper caches the Class objects used for that lookup.
 * Each schema element gets two plain accessors that convert to a Java type and two x-accessors
 * that exchange the XMLBeans value object. The nested Factory creates or parses instances against
 * that handle. The nested interfaces give each restricted element type its own handle and Factory,
 * and Spannungscode adds a fixed string enumeration.
 */
package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlFloat;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Extending XmlObject means instances also support the generic XMLBeans operations such as
 * validate, copy and save next to the typed accessors below; the interface itself declares no
 * state beyond the type constant.
 */
public interface IdentDataType extends XmlObject {
    /**
     * Evaluated once at interface initialization. The ternary fills ClassHelper.identDataTypeClass
     * on first use and reuses it after that. That Class's loader locates the named type system,
     * and resolveHandle picks this complex type out of it. The schema resources must therefore be
     * reachable from the same class loader as this interface. If classForName throws
     * NoClassDefFoundError here, the interface cannot initialize and later uses of it fail as
     * well.
     */
    SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.identDataTypeClass == null ? (ClassHelper.identDataTypeClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType")) : ClassHelper.identDataTypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("identdatatype5851type");

    /**
     * Plain getter: returns the element's content converted to a Java String, with no schema type
     * attached.
     */
    String getWerksidentifikator();

    /**
     * x-getter: returns the content as the restricted Werksidentifikator value object instead of a
     * String, so callers can run XmlObject operations such as validate on it or pass it on to xset
     * methods.
     */
    Werksidentifikator xgetWerksidentifikator();

    /**
     * Plain setter: takes a String and leaves the conversion into the element's schema type to the
     * XMLBeans implementation.
     */
    void setWerksidentifikator(String value);

    /**
     * Typed setter: takes a Werksidentifikator, for example one built with
     * Werksidentifikator.Factory.newValue, instead of a raw String; the same get, xget, set, xset
     * pattern repeats for each element below.
     */
    void xsetWerksidentifikator(Werksidentifikator value);

    String getWerksbezeichnung();

    Werksbezeichnung xgetWerksbezeichnung();

    void setWerksbezeichnung(String value);

    void xsetWerksbezeichnung(Werksbezeichnung value);

    String getMessort();

    Messort xgetMessort();

    void setMessort(String value);

    void xsetMessort(Messort value);

    String getBemerkung();

    Bemerkung xgetBemerkung();

    void setBemerkung(String value);

    void xsetBemerkung(Bemerkung value);

    String getStrasse();

    Strasse xgetStrasse();

    void setStrasse(String value);

    void xsetStrasse(Strasse value);

    String getNr();

    Nr xgetNr();

    void setNr(String value);

    void xsetNr(Nr value);

    /**
     * Postleitzahl, Messgebiet, Kundenstruktur and Anlass are based on XmlUnsignedInt, yet their
     * plain accessors use Java int; the x-accessors give the unsigned-int value objects instead.
     */
    int getPostleitzahl();

    Postleitzahl xgetPostleitzahl();

    void setPostleitzahl(int value);

    void xsetPostleitzahl(Postleitzahl value);

    String getOrt();

    Ort xgetOrt();

    void setOrt(String value);

    void xsetOrt(Ort value);

    String getKoordinaten();

    Koordinaten xgetKoordinaten();

    void setKoordinaten(String value);

    void xsetKoordinaten(Koordinaten value);

    int getMessgebiet();

    Messgebiet xgetMessgebiet();

    void setMessgebiet(int value);

    void xsetMessgebiet(Messgebiet value);

    int getKundenstruktur();

    Kundenstruktur xgetKundenstruktur();

    void setKundenstruktur(int value);

    void xsetKundenstruktur(Kundenstruktur value);

    /**
     * Dea is exchanged as a Java boolean here and as the XmlBoolean-based Dea object in the
     * x-accessors.
     */
    boolean getDea();

    Dea xgetDea();

    void setDea(boolean value);

    void xsetDea(Dea value);

    /**
     * Nennspannung uses the built-in XmlFloat rather than a nested type, so this interface offers
     * no Factory for it; the same holds for Kurzschlussleistung and Trafrequenz below.
     */
    float getNennspannung();

    XmlFloat xgetNennspannung();

    void setNennspannung(float value);

    void xsetNennspannung(XmlFloat value);

    /**
     * Returns one of the eight shared Spannungscode.Enum constants, so results can be compared
     * with == or switched on through intValue against the INT_ constants; for HS1, intValue is 5,
     * which equals INT_HS_1.
     */
    Spannungscode.Enum getSpannungscode();

    Spannungscode xgetSpannungscode();

    /**
     * Takes one of the Enum constants such as Spannungscode.MS_2. Because the Enum constructor is
     * private, only the eight entries held in Enum.table can be passed as an Enum.
     */
    void setSpannungscode(Spannungscode.Enum value);

    void xsetSpannungscode(Spannungscode value);

    float getKurzschlussleistung();

    XmlFloat xgetKurzschlussleistung();

    void setKurzschlussleistung(float value);

    void xsetKurzschlussleistung(XmlFloat value);

    float getTrafrequenz();

    XmlFloat xgetTrafrequenz();

    void setTrafrequenz(float value);

    void xsetTrafrequenz(XmlFloat value);

    int getAnlass();

    Anlass xgetAnlass();

    void setAnlass(int value);

    void xsetAnlass(Anlass value);

    /**
     * Messperiode is the only element here exchanged as Java long. Its value type MessperiodeType
     * is a separate type of this package, not one of the interfaces nested here.
     */
    long getMessperiode();

    MessperiodeType xgetMessperiode();

    void setMessperiode(long value);

    void xsetMessperiode(MessperiodeType value);

    String getMessgeraet();

    Messgeraet xgetMessgeraet();

    void setMessgeraet(String value);

    void xsetMessgeraet(Messgeraet value);

    String getSerienummer();

    Serienummer xgetSerienummer();

    void setSerienummer(String value);

    void xsetSerienummer(Serienummer value);

    String getXmlerzeuger();

    Xmlerzeuger xgetXmlerzeuger();

    void setXmlerzeuger(String value);

    void xsetXmlerzeuger(Xmlerzeuger value);

    /**
     * The creation time is exchanged as java.util.Calendar in the plain accessors and as the
     * built-in XmlDateTime in the x-accessors.
     */
    Calendar getXmlerzeugungszeit();

    XmlDateTime xgetXmlerzeugungszeit();

    void setXmlerzeugungszeit(Calendar value);

    void xsetXmlerzeugungszeit(XmlDateTime value);

    /**
     * Every method delegates to the context type loader from XmlBeans.getContextTypeLoader,
     * passing IdentDataType.type so the result is typed as this interface. Each overload without
     * options passes null, which leaves the XmlOptions at their defaults.
     */
    public static final class Factory {
        public static IdentDataType newInstance() {
            // Creates a new empty instance of this type, to be filled through the setters.
            return (IdentDataType)XmlBeans.getContextTypeLoader().newInstance(IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType newInstance(XmlOptions options) {
            return (IdentDataType)XmlBeans.getContextTypeLoader().newInstance(IdentDataType.type, options);
        }

        /**
         * Parses XML text held in a String; malformed or non-matching input is reported as
         * XmlException.
         */
        public static IdentDataType parse(String xmlAsString) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(xmlAsString, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(xmlAsString, IdentDataType.type, options);
        }

        /**
         * The File, URL, InputStream and Reader overloads also declare IOException, since reading
         * the source itself can fail before any XML is seen.
         */
        public static IdentDataType parse(File file) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(file, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(File file, XmlOptions options) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(file, IdentDataType.type, options);
        }

        /**
         * Reads the document from the URL, so the connection is opened by this call.
         */
        public static IdentDataType parse(URL u) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(u, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(u, IdentDataType.type, options);
        }

        /**
         * Reads the XML from the given stream.
         */
        public static IdentDataType parse(InputStream is) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(is, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(is, IdentDataType.type, options);
        }

        /**
         * A Reader is a character stream, so any encoding given in the XML declaration is not
         * applied to it.
         */
        public static IdentDataType parse(Reader r) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(r, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(r, IdentDataType.type, options);
        }

        /**
         * Reads from a StAX XMLStreamReader; only XmlException is declared here because the reader
         * is supplied by the caller.
         */
        public static IdentDataType parse(XMLStreamReader sr) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(sr, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(sr, IdentDataType.type, options);
        }

        /**
         * Builds the instance from an existing DOM Node instead of from text.
         */
        public static IdentDataType parse(Node node) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(node, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(Node node, XmlOptions options) throws XmlException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(node, IdentDataType.type, options);
        }

        /**
         * Overloads for the XMLBeans XMLInputStream also declare that API's own
         * XMLStreamException.
         */
        public static IdentDataType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(xis, IdentDataType.type, (XmlOptions)null);
        }

        public static IdentDataType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (IdentDataType)XmlBeans.getContextTypeLoader().parse(xis, IdentDataType.type, options);
        }

        /**
         * Wraps the stream so that the events read from it are validated against
         * IdentDataType.type as they are read, instead of parsing them into an instance.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, IdentDataType.type, (XmlOptions)null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, IdentDataType.type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {
        }
    }

    /**
     * Restricted string type of the Xmlerzeuger element. Like the other nested interfaces, it
     * carries its own type handle and a Factory.
     */
    public static interface Xmlerzeuger extends XmlString {
        /**
         * Resolved the same way as IdentDataType.type, from the same type system name, but it uses
         * its own ClassHelper cache field and picks its own handle.
         */
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.xmlerzeugerClass == null ? (ClassHelper.xmlerzeugerClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Xmlerzeuger")) : ClassHelper.xmlerzeugerClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("xmlerzeuger1637elemtype");

        public static final class Factory {
            /**
             * Builds a value of this restricted type from a plain Java object such as a String,
             * through type.newValue, ready for xsetXmlerzeuger.
             */
            public static Xmlerzeuger newValue(Object obj) {
                return (Xmlerzeuger)Xmlerzeuger.type.newValue(obj);
            }

            /**
             * Creates an empty value of this type through the context type loader, with default
             * options.
             */
            public static Xmlerzeuger newInstance() {
                return (Xmlerzeuger)XmlBeans.getContextTypeLoader().newInstance(Xmlerzeuger.type, (XmlOptions)null);
            }

            public static Xmlerzeuger newInstance(XmlOptions options) {
                return (Xmlerzeuger)XmlBeans.getContextTypeLoader().newInstance(Xmlerzeuger.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Serienummer element, used by xgetSerienummer and
     * xsetSerienummer.
     */
    public static interface Serienummer extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.serienummerClass == null ? (ClassHelper.serienummerClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Serienummer")) : ClassHelper.serienummerClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("serienummer8355elemtype");

        public static final class Factory {
            /**
             * Converts a plain Java object into a Serienummer through its own type handle.
             */
            public static Serienummer newValue(Object obj) {
                return (Serienummer)Serienummer.type.newValue(obj);
            }

            public static Serienummer newInstance() {
                return (Serienummer)XmlBeans.getContextTypeLoader().newInstance(Serienummer.type, (XmlOptions)null);
            }

            public static Serienummer newInstance(XmlOptions options) {
                return (Serienummer)XmlBeans.getContextTypeLoader().newInstance(Serienummer.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Messgeraet element, used by xgetMessgeraet and xsetMessgeraet.
     */
    public static interface Messgeraet extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.messgeraetClass == null ? (ClassHelper.messgeraetClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messgeraet")) : ClassHelper.messgeraetClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("messgeraet96c1elemtype");

        public static final class Factory {
            public static Messgeraet newValue(Object obj) {
                return (Messgeraet)Messgeraet.type.newValue(obj);
            }

            public static Messgeraet newInstance() {
                return (Messgeraet)XmlBeans.getContextTypeLoader().newInstance(Messgeraet.type, (XmlOptions)null);
            }

            public static Messgeraet newInstance(XmlOptions options) {
                return (Messgeraet)XmlBeans.getContextTypeLoader().newInstance(Messgeraet.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted unsigned-int type of the Anlass element. Its int accessors supply the Java int
     * used by getAnlass and setAnlass.
     */
    public static interface Anlass extends XmlUnsignedInt {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.anlassClass == null ? (ClassHelper.anlassClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Anlass")) : ClassHelper.anlassClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("anlass7bb3elemtype");

        /**
         * Both getIntValue and setIntValue and the intValue and set(int) pair are declared, so
         * either naming can be used on the same value.
         */
        int getIntValue();

        void setIntValue(int value);

        int intValue();

        void set(int value);

        public static final class Factory {
            public static Anlass newValue(Object obj) {
                return (Anlass)Anlass.type.newValue(obj);
            }

            public static Anlass newInstance() {
                return (Anlass)XmlBeans.getContextTypeLoader().newInstance(Anlass.type, (XmlOptions)null);
            }

            public static Anlass newInstance(XmlOptions options) {
                return (Anlass)XmlBeans.getContextTypeLoader().newInstance(Anlass.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Spannungscode element, limited here to eight codes. For each
     * code there is an int constant and a matching Enum constant, paired one to one.
     */
    public static interface Spannungscode extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.spannungscodeClass == null ? (ClassHelper.spannungscodeClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Spannungscode")) : ClassHelper.spannungscodeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("spannungscodeb88felemtype");
        int INT_NS_1 = 1;
        /**
         * Each Enum constant here is looked up in Enum.table by its string, so it is the very
         * instance the table holds, not a copy; NS_1 is the table entry for NS1.
         */
        Enum NS_1 = Spannungscode.Enum.forString("NS1");
        int INT_NS_2 = 2;
        Enum NS_2 = Spannungscode.Enum.forString("NS2");
        int INT_MS_1 = 3;
        Enum MS_1 = Spannungscode.Enum.forString("MS1");
        int INT_MS_2 = 4;
        Enum MS_2 = Spannungscode.Enum.forString("MS2");
        int INT_HS_1 = 5;
        Enum HS_1 = Spannungscode.Enum.forString("HS1");
        int INT_HS_2 = 6;
        Enum HS_2 = Spannungscode.Enum.forString("HS2");
        int INT_HHS_1 = 7;
        Enum HHS_1 = Spannungscode.Enum.forString("HHS1");
        int INT_HHS_2 = 8;
        Enum HHS_2 = Spannungscode.Enum.forString("HHS2");

        /**
         * Returns the value as its enumeration entry; the entry can be cast to Spannungscode.Enum.
         */
        StringEnumAbstractBase enumValue();

        /**
         * Sets the value from an enumeration entry instead of a raw string.
         */
        void set(StringEnumAbstractBase value);

        public static final class Factory {
            /**
             * Builds a Spannungscode value object from a plain Java object, for use with
             * xsetSpannungscode.
             */
            public static Spannungscode newValue(Object obj) {
                return (Spannungscode)Spannungscode.type.newValue(obj);
            }

            public static Spannungscode newInstance() {
                return (Spannungscode)XmlBeans.getContextTypeLoader().newInstance(Spannungscode.type, (XmlOptions)null);
            }

            public static Spannungscode newInstance(XmlOptions options) {
                return (Spannungscode)XmlBeans.getContextTypeLoader().newInstance(Spannungscode.type, options);
            }

            private Factory() {
            }
        }

        /**
         * Fixed set of string codes, each paired with an int. Its INT_ constants repeat the outer
         * ones so that code inside the class can use them directly.
         */
        public static final class Enum extends StringEnumAbstractBase {
            static final int INT_NS_1 = 1;
            static final int INT_NS_2 = 2;
            static final int INT_MS_1 = 3;
            static final int INT_MS_2 = 4;
            static final int INT_HS_1 = 5;
            static final int INT_HS_2 = 6;
            static final int INT_HHS_1 = 7;
            static final int INT_HHS_2 = 8;
            /**
             * Holds the only eight instances, numbered 1 to 8 in the same order as the INT_
             * constants. For example, forInt(3) and forString("MS1") both lead to the entry whose
             * intValue is 3.
             */
            public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("NS1", 1), new Enum("NS2", 2), new Enum("MS1", 3), new Enum("MS2", 4), new Enum("HS1", 5), new Enum("HS2", 6), new Enum("HHS1", 7), new Enum("HHS2", 8)});
            private static final long serialVersionUID = 1L;

            /**
             * Looks up the shared instance for a code string in table.
             */
            public static Enum forString(String s) {
                return (Enum)table.forString(s);
            }

            /**
             * Looks up the shared instance for an int code in table; INT_HHS_2, that is 8, leads
             * to HHS2.
             */
            public static Enum forInt(int i) {
                return (Enum)table.forInt(i);
            }

            /**
             * Private, so the table entries are the only instances that this code creates.
             */
            private Enum(String s, int i) {
                super(s, i);
            }

            /**
             * Java serialization calls readResolve after reading an instance. Mapping it back
             * through forInt returns the table's own entry, so identity comparisons with the
             * constants keep working after a serialization round trip.
             */
            private Object readResolve() {
                return forInt(this.intValue());
            }
        }
    }

    /**
     * Restricted boolean type of the Dea element, used by xgetDea and xsetDea.
     */
    public static interface Dea extends XmlBoolean {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.deaClass == null ? (ClassHelper.deaClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Dea")) : ClassHelper.deaClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("dea9265elemtype");

        public static final class Factory {
            public static Dea newValue(Object obj) {
                // Converts a plain Java object into a Dea value through its own type handle.
                return (Dea)Dea.type.newValue(obj);
            }

            public static Dea newInstance() {
                return (Dea)XmlBeans.getContextTypeLoader().newInstance(Dea.type, (XmlOptions)null);
            }

            public static Dea newInstance(XmlOptions options) {
                return (Dea)XmlBeans.getContextTypeLoader().newInstance(Dea.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted unsigned-int type of the Kundenstruktur element, with the same pairs of int
     * accessors as Anlass.
     */
    public static interface Kundenstruktur extends XmlUnsignedInt {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.kundenstrukturClass == null ? (ClassHelper.kundenstrukturClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Kundenstruktur")) : ClassHelper.kundenstrukturClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("kundenstrukture262elemtype");

        int getIntValue();

        void setIntValue(int value);

        int intValue();

        void set(int value);

        public static final class Factory {
            public static Kundenstruktur newValue(Object obj) {
                return (Kundenstruktur)Kundenstruktur.type.newValue(obj);
            }

            public static Kundenstruktur newInstance() {
                return (Kundenstruktur)XmlBeans.getContextTypeLoader().newInstance(Kundenstruktur.type, (XmlOptions)null);
            }

            public static Kundenstruktur newInstance(XmlOptions options) {
                return (Kundenstruktur)XmlBeans.getContextTypeLoader().newInstance(Kundenstruktur.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted unsigned-int type of the Messgebiet element, with the same int accessors as
     * Anlass and Kundenstruktur.
     */
    public static interface Messgebiet extends XmlUnsignedInt {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.messgebietClass == null ? (ClassHelper.messgebietClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messgebiet")) : ClassHelper.messgebietClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("messgebietb3a9elemtype");

        int getIntValue();

        void setIntValue(int value);

        int intValue();

        void set(int value);

        public static final class Factory {
            public static Messgebiet newValue(Object obj) {
                return (Messgebiet)Messgebiet.type.newValue(obj);
            }

            public static Messgebiet newInstance() {
                return (Messgebiet)XmlBeans.getContextTypeLoader().newInstance(Messgebiet.type, (XmlOptions)null);
            }

            public static Messgebiet newInstance(XmlOptions options) {
                return (Messgebiet)XmlBeans.getContextTypeLoader().newInstance(Messgebiet.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Koordinaten element; the coordinates are kept as text, not as
     * numbers.
     */
    public static interface Koordinaten extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.koordinatenClass == null ? (ClassHelper.koordinatenClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Koordinaten")) : ClassHelper.koordinatenClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("koordinaten44a7elemtype");

        public static final class Factory {
            public static Koordinaten newValue(Object obj) {
                return (Koordinaten)Koordinaten.type.newValue(obj);
            }

            public static Koordinaten newInstance() {
                return (Koordinaten)XmlBeans.getContextTypeLoader().newInstance(Koordinaten.type, (XmlOptions)null);
            }

            public static Koordinaten newInstance(XmlOptions options) {
                return (Koordinaten)XmlBeans.getContextTypeLoader().newInstance(Koordinaten.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Ort element.
     */
    public static interface Ort extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.ortClass == null ? (ClassHelper.ortClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Ort")) : ClassHelper.ortClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("ort6e54elemtype");

        public static final class Factory {
            public static Ort newValue(Object obj) {
                return (Ort)Ort.type.newValue(obj);
            }

            public static Ort newInstance() {
                return (Ort)XmlBeans.getContextTypeLoader().newInstance(Ort.type, (XmlOptions)null);
            }

            public static Ort newInstance(XmlOptions options) {
                return (Ort)XmlBeans.getContextTypeLoader().newInstance(Ort.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted unsigned-int type of the Postleitzahl element, exchanged as Java int by
     * getPostleitzahl and setPostleitzahl.
     */
    public static interface Postleitzahl extends XmlUnsignedInt {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.postleitzahlClass == null ? (ClassHelper.postleitzahlClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Postleitzahl")) : ClassHelper.postleitzahlClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("postleitzahl43e6elemtype");

        int getIntValue();

        void setIntValue(int value);

        int intValue();

        void set(int value);

        public static final class Factory {
            /**
             * Builds a Postleitzahl value from a plain Java object, ready for xsetPostleitzahl.
             */
            public static Postleitzahl newValue(Object obj) {
                return (Postleitzahl)Postleitzahl.type.newValue(obj);
            }

            public static Postleitzahl newInstance() {
                return (Postleitzahl)XmlBeans.getContextTypeLoader().newInstance(Postleitzahl.type, (XmlOptions)null);
            }

            public static Postleitzahl newInstance(XmlOptions options) {
                return (Postleitzahl)XmlBeans.getContextTypeLoader().newInstance(Postleitzahl.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Nr element, so the value is text, not a number.
     */
    public static interface Nr extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.nrClass == null ? (ClassHelper.nrClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Nr")) : ClassHelper.nrClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("nrdbf1elemtype");

        public static final class Factory {
            public static Nr newValue(Object obj) {
                return (Nr)Nr.type.newValue(obj);
            }

            public static Nr newInstance() {
                return (Nr)XmlBeans.getContextTypeLoader().newInstance(Nr.type, (XmlOptions)null);
            }

            public static Nr newInstance(XmlOptions options) {
                return (Nr)XmlBeans.getContextTypeLoader().newInstance(Nr.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Strasse element.
     */
    public static interface Strasse extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.strasseClass == null ? (ClassHelper.strasseClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Strasse")) : ClassHelper.strasseClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("strassef910elemtype");

        public static final class Factory {
            public static Strasse newValue(Object obj) {
                return (Strasse)Strasse.type.newValue(obj);
            }

            public static Strasse newInstance() {
                return (Strasse)XmlBeans.getContextTypeLoader().newInstance(Strasse.type, (XmlOptions)null);
            }

            public static Strasse newInstance(XmlOptions options) {
                return (Strasse)XmlBeans.getContextTypeLoader().newInstance(Strasse.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Bemerkung element.
     */
    public static interface Bemerkung extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.bemerkungClass == null ? (ClassHelper.bemerkungClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Bemerkung")) : ClassHelper.bemerkungClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("bemerkung274belemtype");

        public static final class Factory {
            public static Bemerkung newValue(Object obj) {
                return (Bemerkung)Bemerkung.type.newValue(obj);
            }

            public static Bemerkung newInstance() {
                return (Bemerkung)XmlBeans.getContextTypeLoader().newInstance(Bemerkung.type, (XmlOptions)null);
            }

            public static Bemerkung newInstance(XmlOptions options) {
                return (Bemerkung)XmlBeans.getContextTypeLoader().newInstance(Bemerkung.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Messort element.
     */
    public static interface Messort extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.messortClass == null ? (ClassHelper.messortClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Messort")) : ClassHelper.messortClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("messorta24celemtype");

        public static final class Factory {
            public static Messort newValue(Object obj) {
                return (Messort)Messort.type.newValue(obj);
            }

            public static Messort newInstance() {
                return (Messort)XmlBeans.getContextTypeLoader().newInstance(Messort.type, (XmlOptions)null);
            }

            public static Messort newInstance(XmlOptions options) {
                return (Messort)XmlBeans.getContextTypeLoader().newInstance(Messort.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Werksbezeichnung element.
     */
    public static interface Werksbezeichnung extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.werksbezeichnungClass == null ? (ClassHelper.werksbezeichnungClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Werksbezeichnung")) : ClassHelper.werksbezeichnungClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("werksbezeichnung8221elemtype");

        public static final class Factory {
            public static Werksbezeichnung newValue(Object obj) {
                return (Werksbezeichnung)Werksbezeichnung.type.newValue(obj);
            }

            public static Werksbezeichnung newInstance() {
                return (Werksbezeichnung)XmlBeans.getContextTypeLoader().newInstance(Werksbezeichnung.type, (XmlOptions)null);
            }

            public static Werksbezeichnung newInstance(XmlOptions options) {
                return (Werksbezeichnung)XmlBeans.getContextTypeLoader().newInstance(Werksbezeichnung.type, options);
            }

            private Factory() {
            }
        }
    }

    /**
     * Restricted string type of the Werksidentifikator element, the first element accessed by the
     * outer interface.
     */
    public static interface Werksidentifikator extends XmlString {
        SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader((ClassHelper.werksidentifikatorClass == null ? (ClassHelper.werksidentifikatorClass = ClassHelper.classForName("de.telranix.pasw.reporting.extreports.nequal.xml.IdentDataType$Werksidentifikator")) : ClassHelper.werksidentifikatorClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("werksidentifikator459celemtype");

        public static final class Factory {
            /**
             * Builds a Werksidentifikator from a plain Java object, ready for
             * xsetWerksidentifikator.
             */
            public static Werksidentifikator newValue(Object obj) {
                return (Werksidentifikator)Werksidentifikator.type.newValue(obj);
            }

            public static Werksidentifikator newInstance() {
                return (Werksidentifikator)XmlBeans.getContextTypeLoader().newInstance(Werksidentifikator.type, (XmlOptions)null);
            }

            public static Werksidentifikator newInstance(XmlOptions options) {
                return (Werksidentifikator)XmlBeans.getContextTypeLoader().newInstance(Werksidentifikator.type, options);
            }

            /**
             * The private constructor keeps this Factory static-only, like the other nested
             * factories.
             */
            private Factory() {
            }
        }
    }
}
