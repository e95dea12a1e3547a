/*
 * Loads a firmware upgrade zip and parses its upgrade.xml, validated against a bundled XSD, into
 * metadata that names the firmware, changelog and terms entries. The constructor extracts first
 * because parsing reads upgrade.xml from the extracted map. A missing path leaves no entries and
 * null metadata, so isValid is false and version returns "". Accessors look up entries by the
 * names in the metadata, and text files prefer a variant for the locale's language.
 */
package de.telranix.pasw.device.umg801.services;

import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * Represents a firmware update file.
 */
public class FirmwareUpgradeFile
{
  private static final Logger LOGGER = Logger.getLogger(FirmwareUpgradeFile.class.getName());
  private static final String UPGRADE_XSD_RESOURCE = "de/telranix/pasw/device/umg801/resources/upgrade.xsd";

  /**
   * Maps each zip entry name to an input stream opened on that entry.
   */
  private final Map<String, InputStream> zipContents = new HashMap<>();
  /**
   * Null when upgrade.xml is absent or fails to parse or validate.
   */
  private UpgradeMetaData m_upgradeMetaData;

  public FirmwareUpgradeFile(final Path zipPath)
  {
    if (Files.exists(zipPath))
    {
      extractZipContents(zipPath);
      parseUpgradeXml();
    }
  }

  private void extractZipContents(final Path zipPath)
  {
    try
    {
      ZipFile zipFile = new ZipFile(zipPath.toFile());
      final Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements())
      {
        final ZipEntry entry = entries.nextElement();
        final InputStream stream = zipFile.getInputStream(entry);
        // If two entries share a name, the later stream replaces the earlier one.
        zipContents.put(entry.getName(), stream);
      }
    }
    catch (IOException e)
    {
      // Entries added before the failure stay in the map.
      LOGGER.log(Level.SEVERE, "Could not extract contents from upgrade zip.", e);
    }
  }

  public boolean isValid()
  {
    // Every condition must hold. A blank minimal version skips the semver check, so "" passes and
    // "abc" fails.
    return zipContents.containsKey("upgrade.xml") && m_upgradeMetaData != null
        && StringUtils.isNotBlank(m_upgradeMetaData.getFirmwareVersion()) && StringUtils
        .isNotBlank(m_upgradeMetaData.getDeviceType()) && zipContents.containsKey(m_upgradeMetaData.getFirmwareFileName()) && (
        StringUtils.isBlank(m_upgradeMetaData.getFirmwareMinimalVersion()) || isValidSemver());
  }

  private boolean isValidSemver()
  {
    boolean result;
    try
    {
      // Parsed only to test its syntax; LOOSE also accepts short forms such as "2.1".
      new Semver(m_upgradeMetaData.getFirmwareMinimalVersion(), Semver.SemverType.LOOSE);
      result = true;
    }
    catch (SemverException e)
    {
      LOGGER.log(Level.FINE, "Firmware version does not comply to semver specification: ", e);
      result = false;
    }
    return result;
  }

  public boolean isForDeviceType(final String deviceType)
  {
    // Exact, case-sensitive comparison with the metadata's device type.
    return m_upgradeMetaData.getDeviceType().equals(deviceType);
  }

  private void parseUpgradeXml()
  {
    // Without upgrade.xml the metadata stays null.
    if (!zipContents.containsKey("upgrade.xml"))
    {
      return;
    }

    final InputStream upgradeXml = zipContents.get("upgrade.xml");
    try
    {
      // Search the schema for validation
      JAXBContext context = JAXBContext.newInstance(UpgradeMetaData.class);
      SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      final URL resource = getClass().getClassLoader().getResource(UPGRADE_XSD_RESOURCE);
      assert resource != null;
      Schema schema = sf.newSchema(resource);

      // Unmarshal the content of upgrade.xml without resolving DTDs or external entities
      Unmarshaller unmarshaller = context.createUnmarshaller();
      // With the schema set, a file that does not match the XSD fails to unmarshal, is caught
      // below, and leaves the metadata null.
      unmarshaller.setSchema(schema);
      XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      m_upgradeMetaData = (UpgradeMetaData) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(upgradeXml));
    }
    catch (SAXException | JAXBException | XMLStreamException e)
    {
      LOGGER.log(Level.SEVERE, "Could not parse upgrade.xml: ", e);
    }
  }

  public String version()
  {
    if (m_upgradeMetaData == null)
    {
      // Returns "" rather than null when there is no metadata.
      return "";
    }
    return m_upgradeMetaData.getFirmwareVersion();
  }

  public InputStream firmware()
  {
    return zipContents.get(m_upgradeMetaData.getFirmwareFileName());
  }

  public Optional<String> changelog(final Locale locale)
  {
    if (m_upgradeMetaData == null || m_upgradeMetaData.getChangelogFileName() == null)
    {
      return Optional.empty();
    }
    return readFileContent(m_upgradeMetaData.getChangelogFileName(), locale);
  }

  public Optional<String> generalTerms(final EUpgradeItem upgradeItem, final Locale locale)
  {
    if (m_upgradeMetaData == null || m_upgradeMetaData.getGeneralTermsFileName() == null)
    {
      return Optional.empty();
    }
    // The lookup does not depend on upgradeItem, so every item gets the same terms file.
    return readFileContent(m_upgradeMetaData.getGeneralTermsFileName(), locale);
  }

  private Optional<String> readFileContent(final String fileName, final Locale locale)
  {
    // Falls back to the plain name when no localized entry exists, and returns empty when neither
    // exists.
    final String localizedFileName = findLocalizedFileName(fileName, locale);
    final InputStream contentStream = zipContents.get(localizedFileName);
    if (contentStream == null)
    {
      return Optional.empty();
    }
    try
    {
      // The content is decoded as UTF-8.
      final String content = IOUtils.toString(contentStream, "UTF-8");
      return Optional.of(content);
    }
    catch (IOException e)
    {
      LOGGER.log(Level.SEVERE, "Could not read contents of upgrade file.", e);
      return Optional.empty();
    }
  }

  /**
   * Consider a "fileName" of "changelog.pdf" and a locale "de". If the localized file name "changelog_de.pdf" is found,
   * this file name is returned. Otherwise, "changelog.pdf" is returned.
   *
   * @param fileName The default file name and the basis for the localized file name.
   * @param locale   The locale of which the file name should be located.
   * @return The localized file name of the default file name.
   */
  private String findLocalizedFileName(final String fileName, final Locale locale)
  {
    // The split happens only at the last dot: "notes.v2.pdf" becomes "notes.v2" and "pdf", while
    // "README" stays one part and is never localized.
    final String[] nameAndExtension = fileName.split("\\.(?=[^\\.]+$)");
    if (nameAndExtension.length > 1)
    {
      final String localizedFileName = nameAndExtension[0] + "_" + locale.getLanguage() + "." + nameAndExtension[1];
      if (zipContents.containsKey(localizedFileName))
      {
        return localizedFileName;
      }
    }
    return fileName;
  }

  public boolean acceptsFirmwareVersion(final String currentVersionString)
  {
    // A blank minimum accepts any current version, even one that cannot be parsed.
    if (StringUtils.isBlank(m_upgradeMetaData.getFirmwareMinimalVersion()))
    {
      return true;
    }
    boolean result;
    try
    {
      final Semver currentVersion = new Semver(currentVersionString, Semver.SemverType.LOOSE);
      // toStrict fills a missing minor or patch part with 0, so a minimum of 2.1 accepts 2.1.0.
      final Semver minimalVersion = new Semver(m_upgradeMetaData.getFirmwareMinimalVersion(), Semver.SemverType.LOOSE).toStrict();
      // For a current "2.0.5" and a minimum "2.1" (2.1.0), compareTo is negative, so the result is
      // false. An unparseable current version also gives false.
      result = currentVersion.compareTo(minimalVersion) >= 0;
    }
    catch (SemverException e)
    {
      LOGGER.log(Level.FINE, "Firmware version does not comply to semver specification: ", e);
      result = false;
    }
    return result;
  }

}
