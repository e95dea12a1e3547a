package de.telranix.pasw.device.umg801_800ct24lp.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801_800ct8lp.services.OnlineDataServiceUnevenHarmonics;

/**
 * Names the online data service class of the measurement groups below the 800-CT24-LP.
 */
public class ServiceClassProvider extends BaseService implements IServiceClassProvider {

    public ServiceClassProvider(IDevice device) {
        super(device);
    }

    /**
     * Online data is served by the uneven harmonics variant, which halves harmonic indices, as for
     * the 800-CT8-LP.
     */
    @Override
    public Class onlineDataServiceClass() {
        return OnlineDataServiceUnevenHarmonics.class;
    }
}
