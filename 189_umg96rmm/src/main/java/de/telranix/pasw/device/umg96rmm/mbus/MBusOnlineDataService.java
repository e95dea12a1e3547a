/*
 * Supplies online data through the shared M-Bus base service, decoding readings with this device's
 * MBusUserData and reporting a preferred update interval of 500.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.mbusbase.services.AbstractMBusOnlineDataService;

public class MBusOnlineDataService extends AbstractMBusOnlineDataService {
    private static final int PREFERRED_UPDATE_INTERVAL = 500;
    
    public MBusOnlineDataService(IDevice device) {
        super(device, new MBusUserData());
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
    
}
