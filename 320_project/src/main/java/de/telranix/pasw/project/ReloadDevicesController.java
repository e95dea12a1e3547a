/*
 * Chooses a device-reload strategy based on the calling thread, then hands it the project device
 * manager given at construction.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.devices.reload.DeviceReloader;
import de.telranix.pasw.project.devices.reload.DeviceReloaderFX;
import de.telranix.pasw.project.devices.reload.DeviceReloaderSwing;
import de.telranix.pasw.project.devices.reload.IAssureNonBlockingDeviceReload;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

public class ReloadDevicesController {

    private final IProjectDeviceManager m_ProjDevMgr;

    public ReloadDevicesController(IProjectDeviceManager projDevMgr) {
        m_ProjDevMgr = projDevMgr;
    }

    public void reloadDevices() throws Exception {

        IAssureNonBlockingDeviceReload devReloader;

        // The checks run in a fixed order: the Swing event dispatch thread first, then the JavaFX
        // application thread, and any other thread gets the plain DeviceReloader.
        if (SwingUtilities.isEventDispatchThread()) {
            devReloader = new DeviceReloaderSwing();
        } else if (Platform.isFxApplicationThread()) {
            devReloader = new DeviceReloaderFX();
        } else {
            devReloader = new DeviceReloader();
        }

        devReloader.execute(m_ProjDevMgr);
    }
}
