/*
 * Starts a device reload on a newly created thread by wrapping reloadDevices in a JavaFX Task, so
 * execute returns at once.
 */
package de.telranix.pasw.project.devices.reload;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;

public class DeviceReloaderFX implements IAssureNonBlockingDeviceReload {

    @Override
    public void execute(IProjectDeviceManager projDevMgr) throws Exception {
        ReloadDevicesTask reloadDevicesTask = new ReloadDevicesTask(projDevMgr);
        // Task.run catches whatever call throws and stores it as the task's failure, so the
        // exception stays on this thread and execute's caller never sees it.
        Thread thread = new Thread(reloadDevicesTask);
        thread.start();
    }
    
    private class ReloadDevicesTask extends Task<Void> {

        private final IProjectDeviceManager m_ProjDevMgr;
        
        public ReloadDevicesTask(IProjectDeviceManager projDevMgr) {
            m_ProjDevMgr = projDevMgr;
        }
        
        @Override
        protected Void call() throws Exception {
            try {
                m_ProjDevMgr.reloadDevices();
            } catch (Exception e) {
                // The log entry is the only trace of a failure, because the task is held only in a
                // local variable and nobody reads its exception afterwards.
                Logger.getLogger(DeviceReloaderFX.class.getName()).log(Level.SEVERE, "Device reload failed", e);
                throw e;
            }
            return null;
        }
        
    }

}
