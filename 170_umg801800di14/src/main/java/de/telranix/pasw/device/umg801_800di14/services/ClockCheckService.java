/*
 * Answers device-time queries for a module by forwarding them to the clock check service of the
 * root device that HierarchicalServiceHelper finds; the module reads no clock itself.
 */
package de.telranix.pasw.device.umg801_800di14.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;

public class ClockCheckService extends BaseService implements IClockCheckService {

    public ClockCheckService(IDevice device) {
        super(device);
    }

    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        IClockCheckService rootClockCheckService = rootClockCheckService();
        try {
            // An IOException from the root service propagates unchanged to the caller.
            return rootClockCheckService.fetchDeviceTimeSeconds();
        } finally {
            // The root service is fetched fresh on each call and closed in finally, so it is
            // released whether the fetch returns or throws.
            rootClockCheckService.closeService();
        }
    }

    /**
     * Resolves the root device and asks it for its own IClockCheckService.
     */
    private IClockCheckService rootClockCheckService() {
        IDevice root = HierarchicalServiceHelper.getRootDevice(getDevice());
        return root.getService(IClockCheckService.class);
    }
}
