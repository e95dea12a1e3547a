/*
 * Reads a firmware upgrade zip. It takes the first entry whose name ends in ".bin" as the binary,
 * and it loads "upgrade.properties" to get the target device type and the firmware version. It
 * keeps the zip path so that localized changelog text can be read later. Every extraction reopens
 * the zip and scans the entries in order, returning the first match. The upgrade counts as valid
 * only when the binary and the version were found and the device type matches the fixed constant.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.vdurmont.semver4j.Semver;
import com.vdurmont.semver4j.SemverException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class FirmwareUpgradeFile {

  private static final Logger LOGGER = Logger.getLogger(FirmwareUpgradeFile.class.getName());
  private static final String UPGRADE_DESCRIPTION_PROPERTIES = "upgrade.properties";
  private static final String CHANGELOG_FILENAME_WITHOUT_TYPE = "relnotes";
  private static final String DEVICE_TYPE = "UMG 806";
  private final byte[] m_FirmwareBinary;
  private final String m_UpgradeFirmwareVersion;
  private final String m_UpgradeDeviceType;
  private final Path m_ZipPath;

  /**
   * The zip is opened twice here, once for the binary and once for the properties. If the
   * properties entry is missing, an empty Properties object comes back, which leaves the device
   * type and the version null. A missing path leaves every field null, so isValid returns false.
   */
  public FirmwareUpgradeFile(Path zipPath) {
    if (Files.exists(zipPath)) {
      m_FirmwareBinary = extractUpgradeBinary(zipPath);
      Properties upgradeProperties = extractUpgradeProperties(zipPath);
      m_UpgradeDeviceType = readDeviceType(upgradeProperties);
      m_UpgradeFirmwareVersion = readFirmwareVersion(upgradeProperties);
      m_ZipPath = zipPath;
    } else {
      LOGGER.log(Level.SEVERE, "Path to upgrade zip doesn't exist.");
      m_FirmwareBinary = null;
      m_UpgradeDeviceType = null;
      m_UpgradeFirmwareVersion = null;
      m_ZipPath = null;
    }
  }

  /**
   * Both strings are parsed in loose semver mode. For example, an upgrade version "2.1.0" against
   * a current "2.0.32" gives true, and equal versions also give true. If either string fails to
   * parse, the exception is logged and the result is false.
   */
  public boolean hasHigherOrEqualFirmwareVersionThan(String currentVersionString) {
    try {
      Semver currentVersion = new Semver(currentVersionString, Semver.SemverType.LOOSE);
      Semver upgradeVersion = new Semver(m_UpgradeFirmwareVersion, Semver.SemverType.LOOSE);
      return upgradeVersion.isGreaterThanOrEqualTo(currentVersion);
    } catch (SemverException e) {
      LOGGER.log(Level.FINE, "Firmware version does not comply to semver specification: ", e);
    }
    return false;
  }

  public String getFirmwareVersion() {
    return m_UpgradeFirmwareVersion;
  }

  /**
   * The device type must equal "UMG 806" exactly, including the space and the letter case.
   */
  public boolean isValid() {
    return !Objects.isNull(m_FirmwareBinary)
        && !Objects.isNull(m_UpgradeFirmwareVersion)
        && DEVICE_TYPE.equals(m_UpgradeDeviceType);
  }

  public byte[] getFirmwareBinary() {
    return m_FirmwareBinary;
  }

  /**
   * A missing entry and an empty entry both come back as "", so either case triggers a single
   * retry in English. The locale check stops the recursion there. For example, German looks for
   * "relnotes.de" and then "relnotes.en".
   */
  protected String extractChangelog(Locale locale) {
    String extractedText = extractText(CHANGELOG_FILENAME_WITHOUT_TYPE, locale);

    if ("".equals(extractedText) && locale != Locale.ENGLISH) {
      return extractChangelog(Locale.ENGLISH);
    }

    return extractedText;
  }

  /**
   * Only the language code is appended to the base name, so any country or variant in the locale
   * is ignored. The bytes are decoded as UTF-8.
   */
  protected String extractText(String baseFilename, Locale locale) {
    String filename = baseFilename + "." + locale.getLanguage();
    byte[] textAsBytes = extractFromZip(m_ZipPath, zipEntry -> zipEntry.getName().equals(filename));
    if (textAsBytes == null) {
      LOGGER.log(Level.INFO, "Could not find " + filename + " in upgrade zip");
      return "";
    }

    return new String(textAsBytes, StandardCharsets.UTF_8);
  }

  /**
   * Never returns null. A missing entry gives empty properties, and a load error keeps whatever
   * was parsed before the failure.
   */
  private Properties extractUpgradeProperties(Path zipPath) {
    Properties properties = new Properties();

    byte[] upgradeProperties = extractFromZip(zipPath, zipEntry -> zipEntry.getName().equals(UPGRADE_DESCRIPTION_PROPERTIES));
    if (upgradeProperties == null) {
      LOGGER.log(Level.SEVERE, "Could not find upgrade.properties in upgrade zip");
      return properties;
    }

    try {
      properties.load(new ByteArrayInputStream(upgradeProperties));
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, "Error reading properties file.", e);
    }

    return properties;
  }

  /**
   * Returns null when no entry ends in ".bin". If several do, only the first in zip order is used.
   */
  private byte[] extractUpgradeBinary(Path zipPath) {
    byte[] upgradeBinary = extractFromZip(zipPath, zipEntry -> zipEntry.getName().endsWith(".bin"));
    if (upgradeBinary == null) {
      LOGGER.log(Level.SEVERE, "Could not find binary in upgrade zip");
    }
    return upgradeBinary;
  }

  /**
   * The matching entry is read fully before try-with-resources closes the zip. Returns null both
   * when nothing matches and when an IOException occurs.
   */
  private byte[] extractFromZip(Path zipPath, Predicate<ZipEntry> predicate) {
    try (ZipFile zipFile = new ZipFile(zipPath.toFile())) {
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      while (entries.hasMoreElements()) {
        ZipEntry zipEntry = entries.nextElement();
        if (predicate.test(zipEntry)) {
          return IOUtils.toByteArray(zipFile.getInputStream(zipEntry));
        }
      }
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, "Error extracting content from upgrade zip.", e);
    }

    return null;
  }

  /**
   * Returns null when the "device" key is absent, which makes isValid false.
   */
  private String readDeviceType(Properties upgradeProperties) {
    return upgradeProperties.getProperty("device");
  }

  private String readFirmwareVersion(Properties upgradeProperties) {
    return upgradeProperties.getProperty("firmware-version");
  }

}
