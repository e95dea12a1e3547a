/*
 * Triggers a settings reload on every device of a project that offers a SettingsReloader in its
 * lookup. One handler per project is obtained through the static helper and registered as the
 * project's IReloadHandler service. On each call, reload looks up the project's device manager and
 * visits all of its devices.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.extdevice.virtual.settingsreload.SettingsReloader;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;

public class VirtualDeviceReloadHandler implements IReloadHandler
{

    private static final One2OneInstanceHelper<Project, VirtualDeviceReloadHandler> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    private VirtualDeviceReloadHandler(Project project)
    {
        m_Project = project;
    }

    @ProjectServiceProvider(service = IReloadHandler.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static VirtualDeviceReloadHandler oneInstancePerProject(Project project)
    {
        // The supplier binds a newly created handler to the given project.
        return HELPER.get(project, () -> new VirtualDeviceReloadHandler(project));
    }

    public int getPeriod()
    {
        return 1;
    }

    public void reload()
    {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Skips deleted devices, entries without a device object and devices whose lookup has no
        // SettingsReloader.
        devMan.getDevices().stream()
                .filter(devInfo -> !devInfo.isDeleted())
                .map(devInfo -> devInfo.getDevice())
                .filter(device -> device != null)
                .filter(device -> device.getLookup().lookup(SettingsReloader.class) != null)
                .forEach(device ->
                {
                    SettingsReloader reloader = device.getLookup().lookup(SettingsReloader.class);
                    reloader.reload();
                });
    }

    public int getPosition()
    {
        return 1000100;
    }

}
