package de.telranix.pasw.device.core.config.api.configuration;

import de.telranix.pasw.configuration.Element;

/**
 * Base identity for a device.
 */
public interface IIdentity extends IConfigurationItem {

  String PROPERTY_NAME = "IDENTITY_NAME";
  String PROPERTY_DESCRIPTION = "IDENTITY_DESC";

  /**
   * A name for the device.
   *
   */
  Element<String> getName();

  /**
   * A description for the device.
   *
   */
  Element<String> getDescription();

  /**
   * Identities are always placed under COMMON instead of the UNKNOWN default.
   */
  @Override
  public default WebconfigCategory getCategory() {
    return WebconfigCategory.COMMON;
  }

}
