package de.telranix.pasw.device.umg800vm.connection.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.umg800vm.connection.parent.ValuesAndPathsProviderService;
import de.telranix.pasw.device.umg800vm.services.ValuesService;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;

/**
 * Connection type of the 800-VM without a connection. It registers the services that the parent
 * connection offers without a connectable root device.
 */
public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory {

    @Override
    public void setupServices(IDevice device) {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }
}
