/*
 * Hands device-list events from the database layer to the project's watchdog configuration. The
 * factory keeps one instance per project through a shared helper. Each callback finds the Project
 * in the project's own lookup, then the WatchdogConfig in that Project's lookup, and forwards the
 * call unchanged. No state is kept apart from the project.
 */
package de.telranix.pasw.scheduling.watchdog;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.scheduling.watchdog.configuration.WatchdogConfig;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Set;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class DeviceListChangeHook implements IDeviceListChangeHook {
    
    private static final One2OneInstanceHelper<Project, DeviceListChangeHook> HELPER =
            new One2OneInstanceHelper<>();
    
    private final Project m_Project;
    
    private DeviceListChangeHook(Project project) {
        m_Project = project;
    }
    
    /**
     * Registered as the IDeviceListChangeHook for this project type. The helper returns the
     * existing instance for a project that already has one, and otherwise creates one through the
     * Callable.
     */
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceListChangeHook oneInstancePerProject(Project project) {
        return HELPER.get(project, new Callable<DeviceListChangeHook>() {
            
            @Override
            public DeviceListChangeHook call() throws Exception {
                return new DeviceListChangeHook(project);
            }
        });
    }
    
    //<editor-fold defaultstate="collapsed" desc="delegated methods">
    @Override
    public void deviceListReady() {
        // The WatchdogConfig is looked up again on every call rather than cached, so each event
        // goes to whatever instance the project's lookup holds at that moment.
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(WatchdogConfig.class).deviceListReady();
    }
    
    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(WatchdogConfig.class).devicesAdded(addedList);
    }
    
    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(WatchdogConfig.class).devicesChanged(changedList);
    }
    
    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(WatchdogConfig.class).devicesDeleted(deletedList);
    }
    //</editor-fold>
}
