package de.telranix.pasw.device.jasic.configdeclarations;

/**
 * Immer im Zusammenhang verwenden mit {@link IConfigWithDeviceAttributes}.<br>
 * <br>
 * Geräteinfos, die nicht vom User verändert werden können, aber für die Prüfung oder Verarbeitung notwendig sind.
 */
public class DeviceAttributesForConfig {
  /**
   * This stays null until it is set, so readers must allow for an unknown firmware release.
   */
  private Float m_FWrelease = null;

  public void setFirmwareRelease(Float fwRelease) {
    m_FWrelease = fwRelease;
  }

  public Float getFirmwareRelease() {
    return m_FWrelease;
  }

}
