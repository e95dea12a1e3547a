package de.telranix.pasw.project.base.provider.scripting;

import de.telranix.pasw.server.core.scripting.IDeviceServerInformation;

/**
 * Data Transfer class for basic Server information for Devices.
 */
public class DeviceServerInformation implements IDeviceServerInformation {

    private final boolean m_IsAssigned;

    /**
     * Package-private, so only this package creates instances; the assignment flag is fixed at
     * construction.
     */
    DeviceServerInformation(boolean b) {
        m_IsAssigned = b;
    }

    @Override
    public boolean isAssignedToServer() {
        return m_IsAssigned;
    }
}
