/*
 * Holds metadata for a firmware upgrade package as plain string properties: the device type, the
 * firmware version, the minimal firmware version, and the file names of the firmware image,
 * changelog and general terms. The XmlRootElement annotation lets JAXB bind it to and from an XML
 * document, filling the fields through the getter and setter pairs. No validation or version
 * comparison happens here, so any property may stay null when its element is absent.
 */
package de.telranix.pasw.device.umg801.services;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class UpgradeMetaData {
  private String deviceType;
  private String firmwareVersion;

  /**
   * Kept as a string like firmwareVersion; nothing in this class checks one version against the
   * other.
   */
  private String firmwareMinimalVersion;
  private String firmwareFileName;
  private String changelogFileName;
  private String generalTermsFileName;

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public String getFirmwareVersion() {
    return firmwareVersion;
  }

  public void setFirmwareVersion(String firmwareVersion) {
    this.firmwareVersion = firmwareVersion;
  }

  public String getFirmwareFileName() {
    return firmwareFileName;
  }

  public void setFirmwareFileName(String firmwareFileName) {
    this.firmwareFileName = firmwareFileName;
  }

  public String getChangelogFileName() {
    return changelogFileName;
  }

  public void setChangelogFileName(String changelogFileName) {
    this.changelogFileName = changelogFileName;
  }

  public String getGeneralTermsFileName() {
    return generalTermsFileName;
  }

  public void setGeneralTermsFileName(String generalTermsFileName) {
    this.generalTermsFileName = generalTermsFileName;
  }

  public String getFirmwareMinimalVersion() {
    return firmwareMinimalVersion;
  }

  public void setFirmwareMinimalVersion(String firmwareMinimalVersion) {
    this.firmwareMinimalVersion = firmwareMinimalVersion;
  }
}
