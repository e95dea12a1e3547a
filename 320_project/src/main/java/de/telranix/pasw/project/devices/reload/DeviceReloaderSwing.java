/*
 * Runs a device reload through a SwingWorker. reloadDevices runs on a background worker thread,
 * and the outcome is checked back on the Swing event dispatch thread once it ends. execute only
 * schedules the worker and returns at once.
 */
package de.telranix.pasw.project.devices.reload;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class DeviceReloaderSwing implements IAssureNonBlockingDeviceReload {

    private class ReloadDevicesWorker extends SwingWorker<Void, Void> {
        
        private final IProjectDeviceManager m_ProjDevMgr;

        public ReloadDevicesWorker(IProjectDeviceManager projDevMgr) {
            m_ProjDevMgr = projDevMgr;
        }

        @Override
        protected Void doInBackground() throws Exception {
            m_ProjDevMgr.reloadDevices();
            return null;
        }

        @Override
        protected void done() {
            // done runs on the event dispatch thread after doInBackground ends, so get returns at
            // once. A failure from reloadDevices comes back wrapped in an ExecutionException and
            // is only logged as a warning, never rethrown.
            try {
                get();
            } catch (ExecutionException | InterruptedException e) {
                Logger.getLogger(ReloadDevicesWorker.class.getName()).log(Level.WARNING, "ReloadDevicesWorker execution failed", e); // NOI18N
            }
        }
        
    }
    
    @Override
    public void execute(IProjectDeviceManager projDevMgr) throws Exception {
        ReloadDevicesWorker reloadDevicesWorker = new ReloadDevicesWorker(projDevMgr);
        reloadDevicesWorker.execute();
    }
    
}
