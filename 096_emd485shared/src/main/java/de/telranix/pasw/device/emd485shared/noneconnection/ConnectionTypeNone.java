/*
 * Connection type for working with no device attached. It registers the template-based values
 * service and the offline configuration service on the device.
 */
package de.telranix.pasw.device.emd485shared.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.emd485shared.services.ValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;

/**
 * EMD485 connection type without a device connection
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService( IValuesService.class, ValuesService.class);
        // Implementing classes are registered rather than instances; both shown classes offer a
        // constructor taking the IDevice.
        device.registerService(IConfigurationService.class , ConfigurationServiceOffline.class);
    }
}
