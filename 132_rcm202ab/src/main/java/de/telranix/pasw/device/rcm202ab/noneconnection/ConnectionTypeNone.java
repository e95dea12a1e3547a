package de.telranix.pasw.device.rcm202ab.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.rcm202ab.services.ValuesService;

/**
 * Connection type for a device with no connection; it registers the services the device uses in
 * that state.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    public ConnectionTypeNone() {
    }

    @Override
    public void setupServices(final IDevice device) {
        // Values use the device's template, supported values a dummy service, and configuration
        // the offline service from this package.
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        // The inputs of the device are types of their own: Input01 and Input02 are not mapped to the
        // measurement ports of other devices.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }
}
