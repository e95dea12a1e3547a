package de.telranix.pasw.database;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public abstract class ConfigurationMarshaller {

	/**
	 * unmarshal a configuration which is stored as string
	 *
	 * @param marshalledObject string to unmarshal
	 * @return unmarshalled Configuration
	 * @throws JAXBException
	 */
	static public Configuration unmarshal(String marshalledObject) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(Configuration.class);
		Unmarshaller m = context.createUnmarshaller();
		// parse without DTDs and external entities
		XMLInputFactory xif = XMLInputFactory.newInstance();
		// External entities and DTDs are refused, so a stored string cannot pull in outside files
		// or expand entity definitions.
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		try {
			// A null or malformed string fails here rather than returning a partial Configuration.
			return (Configuration) m.unmarshal(xif.createXMLStreamReader(new StringReader(marshalledObject)));
		} catch (XMLStreamException ex) {
			// Stream errors are wrapped so callers only have to handle JAXBException, as declared.
			throw new JAXBException(ex);
		}
	}

	/**
	 * marshal a configuration to string
	 *
	 * @param config Configuration to marshal
	 * @return marshalled config
	 * @throws JAXBException
	 */
	static public String marshal(Configuration config) throws JAXBException {
		JAXBContext context = JAXBContext.newInstance(Configuration.class);
		Marshaller m = context.createMarshaller();
		StringWriter writer = new StringWriter();

		m.marshal(config, writer);

		return writer.toString();
	}
}
