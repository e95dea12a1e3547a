/*
 * Reports the oldest last-sync time among the devices that a virtual device requires, taken from
 * the device description of the device's ProgramService. The result is 0 when there is no
 * description, when the required set is empty, or when any entry in it is null.
 */
package de.telranix.pasw.extdevice.virtualcommon;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ILastSyncedService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;

import java.util.Set;

public class LastSyncedService implements ILastSyncedService {

    private final IDevice m_Device;

    /**
     * Creates a {@code LastSyncedService} object for the given device
     *
     * @param device the device
     */
    public LastSyncedService(IDevice device) {
        m_Device = device;
    }

    /**
     * @return the oldest importing time
     */
    @Override
    public long getLastSynced() {
        ProgramService prgService = m_Device.getService(ProgramService.class);
        VirtualDeviceDescription devDesc = prgService.getDeviceDescription();
        if (devDesc != null) {
            synchronized (this) {
                final Set<DeviceInformation> requiredDevices = devDesc.getRequiredDevices();
                long temp = Long.MAX_VALUE;
                for (DeviceInformation devInfo : requiredDevices) {
                    // A null entry throws away any minimum found so far, so the whole result falls
                    // back to 0.
                    if (devInfo == null) {
                        temp = Long.MAX_VALUE;
                        break;
                    }
                    temp = Math.min(temp, devInfo.getLastSynced());
                }
                // Long.MAX_VALUE means nothing was found: for sync times 500 and 300 the result is
                // 300, and for an empty set it is 0.
                return Long.MAX_VALUE != temp ? temp : 0;
            }
        }
        return 0;
    }
}
