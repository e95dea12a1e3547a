/*
 * Decides whether the device may connect, based on its deleted and enabled flags.
 */
package de.telranix.pasw.database.services;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IDeviceConnectionControlService;

public class DeviceConnectionControlService extends BaseInjectableService implements IDeviceConnectionControlService
{
    private final DeviceInformation m_DevInfo;

    public DeviceConnectionControlService(
            DeviceInformation devInfo
    )
    {
        m_DevInfo = devInfo;
    }

    @Override
    public boolean isConnectionAllowed()
    {
        // True only when the device is enabled and not deleted. For example, enabled but deleted
        // gives !(true || false), which is false.
        return !( m_DevInfo.isDeleted() || !m_DevInfo.isEnabled() );
    }
}
