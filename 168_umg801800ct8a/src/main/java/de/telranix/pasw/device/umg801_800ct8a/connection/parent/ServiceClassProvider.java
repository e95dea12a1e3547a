package de.telranix.pasw.device.umg801_800ct8a.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801basemodule.services.OnlineDataServiceStraightHarmonics;

/**
 * Names the online data service class of the measurement groups below the 800-CT8-A.
 */
public class ServiceClassProvider extends BaseService implements IServiceClassProvider {

    public ServiceClassProvider(IDevice device) {
        super(device);
    }

    /**
     * Online data is served by the straight harmonics variant, as for the base module.
     */
    @Override
    public Class onlineDataServiceClass() {
        return OnlineDataServiceStraightHarmonics.class;
    }
}
