/*
 * Names OnlineDataServiceUnevenHarmonics as the online data service class for this device. That
 * class halves harmonic indices and resolves value paths through the parent device and the base
 * device.
 */
package de.telranix.pasw.device.umg801_800ct8lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801_800ct8lp.services.OnlineDataServiceUnevenHarmonics;

public class ServiceClassProvider extends BaseService implements IServiceClassProvider {

    public ServiceClassProvider(IDevice device) {
        super(device);
    }

    @Override
    public Class onlineDataServiceClass() {
        return OnlineDataServiceUnevenHarmonics.class;
    }

}
