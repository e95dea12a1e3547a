package de.telranix.pasw.license.impl.base.serialization;

import de.telranix.license.model.LicenseRequest;
import de.telranix.pasw.license.core.api.exception.LicensePartException;
import de.telranix.pasw.license.core.api.serialization.ILicenseRequestFactory;
import de.telranix.pasw.license.core.api.serialpart.ISerialPartCalculator;
import de.telranix.pasw.license.impl.base.serialpart.SerialPartFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.openide.util.Lookup;

/**
 * Factory for the serialization of the LicenseRequest.
 */
public final class LicenseRequestFactory implements ILicenseRequestFactory {

	/**
	 * Stateless singleton; each create call queries the name service and all serial parts afresh.
	 */
	private static final ILicenseRequestFactory INSTANCE = new LicenseRequestFactory();
	private static final Logger LOG = Logger.getLogger(LicenseRequestFactory.class.getName());

	private LicenseRequestFactory() {
	}

	public static ILicenseRequestFactory getDefault() {
		return INSTANCE;
	}

	/**
	 * Creates a license request.
	 * 
	 * @param customText Text for license request.
	 * @return License request object.
	 */
	@Override
	public LicenseRequest create(String customText) {
		LicenseRequest licenseRequest = new LicenseRequest();
		// Creation time is the current moment, so two requests with the same text still differ.
		licenseRequest.setDateCreated(new Date());
		IApplicationNameService nameService = ((IApplicationNameService) Lookup.getDefault()
				.lookup(IApplicationNameService.class));
		licenseRequest.setCreatedBy(nameService.getApplicationFullName());
		licenseRequest.setCustomText(customText);

		// A name containing "service" or "web" in any case, e.g. "XWeb", gives SERVER; any other
		// name gives DESKTOP.
		String appNameLow = nameService.getApplicationName().toLowerCase();
		if (appNameLow.contains("service") || appNameLow.contains("web")) {
			licenseRequest.setInstallationType("SERVER");
		} else {
			licenseRequest.setInstallationType("DESKTOP");
		}
		// Keyed by getUniqueKey(); a later calculator with the same key replaces the earlier
		// value. Calculators that throw leave no entry, so the map can hold fewer entries than
		// there are calculators.
		Map<String, String> hashes = new HashMap<>(5);
		for (ISerialPartCalculator iSerialPartProvider : SerialPartFactory.getDefault().getAll()) {
			try {
				String serialPart = iSerialPartProvider.getSerialPart();
				hashes.put(iSerialPartProvider.getUniqueKey(), serialPart);
			} catch (LicensePartException ex) {
				// A failing serial part is skipped, the others are still used
				LOG.log(Level.WARNING, "The license request creation yielded an error!", ex);
			}
		}
		licenseRequest.setLicenseParts(hashes);

		return licenseRequest;
	}

	/**
	 * Creates a serialized license request.
	 * 
	 * @param customText Text for license request.
	 * @return XML representation of LicenseRequest, or an empty string on error.
	 */
	@Override
	public String createSerialized(String customText) {
		// Callers get an empty string instead of an exception when marshalling fails.
		return serializeLicenseRequest(create(customText));
	}

	/**
	 * Serializes an object to a XML string.
	 * 
	 * @param licenseRequest The object to serialize.
	 * @return Serialized object, or an empty String on error (!).
	 */
	private String serializeLicenseRequest(LicenseRequest licenseRequest) {
		StringWriter writer = new StringWriter();

		try {
			JAXBContext context = JAXBContext.newInstance(LicenseRequest.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.marshal(licenseRequest, writer);
		} catch (JAXBException ex) {
			// Logged, not thrown; the caller receives the writer's content as it stands.
			LOG.log(Level.SEVERE, "The serialization of the license request didn't go through!", ex);
		}
		return writer.toString();
	}

}
