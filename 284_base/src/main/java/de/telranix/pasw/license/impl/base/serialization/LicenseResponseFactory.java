package de.telranix.pasw.license.impl.base.serialization;

import de.telranix.license.model.LicenseResponse;
import de.telranix.pasw.license.core.api.exception.LicenseXMLInvalidException;
import de.telranix.pasw.license.core.api.serialization.ILicenseResponseFactory;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * De-Serialization for the license file content.
 */
public final class LicenseResponseFactory implements ILicenseResponseFactory {
	/**
	 * Stateless singleton.
	 */
	private static final ILicenseResponseFactory INSTANCE = new LicenseResponseFactory();

	private LicenseResponseFactory() {
	}

	public static ILicenseResponseFactory getDefault() {
		return INSTANCE;
	}


	/**
	 * Deserializes a string: Creates an object from the XML in the given string.
	 * 
	 * @param licenseTextFromFile Serialized LicenseResponse.
	 * @return Deserialized LicenseResponse.
	 * @exception LicenseXMLInvalidException Invalid license XML.
	 */
	@Override
	public LicenseResponse create(String licenseTextFromFile) throws LicenseXMLInvalidException {
		try {
			// No DTDs or external entities in license XML
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			// Both properties must be set before createXMLStreamReader; readers created earlier do
			// not pick them up. With them the license text cannot pull in DTDs or external
			// entities.
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(new StringReader(licenseTextFromFile));
			// Unmarshalling from the configured stream reader rather than from the string keeps
			// these parser settings in effect.
			return (LicenseResponse) JAXBContext.newInstance(LicenseResponse.class).createUnmarshaller()
					.unmarshal(xmlReader);
		} catch (JAXBException ex) {
			throw new LicenseXMLInvalidException("License XML is invalid!", ex);
		} catch (XMLStreamException ex) {
			// Stream errors are wrapped in a JAXBException, so callers see the same cause type on
			// both failure paths.
			throw new LicenseXMLInvalidException("License XML is invalid!", new JAXBException(ex));
		}
	}

}
