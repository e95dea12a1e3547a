package de.telranix.pasw.genericmodbus.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlUnsignedByte;
import org.apache.xmlbeans.XmlUnsignedShort;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML xmlmodbusvaluepacket.
 *
 * This is a complex type.
 */
public interface Xmlmodbusvaluepacket extends XmlObject {
	/**
	 * Resolved once, when the interface is first used, through this interface's own class loader;
	 * if the lookup fails, no packet can be created or parsed. Unsigned schema values sit in the
	 * next wider Java type: startregister (0..65535) is an int, and registercount and
	 * modbusfunctioncode (0..255) are shorts.
	 */
	public static final SchemaType type = (SchemaType) XmlBeans
			.typeSystemForClassLoader(
					Xmlmodbusvaluepacket.class.getClassLoader(),
					"schemaorg_apache_xmlbeans.system.s37C3566D4517BB3F84040BEB15E39ABB")
			.resolveHandle("xmlmodbusvaluepacket65cetype");

	/**
	 * Gets the "startregister" element
	 */
	public int getStartregister();

	/**
	 * Gets (as xml) the "startregister" element
	 */
	public XmlUnsignedShort xgetStartregister();

	/**
	 * Sets the "startregister" element
	 */
	public void setStartregister(int startregister);

	/**
	 * Sets (as xml) the "startregister" element
	 */
	public void xsetStartregister(XmlUnsignedShort startregister);

	/**
	 * Gets the "registercount" element
	 */
	public short getRegistercount();

	/**
	 * Gets (as xml) the "registercount" element
	 */
	public XmlUnsignedByte xgetRegistercount();

	/**
	 * Sets the "registercount" element
	 */
	public void setRegistercount(short registercount);

	/**
	 * Sets (as xml) the "registercount" element
	 */
	public void xsetRegistercount(XmlUnsignedByte registercount);

	/**
	 * Gets the "modbusfunctioncode" element
	 */
	public short getModbusfunctioncode();

	/**
	 * Gets (as xml) the "modbusfunctioncode" element
	 */
	public XmlUnsignedByte xgetModbusfunctioncode();

	/**
	 * Sets the "modbusfunctioncode" element
	 */
	public void setModbusfunctioncode(short modbusfunctioncode);

	/**
	 * Sets (as xml) the "modbusfunctioncode" element
	 */
	public void xsetModbusfunctioncode(XmlUnsignedByte modbusfunctioncode);

	/**
	 * Gets the "modbusvalues" element
	 */
	public Xmlmodbusvaluelist getModbusvalues();

	/**
	 * Sets the "modbusvalues" element
	 */
	public void setModbusvalues(Xmlmodbusvaluelist modbusvalues);

	/**
	 * Appends and returns a new empty "modbusvalues" element
	 */
	public Xmlmodbusvaluelist addNewModbusvalues();

	/**
	 * Gets the "valueformat" element
	 */
	public ValueformatType.Enum getValueformat();

	/**
	 * Gets (as xml) the "valueformat" element
	 */
	public ValueformatType xgetValueformat();

	/**
	 * Sets the "valueformat" element
	 */
	public void setValueformat(ValueformatType.Enum valueformat);

	/**
	 * Sets (as xml) the "valueformat" element
	 */
	public void xsetValueformat(ValueformatType valueformat);

	/**
	 * Gets the "version" attribute
	 */
	public int getVersion();

	/**
	 * Gets (as xml) the "version" attribute
	 */
	public XmlInt xgetVersion();

	/**
	 * True if has "version" attribute
	 */
	public boolean isSetVersion();

	/**
	 * Sets the "version" attribute
	 */
	public void setVersion(int version);

	/**
	 * Sets (as xml) the "version" attribute
	 */
	public void xsetVersion(XmlInt version);

	/**
	 * Unsets the "version" attribute
	 */
	public void unsetVersion();

	/**
	 * A factory class with static methods for creating instances
	 * of this type.
	 */

	public static final class Factory {
		/**
		 * Starts with no elements and no version attribute, so the required values still have to
		 * be set before the packet is valid.
		 */
		public static Xmlmodbusvaluepacket newInstance() {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader()
					.newInstance(type, null);
		}

		/**
		 * Same as newInstance(), but the options are applied when the instance is created.
		 */
		public static Xmlmodbusvaluepacket newInstance(XmlOptions options) {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader()
					.newInstance(type, options);
		}

		/** @param xmlAsString the string value to parse */
		public static Xmlmodbusvaluepacket parse(String xmlAsString)
				throws XmlException {
			// The root is checked against this type, and a document of another type raises
			// XmlException. A null options value means default parsing.
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, type, null);
		}

		public static Xmlmodbusvaluepacket parse(String xmlAsString,
				XmlOptions options) throws XmlException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					xmlAsString, type, options);
		}

		/** @param file the file from which to load an xml document */
		public static Xmlmodbusvaluepacket parse(File file)
				throws XmlException, IOException {
			// Reading from a file, URL, stream or reader can also raise IOException on top of
			// XmlException for bad content.
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					file, type, null);
		}

		public static Xmlmodbusvaluepacket parse(File file, XmlOptions options)
				throws XmlException, IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					file, type, options);
		}

		public static Xmlmodbusvaluepacket parse(URL u) throws XmlException,
				IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					u, type, null);
		}

		public static Xmlmodbusvaluepacket parse(URL u, XmlOptions options)
				throws XmlException, IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					u, type, options);
		}

		public static Xmlmodbusvaluepacket parse(InputStream is)
				throws XmlException, IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					is, type, null);
		}

		public static Xmlmodbusvaluepacket parse(InputStream is,
				XmlOptions options) throws XmlException, IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					is, type, options);
		}

		public static Xmlmodbusvaluepacket parse(Reader r) throws XmlException,
				IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					r, type, null);
		}

		public static Xmlmodbusvaluepacket parse(Reader r, XmlOptions options)
				throws XmlException, IOException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					r, type, options);
		}

		public static Xmlmodbusvaluepacket parse(XMLStreamReader sr)
				throws XmlException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					sr, type, null);
		}

		public static Xmlmodbusvaluepacket parse(XMLStreamReader sr,
				XmlOptions options) throws XmlException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					sr, type, options);
		}

		/**
		 * Parses from an existing DOM node instead of from text.
		 */
		public static Xmlmodbusvaluepacket parse(Node node) throws XmlException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					node, type, null);
		}

		public static Xmlmodbusvaluepacket parse(Node node, XmlOptions options)
				throws XmlException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					node, type, options);
		}

		/**
		 * The XMLInputStream variants can also raise XMLStreamException from the underlying
		 * stream.
		 */
		public static Xmlmodbusvaluepacket parse(XMLInputStream xis)
				throws XmlException, XMLStreamException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					xis, type, null);
		}

		public static Xmlmodbusvaluepacket parse(XMLInputStream xis,
				XmlOptions options) throws XmlException, XMLStreamException {
			return (Xmlmodbusvaluepacket) XmlBeans.getContextTypeLoader().parse(
					xis, type, options);
		}

		/**
		 * Wraps the stream so that it is validated against this type as it is read.
		 */
		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis) throws XmlException, XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
					xis, type, null);
		}

		public static XMLInputStream newValidatingXMLInputStream(
				XMLInputStream xis, XmlOptions options) throws XmlException,
				XMLStreamException {
			return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
					xis, type, options);
		}

		/**
		 * Only the static methods are meant to be used.
		 */
		private Factory() {
		} // No instance of this class allowed
	}
}
