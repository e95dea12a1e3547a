/*
 * Sets up services for a device with no connection and adds an offline configuration service.
 */
package de.telranix.pasw.device.umg806lp.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.umg806lp.ConfigurationServiceOffline;

public class ConnectionTypeNone extends de.telranix.pasw.device.umg806.noneconnection.ConnectionTypeNone {
  @Override
  public void setupServices(final IDevice device) {
    super.setupServices(device);
    // This runs after the parent setup, so the binding comes after all of the parent's
    // registrations.
    device.registerService(IConfigurationService.class, ConfigurationServiceOffline.class);
  }
}
