/*
 * Keeps the device list passed to setDevices and returns that same list from getDevices.
 */
package de.telranix.pasw.scripting.gridvis.script.requestor.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scripting.gridvis.script.requestor.IDevicesRequestor;

import java.util.List;

public class DevicesRequestor implements IDevicesRequestor {
    
    /**
     * Package-private, unlike the private fields of the sibling requestors; the list reference is
     * kept as passed, so later changes to that list show through getDevices.
     */
    List<DeviceInformation> m_Devices;

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        m_Devices = devices;
    }
    
    public List<DeviceInformation> getDevices() {
        return m_Devices;
    }
    
}
