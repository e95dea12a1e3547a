/*
 * Singleton that produces license files in two ways: it writes a basic license as unsigned XML to
 * a new temporary file, and it splits the text of a signed license file into its content and
 * Base64 signature, which become a LicenseFile. The license extension is read once, when the
 * instance is built, and is used for temporary file names. create relies on exctractParts always
 * returning two elements.
 */
package de.telranix.pasw.license.impl.base.file;

import de.telranix.license.model.LicenseResponse;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.file.ILicenseFile;
import de.telranix.pasw.license.core.api.file.ILicenseFileManager;
import de.telranix.pasw.license.impl.base.LicenseFactory;
import de.telranix.pasw.license.impl.base.constants.Base;
import de.telranix.pasw.license.impl.base.serialization.LicenseRequestFactory;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FileUtils;
import org.openide.util.Lookup;

/**
 * This class has functionalities to deal with license files in Java.
 */
public final class LicenseFileManager implements ILicenseFileManager {

	/**
	 * Built eagerly when the class loads, so the bundle lookup in the constructor runs at that
	 * time.
	 */
	private static final ILicenseFileManager INSTANCE = new LicenseFileManager();
	private static final Logger LOG = Logger.getLogger(LicenseFileManager.class.getName());

	private final String m_LicenseFileExtension;

	// Singleton Pattern
	private LicenseFileManager() {
		m_LicenseFileExtension = Base.getLicenseExtension();
	}

	public static ILicenseFileManager getDefault() {
		return INSTANCE;
	}

	@Override
	public File createTempBasicLicense() throws IOException {
		// The extension is the suffix of the temp file name; the file exists but stays empty until
		// createBasic has written it.
		File result = File.createTempFile("basiclic", m_LicenseFileExtension);
		createBasic(result);
		return result;
	}

        private void createBasic(File licenseFile) throws IOException {
                LicenseResponse basicLic = new LicenseResponse();

                GregorianCalendar cal = new GregorianCalendar();
                // The end date is 100 years from the current time, stored in milliseconds.
                cal.add(Calendar.YEAR, 100);
                basicLic.setEndDate(cal.getTimeInMillis());
                basicLic.setLicensee("Basic License");
                // Needs an IApplicationNameService in the default Lookup; the lookup result is
                // dereferenced without a null check.
                basicLic.setActivatedVersion(((IApplicationNameService) Lookup.getDefault().lookup(IApplicationNameService.class)).getApplicationVersion());
                // Embeds a new request built from this machine's serial parts, so the basic
                // license is tied to the current hardware.
                basicLic.setLicenseRequest(LicenseRequestFactory.getDefault().create("Basic License"));
                basicLic.setEdition(Edition.BASIC.name());
                basicLic.setDeviceCount(LicenseFactory.BASIC_DEVICE_COUNT);
                basicLic.setLicenseId("Basic License");

                StringWriter writer = new StringWriter();

		try {
			// A marshalling failure is rethrown as IOException before anything is written, so the
			// file keeps its empty state.
			JAXBContext context = JAXBContext.newInstance(LicenseResponse.class);
			Marshaller marshaller = context.createMarshaller();
			marshaller.marshal(basicLic, writer);
		} catch (JAXBException ex) {
			throw new IOException("Trial license couldn't be created!", ex);
		}

		// UTF 8 is mandatory
		FileUtils.write(licenseFile, writer.toString(), "utf-8");
	}

	@Override
	public ILicenseFile create(String signatureAndContent) {
		String[] parts = exctractParts(signatureAndContent);
		return new LicenseFile(parts[0], parts[1]);
	}

	/**
	 * Returns an array of 2 elements: license text and the Base64 signature.
	 * 
	 * @param signatureAndContent Text from license file.
	 * @return See above.
	 */
	private String[] exctractParts(String signatureAndContent) {
		String beginMarker = "-----BEGIN";
		// Text without any BEGIN marker is used whole as content, with an empty signature.
		if (!signatureAndContent.contains(beginMarker)) {
			return new String[] { signatureAndContent, "" };
		}
		// Every marker line raises the mode by one. For example, BEGIN, two XML lines, BEGIN, one
		// signature line and END give mode 1 for the XML, mode 2 for the signature and mode 3 at
		// the end. Lines before the first marker and after the third are dropped.
		int mode = 0; // 0 = intro, 1 = data, 2 = signature, 3 = end
		StringBuilder data = new StringBuilder();
		StringBuilder sigBase64 = new StringBuilder();
		BufferedReader reader = new BufferedReader(new StringReader(signatureAndContent));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith(beginMarker) || line.startsWith("-----END")) {
					mode++;
					continue;
				}
				switch (mode) {
				case 1:
					data.append(line);
					// readLine strips the line terminators, so appending '\n' gives canonical line
					// breaks even for input with "\r\n".
					data.append('\n');
					break;
				case 2:
					sigBase64.append(line);
					sigBase64.append('\n');
					break;
				}

			}
		} catch (IOException ioe) {
			// If reading fails anyway, whatever was collected so far is returned.
			LOG.log(Level.SEVERE, "This should never happen! We are reading from a String!", ioe);
		}
		return new String[] { data.toString(), sigBase64.toString() };
	}

	@Override
	public String getLicenseFileExtension() {
		return m_LicenseFileExtension;
	}

	@Override
	public File getLicenseFile(File dir) {
		// The file name is fixed and does not use m_LicenseFileExtension.
		return new File(dir, "license2.lic");
	}

}
