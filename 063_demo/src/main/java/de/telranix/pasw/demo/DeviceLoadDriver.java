package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.demo.services.OnlineDataService;
import de.telranix.pasw.demo.services.OnlineValuesService;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.lookup.ServiceProvider;

/**
 * This is a strategy for Device-Loading process, which determines if the online values of device modules/devices should be 
 * simulated or not.
 * DemoMode is enabled if the feature-toggle is set and the method isDemo(project) of the DemoHelper is returning true
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class DeviceLoadDriver implements IStateDriver
{

    private static final String PASW_FEATURE_NAME = "pasw-feature-demo-mode";
    private final static String KEY_PROJECTCONFIG_SIMULATE_ONLINEVALUES = "SimulateOnlineValues";

    //Allow the demo mode (via feature-toggle)
    public static final boolean IS_FEATURE_DEMO_MODE = Boolean.parseBoolean(System.getProperty(PASW_FEATURE_NAME, "false"));

    /**
     * Reads the online value simulation setting from the project configuration.
     *
     * @param project the project
     * @return true if simulation is enabled, otherwise false
     */
    private static boolean isSimulationEnabledForProject(IProject project)
    {
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        return config.getBoolean(KEY_PROJECTCONFIG_SIMULATE_ONLINEVALUES, Boolean.FALSE);
    }

    public DeviceLoadDriver()
    {
    }

    @Override
    public ProjectState getSourceState()
    {
        // This driver runs on the LoadingDeviceSubsystemsOnce state of the project.
        return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
    }

    @Override
    public StateDriverResponse driveState(IProject project)
    {

        // The toggle is read once at class initialisation from the system property
        // "pasw-feature-demo-mode". Later property changes have no effect.
        if (IS_FEATURE_DEMO_MODE)
        {
            Logger.getLogger(DeviceLoadDriver.class.getName()).log(Level.INFO, "simulation of online values activated by feature-toggle.");
        }

        // Both the toggle and the project's demo marker file are required. A project without the
        // marker keeps its normal device services.
        if (IS_FEATURE_DEMO_MODE && DemoHelper.isDemo(project))
        {
            Logger.getLogger(DeviceLoadDriver.class.getName()).log(Level.INFO, String.format("Activate simulation of online values for project '%s'", ProjectUtils.getInformation(project).getName()));
            IProjectDeviceManager devMgr = project.getLookup().lookup(IProjectDeviceManager.class);
            changeDeviceServices(devMgr);
        }

        // Always OK, whether or not simulation was activated.
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    /**
     * Add services to simulate online values
     *
     * @param devMgr device Manager
     */
    private void changeDeviceServices(IProjectDeviceManager devMgr)
    {
        List<DeviceInformation> devices = devMgr.getDevices();
        for (DeviceInformation deviceInformation : devices)
        {
            IDevice dev = deviceInformation.getDevice();
            // Devices without an IDevice are skipped. The others get demo services only when
            // DemoHelper.isDeviceSimulated returns true.
            if (dev != null)
            {
                if(DemoHelper.isDeviceSimulated(deviceInformation))
                {
                    // Registers the demo implementations under the online-values and online-data
                    // service interfaces of this device.
                    dev.registerService(IOnlineValuesService.class, OnlineValuesService.class);
                    dev.registerService(IOnlineDataService.class, OnlineDataService.class);
                }

            }
        }
    }
}
