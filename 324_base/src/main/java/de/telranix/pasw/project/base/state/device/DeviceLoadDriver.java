/*
 * Registered under the "IProject/state" service path as the state driver for the LoadingDevices
 * state. It initialises the project's device manager, reloads its devices, then calls onStartup on
 * every loaded device that offers an IStartUpService. The response is OK whenever these steps
 * return normally.
 */
package de.telranix.pasw.project.base.state.device;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IStartUpService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import java.util.List;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class DeviceLoadDriver implements IStateDriver
{
    public DeviceLoadDriver() {
    }

    @Override
    public ProjectState getSourceState()
    {
        return DatabaseProjectState.LoadingDevices;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {
        // Precondition: the project lookup must hold an IProjectDeviceManager, since it is used
        // without a null check.
        IProjectDeviceManager devMgr = project.getLookup().lookup(IProjectDeviceManager.class);
        devMgr.init();
        devMgr.reloadDevices();
        // The startup pass runs after reloadDevices, so it iterates over the freshly reloaded
        // device list.
        startupDevices(devMgr);

        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    private void startupDevices(IProjectDeviceManager devMgr)
    {
        List<DeviceInformation> devices = devMgr.getDevices();

        for (DeviceInformation deviceInformation : devices)
        {
            IDevice dev = deviceInformation.getDevice();
            // Entries without a device object are skipped rather than failing the whole state.
            if (dev != null)
            {
                if (dev.hasService(IStartUpService.class))
                {
                    IStartUpService service = dev.getService(IStartUpService.class);
                    // An exception thrown here propagates out of driveState and stops the loop, so
                    // any remaining devices are not started.
                    service.onStartup();
                }
            }
        }
    }

}
