/*
 * Supplies the device-type label "Generic modbus device" to BaseConfiguration; all other
 * configuration behavior is inherited.
 */
package de.telranix.pasw.device.genericmodbus.configuration;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;

/**
 * Configuration Modul for GenericModbus
 */
public class Configuration extends BaseConfiguration {

  @Override
  protected String getDeviceType() {
    return "Generic modbus device";
  }
}
