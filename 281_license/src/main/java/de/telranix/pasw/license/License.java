/*
 * Validates and represents a product license that arrives as text, optionally split by BEGIN/END
 * marker lines into XML data and a Base64 signature. For signed text, the constructor loads a
 * keystore from the classpath and checks the signing certificate against a pinned root encoding.
 * It then verifies a SHA1withRSA signature over the UTF-8 data, unmarshals it with JAXB into a
 * LicenseResponse, and scores the hardware parts recorded in its request against the current
 * machine. Unsigned text is accepted only as a trial whose licensee equals TRIAL_LICENSEE. One
 * static provider list builds license requests, the system id and the match check, so provider
 * keys must stay the same across all three.
 */
package de.telranix.pasw.license;

import de.telranix.license.model.LicenseRequest;
import de.telranix.license.model.LicenseResponse;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.provider.CpuProvider;
import de.telranix.pasw.license.provider.DiskSizeProvider;
import de.telranix.pasw.license.provider.MacProvider;
import de.telranix.pasw.license.provider.MachineIdProvider;
import de.telranix.pasw.license.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.spi.ISerialPartProvider;
import de.telranix.pasw.license.spi.LicensePartException;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.base64.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public final class License {

    /**
     * Marks unsigned trial text; createTrial writes the same literal, so both must stay equal or
     * trial files stop being recognised.
     */
    public static final String TRIAL_LICENSEE = "Trial License";
    // DER encoding of the trusted root certificate (placeholder)
    private static final byte[] ROOT_FINGER_PRINT = new byte[]{};
    /**
     * Each provider's unique key must match a key stored in issued licenses, or the constructor
     * rejects the license as corrupt; the array order also fixes the line order of getSystemId.
     */
    private static final ISerialPartProvider[] g_LicenseParts = new ISerialPartProvider[]{new CpuProvider(), new DiskSizeProvider(), new MacProvider(), new MachineIdProvider()};
    private LicenseResponse m_Response = null;
    private boolean m_Valid;
    private final String m_LicenseText;
    private final String m_SignatureText;
    private Edition m_Edition;

    static {
        // Runs once at class load, so every provider has the default lookup before any request,
        // system id or check uses it.
        for (ISerialPartProvider part : g_LicenseParts) {
            part.setLookup(Lookup.getDefault());
        }
    }

    /**
     * Yields an invalid license with zero devices and id "-1"; the edition stays null, and
     * isValidForEdition still returns false because isValid is checked first.
     */
    public License() {
        m_Valid = false;
        m_LicenseText = "";
        m_SignatureText = "";
        m_Edition = null;
        m_Response = new LicenseResponse();
        m_Response.setDeviceCount(0L);
        m_Response.setLicenseId("-1");
        m_Response.setLicensee("INVALID");
    }

    public License(String license) throws KeyStoreException, IOException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, NoSuchProviderException, SignatureException, InvalidLicenseException {
        char[] password = new char[]{'c', 'h', 'a', 'n', 'g', 'e', 'i', 't'};

        KeyStore keyStore = setupKeystore(password);
        Certificate gridVisCert = setupCertificate(keyStore);

        // parts[0] is the data and parts[1] the signature, which is empty when the text has no
        // BEGIN marker; that empty signature selects the unsigned branch below.
        String[] parts = exctractParts(license);
        m_LicenseText = parts[0];
        m_SignatureText = parts[1];

        // Create a Signature object to use
        // for verifying the data from the license.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(gridVisCert);
        Charset charset = Charset.forName("utf-8");
        // The data is fed as UTF-8 bytes, including the '\n' that exctractParts appends to every
        // line, so the signature must have been made over that exact form.
        signature.update(charset.encode(m_LicenseText));
        m_Valid = false;
        if (!m_SignatureText.isEmpty()) {
            try {
                // A false result is rethrown as SignatureException so that it and a malformed
                // signature both end as the same InvalidLicenseException.
                m_Valid = signature.verify(Base64.decode(m_SignatureText));
                if (!m_Valid) {
                    throw new SignatureException("Not valid.");
                }
            } catch (SignatureException e) {
                throw new InvalidLicenseException(Bundle.LicenseInvalidSignature());
            }
            try {
                JAXBContext context = JAXBContext.newInstance(LicenseResponse.class);
                Unmarshaller unmarshaller = context.createUnmarshaller();

                // The XML is parsed only after the signature has been accepted.
                m_Response = (LicenseResponse) unmarshaller.unmarshal(new StringReader(m_LicenseText));
            } catch (JAXBException ex) {
                throw new InvalidLicenseException(Bundle.LicenseXMLInvalid(), ex);
            }
            LicenseRequest licenseRequest = m_Response.getLicenseRequest();


            // The lookup result is the only source of the installation type, and the check below
            // skips entirely when it is null.
            IInstallationTypeProvider insttype = (IInstallationTypeProvider) Lookup.getDefault().lookup(IInstallationTypeProvider.class);
            /*
             * if no installation type provider is available
             * the installation type is not checked
             */
            if (insttype != null && !insttype.getInstallationType().name().equals(licenseRequest.getInstallationType())) {
                throw new InvalidLicenseException(Bundle.LicenseNotForThisInstallation());
            }
            // Every stored key must belong to a provider. A provider that throws
            // LicensePartException leaves used false, so that license is rejected as corrupt
            // rather than scored lower.
            Map<String, String> licenseParts = licenseRequest.getLicenseParts();
            int count = 0;
            float checkresult = 0f;
            for (Iterator<String> it = licenseParts.keySet().iterator(); it.hasNext();) {
                String key = it.next();
                boolean used = false;
                for (ISerialPartProvider iSerialPartProvider : g_LicenseParts) {
                    if (key.equals(iSerialPartProvider.getUniqueKey())) {
                        try {
                            float ret = iSerialPartProvider.checkSerialPart(licenseParts.get(key));
                            // Logs each part's score at WARNING level.
                            Logger.getLogger(License.class.getName()).log(Level.WARNING, String.format("%s=%f", iSerialPartProvider.getUniqueKey(), ret));
                            count++;
                            checkresult += ret;
                            used = true;
                        } catch (LicensePartException ex) {
                            Exceptions.printStackTrace(ex);
                        }
                        break;
                    }
                }
                if (!used) {
                    throw new InvalidLicenseException(Bundle.LicenseCorruptInstallation());
                }
            }
            // The average score must reach 0.75. For example, four parts scoring 1, 1, 0.5 and 0.5
            // give 3/4 = 0.75 and pass, while 1, 1, 0.5 and 0 give 0.625 and fail.
            if ((checkresult / count) < 0.75f) {
                m_Valid = false;
                throw new InvalidLicenseException(Bundle.LicenseNotForThisInstallation());
            }
        } else {
            try {
                JAXBContext context = JAXBContext.newInstance(LicenseResponse.class);
                Unmarshaller unmarshaller = context.createUnmarshaller();
                // unsigned input: parse without DTDs and external entities
                XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
                xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                LicenseResponse mayBeTrial = (LicenseResponse) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(m_LicenseText)));
                // Only the trial licensee is accepted here; a new response is built so that only
                // the end date is taken from the unsigned text.
                if (TRIAL_LICENSEE.equals(mayBeTrial.getLicensee())) {
                    m_Response = new LicenseResponse();
                    m_Response.setEndDate(mayBeTrial.getEndDate());
                    // An expired trial still counts as valid but allows zero devices; before the
                    // end date it allows five.
                    if (System.currentTimeMillis() >= m_Response.getEndDate()) {
                        m_Response.setDeviceCount(0L);
                    } else {
                        m_Response.setDeviceCount(5L);
                    }
                    m_Response.setLicensee(TRIAL_LICENSEE);
                    m_Response.setEdition(Edition.BASIC.name());
                    m_Response.setTags(new String[]{Tag.TRIAL.name()});
                    m_Valid = true;
                }
            } catch (JAXBException ex) {
                throw new InvalidLicenseException(Bundle.LicenseXMLInvalid(), ex);
            } catch (XMLStreamException ex) {
                throw new InvalidLicenseException(Bundle.LicenseXMLInvalid(), new JAXBException(ex));
            }
        }
        // Edition.valueOf throws IllegalArgumentException if the response's edition name matches
        // no constant.
        m_Edition = Edition.valueOf(m_Response.getEdition());
    }

    /**
     * Each tag stores a string that may differ from its constant name; isTagged(Tag) compares that
     * string, so PLANER matches "CONSULTANT". TRIAL's string equals its name, which the trial path
     * relies on when it stores Tag.TRIAL.name().
     */
    public enum Tag {

        INTERNAL("TELRANIX_INTERN"),
        PLANER("CONSULTANT"),
        TRIAL("TRIAL");
        private final String m_Tag;

        private Tag(String tag) {
            m_Tag = tag;
        }

        public String getTagString() {
            return m_Tag;
        }
    }

    public enum Edition {

        BASIC, PROFESSIONAL, ENTERPRISE, SERVICE, WEB;

        /**
         * Uses declaration order as rank, so BASIC is included in every edition and
         * PROFESSIONAL.isIncludedIn(ENTERPRISE) is true while the reverse is false; reordering the
         * constants changes what each license grants.
         */
        public boolean isIncludedIn(License.Edition e) {
            return ordinal() <= e.ordinal();
        }
    }

    public String[] getTags() {
        return m_Response.getTags();
    }

    public boolean isTagged(Tag tag) {
        return isTagged(tag.getTagString());
    }

    public boolean isTagged(String target) {
        for (String tag : m_Response.getTags()) {
            if ((target).equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the XML request a user sends out to obtain a signed license, carrying the same part
     * keys the constructor later checks.
     */
    public static String createLicenseRequest(String customText) {
        LicenseRequest licenseRequest = new LicenseRequest();

        licenseRequest.setDateCreated(new Date());
        IApplicationNameService as = (IApplicationNameService) Lookup.getDefault().lookup(IApplicationNameService.class);
        licenseRequest.setCreatedBy(as.getApplicationFullName());
        licenseRequest.setCustomText(customText);
        String appNameLow = as.getApplicationName().toLowerCase();
        // A lowercase application name containing "service" or "web" marks a server install; for
        // example, "Report Web" becomes SERVER, and any other name becomes DESKTOP.
        if (appNameLow.indexOf("service") != -1 || appNameLow.indexOf("web") != -1) {
            licenseRequest.setInstallationType("SERVER");
        } else {
            licenseRequest.setInstallationType("DESKTOP");
        }
        Map<String, String> hashes = new HashMap<>(5);
        for (ISerialPartProvider iSerialPartProvider : g_LicenseParts) {
            try {
                // A provider that fails is printed and left out of the map, so the request may
                // hold fewer parts than there are providers.
                String serialPart = iSerialPartProvider.getSerialPart();
                hashes.put(iSerialPartProvider.getUniqueKey(), serialPart);
            } catch (LicensePartException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        licenseRequest.setLicenseParts(hashes);
        StringWriter writer = new StringWriter();
        try {
            JAXBContext context = JAXBContext.newInstance(LicenseRequest.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.marshal(licenseRequest, writer);
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        }
        return writer.toString();
    }

    /**
     * Feeds empty text to the constructor; any exception it throws is printed, and the method then
     * returns null.
     */
    static License getInvalidOne() {
        try {
            License license = new License("");
            return license;
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            return null;
        }
    }

    public String getActivatedVersion() {
        return m_Response.getActivatedVersion();
    }

    public long getDeviceCount() {
        return m_Response.getDeviceCount();
    }

    public long getEndDate() {
        return m_Response.getEndDate();
    }

    /**
     * Writes unsigned XML whose end date is one calendar month from now, so the constructor later
     * reads it through the trial branch.
     */
    static void createTrial(File licenseFile) throws IOException {
        LicenseResponse trialLicense = new LicenseResponse();
        GregorianCalendar cal = new GregorianCalendar();
        cal.add(GregorianCalendar.MONTH, 1);
        trialLicense.setEndDate(cal.getTimeInMillis());
        trialLicense.setLicensee("Trial License");
        StringWriter writer = new StringWriter();
        try {
            JAXBContext context = JAXBContext.newInstance(LicenseResponse.class);
            Marshaller marshaller = context.createMarshaller();
            marshaller.marshal(trialLicense, writer);
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        }
        // Written as UTF-8; if marshalling failed, the file receives whatever the writer holds.
        FileUtils.write(licenseFile, writer.toString(), "utf-8");
    }

    /**
     * Produces one "key:value\r\n" line per provider in array order. On failure the exception
     * message is appended without a line break, so the next key continues on the same line.
     */
    public String getSystemId() {
        StringBuilder sb = new StringBuilder();
        for (ISerialPartProvider iSerialPartProvider : g_LicenseParts) {
            sb.append(iSerialPartProvider.getUniqueKey()).append(":");
            try {
                sb.append(iSerialPartProvider.getSerialPart()).append("\r\n");
            } catch (LicensePartException ex) {
                sb.append(ex.getMessage());
            }
        }
        return sb.toString();
    }

    public String getLicenseId() {
        return m_Response.getLicenseId();
    }

    public String getLicensee() {
        return m_Response.getLicensee();
    }

    /**
     * Counts marker lines: lines after the first marker go to the data, lines after the second go
     * to the signature, and lines after any later marker are dropped; the marker lines themselves
     * are never kept.
     */
    private String[] exctractParts(String license) throws IOException {
        String beginMarker = "-----BEGIN";

        /*
         * try maybe the license has no signature
         */
        if (license.indexOf(beginMarker) == -1) {
            // Text without a marker is returned whole as data with an empty signature.
            return new String[]{license, ""};
        }

        int mode = 0;
        // Separate the data and signature.
        StringBuilder data = new StringBuilder();
        StringBuilder sigBase64 = new StringBuilder();

        BufferedReader reader = new BufferedReader(new StringReader(license));
        String line = "";
        while ((line = reader.readLine()) != null) {
            // Detect the markers that enclose the data and signature sections.
            if (line.startsWith("-----BEGIN") || line.startsWith("-----END")) {
                ++mode;
                continue;
            }

            // The first section is the data.
            if (mode == 1) {
                // Every kept line ends with '\n', whatever line ending the input used, and this is
                // the exact form the signature is checked against.
                data.append(line).append('\n');
            } else if (mode == 2) {
                sigBase64.append(line).append('\n');
            }
        }

        return new String[]{data.toString(), sigBase64.toString()};
    }

    /**
     * Returns the signing certificate only when the root certificate's DER encoding equals
     * ROOT_FINGER_PRINT byte for byte, and null otherwise.
     */
    private Certificate setupCertificate(KeyStore keyStore) throws NoSuchAlgorithmException, NoSuchProviderException, CertificateException, InvalidKeyException, KeyStoreException, SignatureException, CertificateEncodingException {
        Certificate result = null;
        Certificate janRootCert = keyStore.getCertificate("janitzaroot");

        if (Arrays.equals(janRootCert.getEncoded(), ROOT_FINGER_PRINT)) {
            // Get the GridVis License certificate pair from the KeyStore.
            Certificate gridVisCert = keyStore.getCertificate("GridVisLicense");

            // Verify that the certificate was signed by the public key in the Telranix root certificate.
            gridVisCert.verify(janRootCert.getPublicKey());
            // Reached only after verify accepts the signature made with the root's public key;
            // verify throws when it does not.
            result = gridVisCert;
        }
        return result;
    }

    /**
     * Loads the keystore from a classpath resource and closes the stream in finally even when load
     * fails. A null stream makes load initialise an empty keystore.
     */
    private KeyStore setupKeystore(char[] password) throws NoSuchAlgorithmException, IOException, KeyStoreException, CertificateException {
        // Load the keystore from the JAR file.
        KeyStore result = KeyStore.getInstance("JKS");
        InputStream fis = getClass().getResourceAsStream("/de/telranix/pasw/license/keys/license_keystore.jks");
        try {
            result.load(fis, password);
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
        return result;
    }

    public boolean isValid() {
        return m_Valid;
    }

    public Edition getEdition() {
        return m_Edition;
    }

    /**
     * True only for a valid license whose edition ranks at or above e; for example, an ENTERPRISE
     * license passes for BASIC but not for WEB.
     */
    public boolean isValidForEdition(Edition e) {
        return isValid() && e.isIncludedIn(m_Edition);
    }
}
