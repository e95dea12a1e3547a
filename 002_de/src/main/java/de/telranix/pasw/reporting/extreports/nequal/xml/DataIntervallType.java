package de.telranix.pasw.reporting.extreports.nequal.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedInt;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XmlBeans type for DataIntervallType.
 *
 * This is a complex type.
 */
public interface DataIntervallType extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, through the class loader that
     * loaded this interface. Both the type system name and the handle must match the compiled
     * schema classes shipped with these interfaces, or this type cannot be resolved. EventDataType
     * and EventDuration use the same type system name and differ only in the handle.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DataIntervallType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.sFC3FA6DB2DB505A449BD8AB99989624B").resolveHandle("dataintervalltype77eetype");
    
    /**
     * Gets the Urms element
     */
    StandardValueType getUrms();

    /**
     * Returns true if has Urms element
     */
    boolean isSetUrms();

    /**
     * Sets the Urms element
     */
    void setUrms(StandardValueType urms);

    /**
     * Appends and returns a new empty Urms element
     */
    StandardValueType addNewUrms();

    /**
     * Unsets the Urms element
     */
    void unsetUrms();

    /**
     * Gets the Irms element
     */
    StandardValueType getIrms();

    /**
     * Returns true if has Irms element
     */
    boolean isSetIrms();

    /**
     * Sets the Irms element
     */
    void setIrms(StandardValueType irms);

    /**
     * Appends and returns a new empty Irms element
     */
    StandardValueType addNewIrms();

    /**
     * Unsets the Irms element
     */
    void unsetIrms();

    /**
     * Gets the Thdu element
     */
    StandardValueType getThdu();

    /**
     * Returns true if has Thdu element
     */
    boolean isSetThdu();

    /**
     * Sets the Thdu element
     */
    void setThdu(StandardValueType thdu);

    /**
     * Appends and returns a new empty Thdu element
     */
    StandardValueType addNewThdu();

    /**
     * Unsets the Thdu element
     */
    void unsetThdu();

    /**
     * Gets the Thdi element
     */
    StandardValueType getThdi();

    /**
     * Returns true if has Thdi element
     */
    boolean isSetThdi();

    /**
     * Sets the Thdi element
     */
    void setThdi(StandardValueType thdi);

    /**
     * Appends and returns a new empty Thdi element
     */
    StandardValueType addNewThdi();

    /**
     * Unsets the Thdi element
     */
    void unsetThdi();

    /**
     * Gets the FPst element
     */
    StandardValueType getFPst();

    /**
     * Returns true if has FPst element
     */
    boolean isSetFPst();

    /**
     * Sets the FPst element
     */
    void setFPst(StandardValueType fPst);

    /**
     * Appends and returns a new empty FPst element
     */
    StandardValueType addNewFPst();

    /**
     * Unsets the FPst element
     */
    void unsetFPst();

    /**
     * Gets the Symu element
     */
    StandardValueType getSymu();

    /**
     * Returns true if has Symu element
     */
    boolean isSetSymu();

    /**
     * Sets the Symu element
     */
    void setSymu(StandardValueType symu);

    /**
     * Appends and returns a new empty Symu element
     */
    StandardValueType addNewSymu();

    /**
     * Unsets the Symu element
     */
    void unsetSymu();

    /**
     * Gets array of all Hmu elements
     */
    HarmonicValueType[] getHmuArray();

    /**
     * Gets ith Hmu element
     */
    HarmonicValueType getHmuArray(int i);

    /**
     * Returns number of Hmu element
     */
    int sizeOfHmuArray();

    /**
     * Sets array of all Hmu element
     */
    void setHmuArray(HarmonicValueType[] hmuArray);

    /**
     * Sets ith Hmu element
     */
    void setHmuArray(int i, HarmonicValueType hmu);

    /**
     * Inserts and returns a new empty value (as xml) as the ith Hmu element
     */
    HarmonicValueType insertNewHmu(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last Hmu element
     */
    HarmonicValueType addNewHmu();

    /**
     * Removes the ith Hmu element
     */
    void removeHmu(int i);

    /**
     * Gets array of all Hmi elements
     */
    HarmonicValueType[] getHmiArray();

    /**
     * Gets ith Hmi element
     */
    HarmonicValueType getHmiArray(int i);

    /**
     * Returns number of Hmi element
     */
    int sizeOfHmiArray();

    /**
     * Sets array of all Hmi element
     */
    void setHmiArray(HarmonicValueType[] hmiArray);

    /**
     * Sets ith Hmi element
     */
    void setHmiArray(int i, HarmonicValueType hmi);

    /**
     * Inserts and returns a new empty value (as xml) as the ith Hmi element
     */
    HarmonicValueType insertNewHmi(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last Hmi element
     */
    HarmonicValueType addNewHmi();

    /**
     * Removes the ith Hmi element
     */
    void removeHmi(int i);

    /**
     * Gets array of all Ihmu elements
     */
    InterHarmValueType[] getIhmuArray();

    /**
     * Gets ith Ihmu element
     */
    InterHarmValueType getIhmuArray(int i);

    /**
     * Returns number of Ihmu element
     */
    int sizeOfIhmuArray();

    /**
     * Sets array of all Ihmu element
     */
    void setIhmuArray(InterHarmValueType[] ihmuArray);

    /**
     * Sets ith Ihmu element
     */
    void setIhmuArray(int i, InterHarmValueType ihmu);

    /**
     * Inserts and returns a new empty value (as xml) as the ith Ihmu element
     */
    InterHarmValueType insertNewIhmu(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last Ihmu element
     */
    InterHarmValueType addNewIhmu();

    /**
     * Removes the ith Ihmu element
     */
    void removeIhmu(int i);

    /**
     * Gets array of all Ihmi elements
     */
    InterHarmValueType[] getIhmiArray();

    /**
     * Gets ith Ihmi element
     */
    InterHarmValueType getIhmiArray(int i);

    /**
     * Returns number of Ihmi element
     */
    int sizeOfIhmiArray();

    /**
     * Sets array of all Ihmi element
     */
    void setIhmiArray(InterHarmValueType[] ihmiArray);

    /**
     * Sets ith Ihmi element
     */
    void setIhmiArray(int i, InterHarmValueType ihmi);

    /**
     * Inserts and returns a new empty value (as xml) as the ith Ihmi element
     */
    InterHarmValueType insertNewIhmi(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last Ihmi element
     */
    InterHarmValueType addNewIhmi();

    /**
     * Removes the ith Ihmi element
     */
    void removeIhmi(int i);

    /**
     * Gets array of all Rcu elements
     */
    SpectralValueType[] getRcuArray();

    /**
     * Gets ith Rcu element
     */
    SpectralValueType getRcuArray(int i);

    /**
     * Returns number of Rcu element
     */
    int sizeOfRcuArray();

    /**
     * Sets array of all Rcu element
     */
    void setRcuArray(SpectralValueType[] rcuArray);

    /**
     * Sets ith Rcu element
     */
    void setRcuArray(int i, SpectralValueType rcu);

    /**
     * Inserts and returns a new empty value (as xml) as the ith Rcu element
     */
    SpectralValueType insertNewRcu(int i);

    /**
     * Appends and returns a new empty value (as xml) as the last Rcu element
     */
    SpectralValueType addNewRcu();

    /**
     * Removes the ith Rcu element
     */
    void removeRcu(int i);

    /**
     * Gets the No value
     */
    long getNo();

    /**
     * Gets (as xml) the No value
     */
    XmlUnsignedInt xgetNo();

    /**
     * True if has No value
     */
    boolean isSetNo();

    /**
     * Sets the No value
     */
    void setNo(long no);

    /**
     * Sets (as xml) the No value
     */
    void xsetNo(XmlUnsignedInt no);

    /**
     * Unsets the No value
     */
    void unsetNo();

    /**
     * Gets the Flagged value
     */
    boolean getFlagged();

    /**
     * Gets (as xml) the Flagged value
     */
    XmlBoolean xgetFlagged();

    /**
     * True if has Flagged value
     */
    boolean isSetFlagged();

    /**
     * Sets the Flagged value
     */
    void setFlagged(boolean flagged);

    /**
     * Sets (as xml) the Flagged value
     */
    void xsetFlagged(XmlBoolean flagged);

    /**
     * Unsets the Flagged value
     */
    void unsetFlagged();

    /**
     * Gets the Timestamp value
     */
    Calendar getTimestamp();

    /**
     * Gets (as xml) the Timestamp value
     */
    XmlDateTime xgetTimestamp();

    /**
     * True if has Timestamp value
     */
    boolean isSetTimestamp();

    /**
     * Sets the Timestamp value
     */
    void setTimestamp(Calendar timestamp);

    /**
     * Sets (as xml) the Timestamp value
     */
    void xsetTimestamp(XmlDateTime timestamp);

    /**
     * Unsets the Timestamp value
     */
    void unsetTimestamp();

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory
    {
        /**
         * The context type loader follows the current thread's context class loader, which can
         * differ from the loader used to resolve type above. Passing type makes the loader build
         * an instance of this schema type, which is what the cast relies on. Null options means
         * library defaults.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType newInstance() {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        /**
         * Same as newInstance() but with caller options; passing null behaves exactly like the
         * no-argument form.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType newInstance(XmlOptions options) {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().newInstance( de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /** @param xmlAsString the string value to parse */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(java.lang.String xmlAsString) throws XmlException {
          // xmlAsString is parsed as XML markup. Malformed input raises XmlException. Parsing does
          // not check the content against the schema, so call validate() on the result when
          // conformance matters.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        /**
         * Every two-argument variant below matches its one-argument twin, which passes null for
         * options.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( xmlAsString, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /** @param file the file from which to load an xml document */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(File file) throws XmlException, IOException {
          // Read failures on the file surface as IOException, apart from XmlException for bad XML
          // content.
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( file, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * The loader opens and reads the URL itself, so access or network failures arrive as
         * IOException.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(URL u) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( u, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Raw bytes: the parser works out the character encoding from the XML content itself.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(InputStream is) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( is, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Characters are already decoded by the Reader, so an encoding named in the XML
         * declaration does not change how the text is read.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(Reader r) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( r, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Only XmlException is declared here; problems reading from the StAX reader are reported
         * through it.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(XMLStreamReader sr) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( sr, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * The input is an existing DOM tree already in memory, so no IOException is declared.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(Node node) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(Node node, XmlOptions options) throws XmlException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( node, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Besides XmlException, errors raised by the stream itself come out as XMLStreamException.
         */
        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType) XmlBeans.getContextTypeLoader().parse( xis, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Wraps the stream so its events are checked against this type as they are read; it builds
         * no instance of this type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, null );
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, de.telranix.pasw.reporting.extreports.nequal.xml.DataIntervallType.type, options );
        }

        /**
         * Only static members exist here; the private constructor keeps Factory from being
         * instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
