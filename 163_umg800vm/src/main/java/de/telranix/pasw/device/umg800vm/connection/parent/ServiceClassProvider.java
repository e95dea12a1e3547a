/*
 * Tells callers of `IServiceClassProvider` which online data service class to use. The answer is
 * always `OnlineDataServiceUnevenHarmonics`, whose harmonic index mapping halves the index taken
 * from a value type.
 */
package de.telranix.pasw.device.umg800vm.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg800vm.services.OnlineDataServiceUnevenHarmonics;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;

public class ServiceClassProvider extends BaseService implements IServiceClassProvider {

    public ServiceClassProvider(IDevice device) {
        super(device);
    }

    @Override
    public Class onlineDataServiceClass() {
        return OnlineDataServiceUnevenHarmonics.class;
    }
}
