/*
 * Registers the device's service implementations for the case of no connection. Configuration
 * requests go to the local ConfigurationService, values go to the Modbus package's ValuesService,
 * and supported values go to a dummy implementation.
 */
package de.telranix.pasw.device.umg503.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.shared_503_505.noneconnection.BaseConnectionTypeNone;
import de.telranix.pasw.device.umg503.modbus.ValuesService;

/**
 *
 * ConnectionTypeNone specifies all services of the device when no connection is specified.
 *
 */
public class ConnectionTypeNone extends BaseConnectionTypeNone {

   @Override
   public void setupServices(final IDevice device) {
      // The device is given implementation classes, not instances; ConfigurationService offers a
      // constructor that takes the IDevice.
      device.registerService(IConfigurationService.class, ConfigurationService.class);

      device.registerService(IValuesService.class, ValuesService.class);
      device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);

   }
}
