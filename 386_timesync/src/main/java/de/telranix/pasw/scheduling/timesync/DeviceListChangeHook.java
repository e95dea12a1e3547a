/*
 * Forwards the database layer's device-list events to the project's TimeSyncConfig, and the
 * framework gets one hook per project. oneInstancePerProject uses the shared helper so that
 * repeated requests for the same project share one instance. Each event method resolves
 * TimeSyncConfig afresh through the project lookups instead of caching it. So it sees whichever
 * instance the lookup holds when the event arrives.
 */
package de.telranix.pasw.scheduling.timesync;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.scheduling.timesync.configuration.TimeSyncConfig;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Set;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class DeviceListChangeHook implements IDeviceListChangeHook {

    /**
     * Keyed by project. The Callable is only a factory the helper may call when it has no instance
     * for that project yet.
     */
    private final static One2OneInstanceHelper<Project, DeviceListChangeHook> HELPER
            = new One2OneInstanceHelper<Project, DeviceListChangeHook>();

    private final Project m_Project;

    private DeviceListChangeHook(Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceListChangeHook oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<DeviceListChangeHook>() {

            @Override
            public DeviceListChangeHook call() throws Exception {
                return new DeviceListChangeHook(project);
            }
        });
    }

    public void deviceListReady() {
        // Goes through the Project found in m_Project's lookup, then through that project's
        // lookup, to reach TimeSyncConfig. The other three event methods repeat this path.
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(TimeSyncConfig.class).deviceListReady();
    }

    public void devicesAdded(Set<DeviceInformation> addedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(TimeSyncConfig.class).devicesAdded(addedList);
    }

    public void devicesChanged(Set<DeviceInformation> changedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(TimeSyncConfig.class).devicesChanged(changedList);
    }

    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        m_Project.getLookup().lookup(Project.class).getLookup().lookup(TimeSyncConfig.class).devicesDeleted(deletedList);
    }
}
