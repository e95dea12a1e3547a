package de.telranix.pasw.device.umg96rmm.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

/**
 * Connection type for a UMG 96RM-M without a connection. The configuration holds defaults only and
 * the values come from the fixed {@link DummyValueMap}.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IConfigurationService.class, NoneConnConfigService.class);
        device.registerService(IValuesService.class, NoneConnValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    }
}
