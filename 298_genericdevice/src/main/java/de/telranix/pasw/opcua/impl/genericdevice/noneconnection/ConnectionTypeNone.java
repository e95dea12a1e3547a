package de.telranix.pasw.opcua.impl.genericdevice.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.opcua.impl.genericdevice.services.SupportedValuesService;
import de.telranix.pasw.opcua.impl.genericdevice.services.ValuesService;

/**
 * Connection type of the generic OPC UA client without a connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    /**
     * Without a connection only the value services are offered.
     */
    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, SupportedValuesService.class);
    }
}
