/*
 * Represents an XML string value that may only be one of seven weekday names, each paired with an
 * integer code from 1 for Sunday to 7 for Saturday. The type field resolves the matching schema
 * type once from the type system found on this interface's class loader. Enum keeps the single
 * table that maps names to codes and back, and the named constants are looked up in that table by
 * exact spelling. Factory creates, parses and validates instances by handing that schema type to
 * the context type loader and casting the result to this interface.
 */
package de.telranix.pasw.autosync.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

public interface WeekdayType extends XmlString {
    /**
     * Resolved once when the interface is first initialized; every Factory method passes this
     * object to the loader, so what they return is bound to this schema type.
     */
    SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(WeekdayType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s172E6A4637D538740AA735BB96A3E444").resolveHandle("weekdaytype744dtype");
    /**
     * Each lookup must match a name in Enum.table character for character, so "Sunday" finds the
     * entry with code 1.
     */
    Enum SUNDAY = Enum.forString("Sunday");
    Enum MONDAY = Enum.forString("Monday");
    Enum TUESDAY = Enum.forString("Tuesday");
    Enum WEDNESDAY = Enum.forString("Wednesday");
    Enum THURSDAY = Enum.forString("Thursday");
    Enum FRIDAY = Enum.forString("Friday");
    Enum SATURDAY = Enum.forString("Saturday");
    /**
     * These codes repeat those in Enum so callers can switch on enumValue().intValue(); a value of
     * "Wednesday" gives 4, which equals INT_WEDNESDAY.
     */
    int INT_SUNDAY = 1;
    int INT_MONDAY = 2;
    int INT_TUESDAY = 3;
    int INT_WEDNESDAY = 4;
    int INT_THURSDAY = 5;
    int INT_FRIDAY = 6;
    int INT_SATURDAY = 7;
    
    /**
     * Returns the held string as its table entry, so two values with the same name yield the same
     * Enum instance.
     */
    StringEnumAbstractBase enumValue();
    
    void set(StringEnumAbstractBase value);

    /**
     * A closed set of seven instances; because each name has exactly one instance, entries can be
     * compared with ==.
     */
    final class Enum extends StringEnumAbstractBase {
        static final int INT_SUNDAY = 1;
        static final int INT_MONDAY = 2;
        static final int INT_TUESDAY = 3;
        static final int INT_WEDNESDAY = 4;
        static final int INT_THURSDAY = 5;
        static final int INT_FRIDAY = 6;
        static final int INT_SATURDAY = 7;
        
        public static Enum forString(String s) {
            return (Enum) table.forString(s);
        }

        /**
         * Looks the code up in the same table as forString, so forInt(7) returns the same instance
         * as SATURDAY.
         */
        public static Enum forInt(int i) {
            return (Enum) table.forInt(i);
        }

        /**
         * Private, so the seven instances built for table are the only ones that exist.
         */
        private Enum(String s, int i) {
            super(s, i);
        }
        
        /**
         * The table maps in both directions, so every name and every code must be unique and each
         * code must equal the INT_ constant of the same day.
         */
        public static final StringEnumAbstractBase.Table table = new StringEnumAbstractBase.Table(new Enum[]{new Enum("Sunday", 1), new Enum("Monday", 2), new Enum("Tuesday", 3), new Enum("Wednesday", 4), new Enum("Thursday", 5), new Enum("Friday", 6), new Enum("Saturday", 7)});
        private static final long serialVersionUID = 1L;
        
        /**
         * Deserialization builds a fresh object; swapping it for the table entry with the same
         * code keeps the one-instance-per-day rule and == comparisons intact.
         */
        private Object readResolve() {
            return forInt(intValue());
        }
    }

    /**
     * Each method passes WeekdayType.type to the context type loader; the overloads without
     * options pass null, so the loader uses its defaults.
     */
    final class Factory {
        /**
         * Converts obj to a value of this schema type, for example the string "Monday", and casts
         * the result to WeekdayType.
         */
        public static WeekdayType newValue(Object obj) {
            return (WeekdayType) WeekdayType.type.newValue(obj);
        }

        public static WeekdayType newInstance() {
            return (WeekdayType) XmlBeans.getContextTypeLoader().newInstance(WeekdayType.type, null);
        }

        public static WeekdayType newInstance(XmlOptions xmlOptions) {
            return (WeekdayType) XmlBeans.getContextTypeLoader().newInstance(WeekdayType.type, xmlOptions);
        }

        /**
         * Throws XmlException if the text cannot be parsed into this type; the overloads below do
         * the same for files, URLs, streams, readers and DOM nodes.
         */
        public static WeekdayType parse(String xmlAsString) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(xmlAsString, WeekdayType.type, null);
        }

        public static WeekdayType parse(String xmlAsString, XmlOptions xmlOptions) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(xmlAsString, WeekdayType.type, xmlOptions);
        }

        public static WeekdayType parse(File file) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(file, WeekdayType.type, null);
        }

        public static WeekdayType parse(File file, XmlOptions xmlOptions) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(file, WeekdayType.type, xmlOptions);
        }
        
        public static WeekdayType parse(URL u) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(u, WeekdayType.type, null);
        }

        public static WeekdayType parse(URL u, XmlOptions xmlOptions) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(u, WeekdayType.type, xmlOptions);
        }

        public static WeekdayType parse(InputStream is) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(is, WeekdayType.type, null);
        }

        public static WeekdayType parse(InputStream is, XmlOptions xmlOptions) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(is, WeekdayType.type, xmlOptions);
        }
        
        public static WeekdayType parse(Reader r) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(r, WeekdayType.type, null);
        }

        public static WeekdayType parse(Reader r, XmlOptions xmlOptions) throws XmlException, IOException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(r, WeekdayType.type, xmlOptions);
        }

        public static WeekdayType parse(XMLStreamReader streamReader) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(streamReader, WeekdayType.type, null);
        }

        public static WeekdayType parse(XMLStreamReader streamReader, XmlOptions xmlOptions) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(streamReader, WeekdayType.type, xmlOptions);
        }
               
        public static WeekdayType parse(Node node) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(node, WeekdayType.type, null);
        }

        public static WeekdayType parse(Node node, XmlOptions xmlOptions) throws XmlException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(node, WeekdayType.type, xmlOptions);
        }
        
        public static WeekdayType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(xis, WeekdayType.type, null);
        }

        public static WeekdayType parse(XMLInputStream xis, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return (WeekdayType) XmlBeans.getContextTypeLoader().parse(xis, WeekdayType.type, xmlOptions);
        }
        
        /**
         * Wraps xis so the events it delivers are checked against this schema type while they are
         * read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, WeekdayType.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions xmlOptions) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, WeekdayType.type, xmlOptions);
        }

        /**
         * Private, so Factory works only through its static methods.
         */
        private Factory() {
        }
    }

}
