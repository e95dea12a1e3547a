/*
 * Contract for starting a reload of a project device manager's devices; each implementation
 * chooses the thread the reload runs on.
 */
package de.telranix.pasw.project.devices.reload;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

public interface IAssureNonBlockingDeviceReload {

    /** Non blocking Reload method */
    public void execute(IProjectDeviceManager projDevMgr) throws Exception;
    
}
