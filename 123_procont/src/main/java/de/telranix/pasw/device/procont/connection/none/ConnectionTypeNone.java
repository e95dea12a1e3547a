/*
 * Maps three service interfaces of the unconnected device to implementation classes: values to
 * ValuesService, supported values to DummySupportedValuesService, and configuration to the
 * unqualified ConfigurationService class.
 */
package de.telranix.pasw.device.procont.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.procont.services.ValuesService;

/**
 * Connection type for a device with no connection; it registers the services the device uses in
 * that state.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        // Unlike the two value services, configuration gets a binding too, so
        // IConfigurationService is registered even without a connection.
        device.registerService(IConfigurationService.class, ConfigurationService.class);
    }
}
