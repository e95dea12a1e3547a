/*
 * Wraps a DeviceInformation, which may be null, so it can be shown in a list under a user-facing
 * label.
 */
package de.telranix.pasw.scheduling.watchdog.ui.projectconfiguration.selection;

import de.telranix.pasw.database.DeviceInformation;

public class DeviceWrapper {

    private final DeviceInformation m_DeviceInfo;

    public DeviceWrapper(DeviceInformation devInfo) {
        m_DeviceInfo = devInfo;
    }

    public DeviceInformation getDevice() {
        return m_DeviceInfo;
    }

    public String getDisplayName() {
        String result;

        // Null gives the NoDeviceSelected text in angle brackets; a disabled device named X gives
        // "X [" plus the DeviceIsOffline text plus "]".
        if (m_DeviceInfo == null) {
            result = String.format("<%s>", Bundle.WatchdogConfigPanel_NoDeviceSelected());
        } else if (!m_DeviceInfo.isEnabled()) {
            result = String.format("%s [%s]", m_DeviceInfo.getDisplayName(), Bundle.WatchdogConfigPanel_DeviceIsOffline());
        } else {
            result = m_DeviceInfo.getDisplayName();
        }
        
        return result;
    }

}
