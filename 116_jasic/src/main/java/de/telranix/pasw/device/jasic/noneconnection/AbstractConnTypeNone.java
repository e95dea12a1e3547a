/*
 * Base for no-connection types that also act as service factories. setupServices first registers
 * the offline configuration service on the device. It then passes the same device to the
 * subclass's registerAdditionalServices for any further services.
 */
package de.telranix.pasw.device.jasic.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;

public abstract class AbstractConnTypeNone extends AbstractBaseConnTypeNone
                                                           implements IServiceFactory {

   @Override
   public void setupServices(IDevice device) {
      // Registered before the subclass hook runs, so every subclass starts with the configuration
      // service already in place.
      device.registerService(IConfigurationService.class, ConfigurationService.class);

      registerAdditionalServices(device);
   }

   protected abstract void registerAdditionalServices(IDevice device);
}
