/*
 * Passes device-list events on to the project's OnlineValueConfig. A static helper keyed by
 * Project supplies the hook that the platform registers for the project type. Each callback looks
 * up the Project in the stored project's lookup, then the OnlineValueConfig in that project's
 * lookup, and forwards the same set unchanged.
 */
package de.telranix.pasw.scheduling.onlinerecording;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Set;
import java.util.concurrent.Callable;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class DeviceListChangeHook implements IDeviceListChangeHook
{
    /**
     * Keyed by Project; filled in the static block at the end of the class, before any factory
     * call can run.
     */
    private static final One2OneInstanceHelper<Project, DeviceListChangeHook> m_HELPER;

    private final Project m_Project;

    private DeviceListChangeHook(Project _project)
    {
        m_Project = _project;
    }

    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DeviceListChangeHook oneInstancePerProject(final Project a_Project)
    {
        // Hands the helper a factory that builds a hook bound to a_Project; the factory is only
        // the creation path, and the helper decides when it is called.
        return m_HELPER.get(a_Project, new Callable<DeviceListChangeHook>()
        {

            @Override
            public DeviceListChangeHook call() throws Exception
            {
                return new DeviceListChangeHook(a_Project);
            }
        });
    }

    @Override
    public void deviceListReady()
    {
        // NetBeans lookups return null when nothing is registered, so a project without a Project
        // or OnlineValueConfig entry makes this chain, and the three copies below, throw
        // NullPointerException.
        m_Project
            .getLookup()
            .lookup(Project.class)
            .getLookup()
            .lookup(OnlineValueConfig.class)
            .deviceListReady();
    }

    @Override
    public void devicesAdded(final Set<DeviceInformation> _addedList)
    {
        m_Project
            .getLookup()
            .lookup(Project.class)
            .getLookup()
            .lookup(OnlineValueConfig.class)
            .devicesAdded(_addedList);
    }

    @Override
    public void devicesChanged(final Set<DeviceInformation> _changedList)
    {
        m_Project
            .getLookup()
            .lookup(Project.class)
            .getLookup()
            .lookup(OnlineValueConfig.class)
            .devicesChanged(_changedList);
    }

    @Override
    public void devicesDeleted(final Set<DeviceInformation> _deletedList)
    {
        m_Project
            .getLookup()
            .lookup(Project.class)
            .getLookup()
            .lookup(OnlineValueConfig.class)
            .devicesDeleted(_deletedList);
    }

    static
    {
        m_HELPER = new One2OneInstanceHelper<Project, DeviceListChangeHook>();
    }
}
