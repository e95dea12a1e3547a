/*
 * Reports the sync time of a virtual device as the oldest last-synced time among the input devices
 * its description requires. The wrapped device's ProgramService supplies the description, and its
 * required-device set is scanned while holding this object's lock.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ILastSyncedService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.extdevice.virtual.services.ProgramService;

import java.util.Set;

public class LastSyncedService implements ILastSyncedService
{
    private final IDevice m_Device;

    public LastSyncedService(IDevice device)
    {
        m_Device = device;
    }

    public long getLastSynced()
    {
        de.telranix.pasw.extdevice.virtual.services.ProgramService prgService = m_Device.getService(de.telranix.pasw.extdevice.virtual.services.ProgramService.class);
        VirtualDeviceDescription devDesc = prgService.getDeviceDescription();
        long result;
        if (devDesc != null)
        {
            synchronized (this)
            {
                final Set<DeviceInformation> requiredDevices = devDesc.getRequiredDevices();
                long temp = Long.MAX_VALUE;
                for (DeviceInformation devInfo : requiredDevices)
                {
                    if (devInfo == null)
                    {
                        temp = Long.MAX_VALUE;
                        break;
                    }
                    temp = Math.min(temp, devInfo.getLastSynced());
                }
                // Long.MAX_VALUE stands for "no usable time": an empty set, or a null entry that
                // resets temp and breaks the loop, yields 0. Inputs synced at 500 and 300 yield
                // 300.
                result = temp == Long.MAX_VALUE ? 0 : temp;
            }
        }
        else
            result = 0;

        return result;
    }

}
