package de.telranix.pasw.device.umg801system.noneconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg801system.services.ValuesService;

/**
 * Connection type of the UMG801 system without a connection. Only the values, which the root
 * device's value manager knows, are offered; online data needs the parent connection.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
    }
}
