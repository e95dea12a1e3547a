package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;

import java.io.IOException;

/**
 * Service for checking the time synchronization with device.
 */
public class ClockCheckService extends BaseService implements IClockCheckService
{
    /**
     * Constructor
     * @param device - The device that provides the service
     */
    public ClockCheckService(IDevice device) {
        super(device);
    }

    // from IClockCheckService
    @Override
    public long fetchDeviceTimeSeconds() throws IOException
    {
        // pass on to the root device's service and close when finished here
        final IClockCheckService service = HierarchicalServiceHelper
                .getRootDevice(getDevice()).getService(IClockCheckService.class);
        // The root's service is closed in finally, so it is released even when fetching the time
        // throws. The time always comes from the root device's service.
        try {
            return service.fetchDeviceTimeSeconds();
        }
        finally {
            service.closeService();
        }
    }
}
