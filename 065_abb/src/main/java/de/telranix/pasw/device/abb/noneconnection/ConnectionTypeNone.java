package de.telranix.pasw.device.abb.noneconnection;

import de.telranix.pasw.device.abb.services.ConfigurationService;
import de.telranix.pasw.device.abb.services.GlobalValuesService;
import de.telranix.pasw.device.abb.services.ValuesService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * Connection type of ABB devices without a device connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    /**
     * Only the services that work from the device template and the project are registered:
     * values, global values and configuration. Online data and system info need a connection.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }
}
