/*
 * Loads a firmware upgrade zip fully into memory and reads its upgrade.xml description. It then
 * reports whether the package is complete, which device type and version it targets, and whether a
 * device's current version meets the minimum. It also returns the firmware, changelog and
 * general-terms contents. The constructor extracts every entry into a name-to-bytes map and parses
 * the metadata from it, and every later query reads only that map and the parsed metadata. Call
 * isValid() first, because isForDeviceType, firmware and acceptsFirmwareVersion dereference the
 * metadata.
 */
package de.telranix.pasw.device.umg801.services.upgrade;

import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.umg801.services.upgrade.descriptionfile.LoaderForUpgradeXml;
import de.telranix.pasw.device.umg801.services.upgrade.descriptionfile.UpgradeMetaDataType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

public class FirmwareUpgradeFile {

    private static final Logger LOGGER
            = Logger.getLogger(FirmwareUpgradeFile.class.getName());

    private static final String UPGRADE_XSD_RESOURCE
            = "de/telranix/pasw/device/umg801/resources/upgrade.xsd";
    private static final String UPGRADE_DESCRIPTION_XML = "upgrade.xml";

    /**
     * Maps each zip entry's full name to its bytes, so nested entries keep their folder prefix in
     * the key.
     */
    private final Map<String, byte[]> zipContents = new HashMap<>();
    /**
     * Null when upgrade.xml is absent, cannot be parsed, or yields no metadata.
     */
    private UpgradeMetaData m_upgradeMetaData;

    /**
     * A path that does not exist leaves both fields empty, so isValid() is false and version()
     * returns an empty string.
     */
    public FirmwareUpgradeFile(Path zipPath) {
        if (Files.exists(zipPath)) {
            extractZipContents(zipPath);
            parseUpgradeXml();
        }
    }

    /**
     * An IOException ends extraction and is only logged. Entries read before it stay in the map.
     */
    private void extractZipContents(Path zipPath) {
        try (ZipFile zipFile = new ZipFile(zipPath.toFile())) {

            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();

                try (InputStream stream = zipFile.getInputStream(entry)) {
                    zipContents.put(entry.getName(), IOUtils.toByteArray(stream));
                }
            }

        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", ex);
        }
    }

    /**
     * Validity requires the description file and parsed metadata with a non-blank version and
     * device type. It also requires the named firmware entry inside the zip and a minimum version
     * that is blank or loosely parseable as semver.
     */
    public boolean isValid() {
        return zipContents.containsKey(UPGRADE_DESCRIPTION_XML)
                && m_upgradeMetaData != null
                && StringUtils.isNotBlank(m_upgradeMetaData.getFirmwareVersion())
                && StringUtils.isNotBlank(m_upgradeMetaData.getDeviceType())
                && zipContents.containsKey(m_upgradeMetaData.getFirmwareFileName())
                //Ensure, that semver strings are correct
                && (StringUtils.isBlank(m_upgradeMetaData.getFirmwareMinimalVersion()) || isValidSemver(m_upgradeMetaData.getFirmwareMinimalVersion()));
    }

    private boolean isValidSemver(String firmwareVersionString) {
        try {
            new Semver(firmwareVersionString, Semver.SemverType.LOOSE);
        } catch (SemverException e) {
            LOGGER.log(Level.FINE, "Firmware version does not comply to semver specification: ", e);
            return false;
        }
        return true;
    }

    /**
     * The comparison ignores case and needs parsed metadata.
     */
    public boolean isForDeviceType(String deviceType) {
        return m_upgradeMetaData.getDeviceType().equalsIgnoreCase(deviceType);
    }

    private void parseUpgradeXml() {
        if (!zipContents.containsKey(UPGRADE_DESCRIPTION_XML)) {
            return;
        }
        InputStream upgradeXml = new ByteArrayInputStream(zipContents.get(UPGRADE_DESCRIPTION_XML));

        Optional<UpgradeMetaDataType> metaData;
        try {
            metaData = new LoaderForUpgradeXml().loadUpgradeMetaData(upgradeXml);
            m_upgradeMetaData = metaData.map(data -> new UpgradeMetaData(data)).orElse(null);
        } catch (SAXException | JAXBException ex) {
            LOGGER.log(Level.FINE, String.format("Could not parse upgrade description file '%s': ", UPGRADE_DESCRIPTION_XML), ex);
            m_upgradeMetaData = null;
        } finally {
            IOUtils.closeQuietly(upgradeXml);
        }
    }

    public String version() {
        if (m_upgradeMetaData == null) {
            return "";
        }
        return m_upgradeMetaData.getFirmwareVersion();
    }

    /**
     * Returns null, not an empty stream, when the named firmware entry is not in the zip.
     */
    public InputStream firmware() {
        return Optional.ofNullable(zipContents.get(m_upgradeMetaData.getFirmwareFileName()))
                .map(array -> new ByteArrayInputStream(array))
                .orElse(null);
    }

    /**
     * Uses the changelog name for the locale's language, falling back to the English one. When
     * neither is configured, Optional.map turns the null name into an empty result; a name that is
     * missing from the zip also gives empty.
     */
    public Optional<String> changelog(Locale locale) {
        return Optional.ofNullable(m_upgradeMetaData)
                .map(data -> fetchFileNameForChangeLog(data, locale))
                .flatMap(this::readFileContent);
    }

    private String fetchFileNameForChangeLog(UpgradeMetaData data, Locale locale) {
        return data.getChangeLogFileName(locale)
                .orElse(m_upgradeMetaData.getChangeLogFileName(Locale.ENGLISH).orElse(null));
    }

    public Optional<String> generalTerms(EUpgradeItem upgradeItem, Locale locale) {
        return Optional.ofNullable(m_upgradeMetaData)
                .map(data -> fetchFileNameForGeneralTerms(data, locale))
                .flatMap(this::readFileContent);
    }

    private String fetchFileNameForGeneralTerms(UpgradeMetaData data, Locale locale) {
        return data.getGeneralTermsFileName(locale)
                .orElse(m_upgradeMetaData.getGeneralTermsFileName(Locale.ENGLISH).orElse(null));
    }

    /**
     * Tries the language-suffixed variant of the name before the plain one.
     */
    private Optional<String> readFileContent(String fileName, Locale locale) {
        //check, if file is localized in zip file
        String localizedFileName = findLocalizedFileName(fileName, locale);
        return readFileContent(localizedFileName);
    }

    /**
     * Decodes the entry as UTF-8. An unknown name gives an empty result.
     */
    private Optional<String> readFileContent(String localizedFileName) {
        byte[] contentArray = zipContents.get(localizedFileName);

        if (contentArray == null) {
            return Optional.empty();
        }

        try {
            String content = new String(contentArray, "UTF-8");
            return Optional.of(content);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Could not read contents of upgrade file.", ex);
        }
        return Optional.empty();
    }

    /**
     * Splits at the last dot only, so for "notes.v2.txt" and German it checks "notes.v2_de.txt". A
     * name without a dot is returned unchanged.
     */
    private String findLocalizedFileName(String fileName, Locale locale) {
        /* split to name and extension*/
        String[] nameAndExtension = fileName.split("\\.(?=[^\\.]+$)");

        if (nameAndExtension.length > 1) {
            String localizedFileName = nameAndExtension[0] + "_" + locale.getLanguage()
                    + "." + nameAndExtension[1];

            if (zipContents.containsKey(localizedFileName)) {
                return localizedFileName;
            }
        }
        return fileName;
    }

    /**
     * A blank minimum accepts any version. Otherwise the current version must be strict semver.
     * With a minimum of "2.1", "2.0.5" is rejected and "2.1.0" is accepted, while "2.1" fails to
     * parse and is rejected.
     */
    public boolean acceptsFirmwareVersion(String currentVersionString) {
        if (StringUtils.isBlank(m_upgradeMetaData.getFirmwareMinimalVersion())) {
            return true;
        }

        try {
            Semver currentVersion = new Semver(currentVersionString, Semver.SemverType.STRICT);
            // toStrict fills a missing minor or patch part with 0, so a minimum of 2.1 accepts 2.1.0.
            Semver minimalVersion = new Semver(m_upgradeMetaData.getFirmwareMinimalVersion(), Semver.SemverType.LOOSE).toStrict();

            return currentVersion.isGreaterThanOrEqualTo(minimalVersion);
        } catch (SemverException e) {
            LOGGER.log(Level.FINE, "Firmware version does not comply to semver specification: ", e);
        }
        return false;
    }
}
