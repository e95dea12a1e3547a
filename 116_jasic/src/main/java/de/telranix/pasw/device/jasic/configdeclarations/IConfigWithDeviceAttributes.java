package de.telranix.pasw.device.jasic.configdeclarations;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

/**
 * Interface für Konfigurationen, die für die Prüfung Geräteinformationen benötigen,
 * die nicht vom User verändert werden können.
 */
public interface IConfigWithDeviceAttributes extends IConfiguration {
  /**
   * Returns attributes the user cannot change, such as the firmware release.
   */
  public DeviceAttributesForConfig getDeviceAttributes();
}
