/*
 * Serial port configuration item for this device family: it reuses the config module's serial port
 * configuration, gives it the base module's serial port helper, and serves as its own factory
 * item.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.umg103plusbase.confighelper.SerialPortHelperUMG103PlusBase;
import de.telranix.pasw.device.umg103plusconfig.configuration.SerialPortConfigurationUMG103PlusConfig;

public class SerialPortConfigurationUMG103Plus extends SerialPortConfigurationUMG103PlusConfig implements IConfigItemDefaultSetter,
                                                                                                          IConfigItemFactory<ISerialPortConfiguration> {

  public SerialPortConfigurationUMG103Plus() {
    // The helper is a shared singleton, so every instance of this class is built with the same
    // helper object.
    super(SerialPortHelperUMG103PlusBase.getInstance());
  }

  @Override
  public ISerialPortConfiguration getItem() {
    return this;
  }
}
