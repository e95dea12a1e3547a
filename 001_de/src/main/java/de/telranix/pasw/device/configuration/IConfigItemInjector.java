package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.IDevice;

/**
 * Use this interface to implement configuration items of your
 * own and them to the configuration of a device.
 * 
 *
 */
public interface IConfigItemInjector 
{
  /**
   * Items can be added to deviceconfig through its injectConfigurationItem method, and the device
   * argument allows choosing them per device.
   */
  public void injectConfigItems(IConfiguration deviceconfig, IDevice device);
}
