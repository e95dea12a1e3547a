/*
 * Reloads the manager's devices directly on the calling thread, so execute returns only after
 * reloadDevices finishes, and any exception reaches the caller.
 */
package de.telranix.pasw.project.devices.reload;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

public class DeviceReloader implements IAssureNonBlockingDeviceReload {

    @Override
    public void execute(IProjectDeviceManager projDevMgr) throws Exception {
        projDevMgr.reloadDevices();
    }


}
