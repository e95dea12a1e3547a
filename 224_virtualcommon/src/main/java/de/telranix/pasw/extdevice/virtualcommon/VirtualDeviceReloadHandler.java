/*
 * Reloads settings of virtual devices in one project: reload() asks the project's device manager
 * for its devices, skips deleted entries and those without a loaded IDevice, and calls reload() on
 * each device whose lookup holds a SettingsReloader.
 */
package de.telranix.pasw.extdevice.virtualcommon;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.extdevice.virtualcommon.settingsreload.SettingsReloader;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import org.netbeans.api.project.Project;

public class VirtualDeviceReloadHandler implements IReloadHandler {

    private static final One2OneInstanceHelper<Project, VirtualDeviceReloadHandler> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    private VirtualDeviceReloadHandler(final Project project) {
        m_Project = project;
    }

    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static VirtualDeviceReloadHandler oneInstancePerProject(final Project project) {
        // The helper gets the project and a supplier that builds a handler bound to it.
        return HELPER.get(project, () -> new VirtualDeviceReloadHandler(project));
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        final IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // The null filter must come before the lookup filter, or device.getLookup() would throw
        // for entries without a loaded device.
        devMan.getDevices()
            .stream()
            .filter(devInfo -> !devInfo.isDeleted())
            .map(devInfo -> devInfo.getDevice())
            .filter(device -> device != null)
            .filter(device -> device.getLookup().lookup(SettingsReloader.class) != null)
            .forEach(device -> {
                // The filter above already proved this lookup non-null.
                final SettingsReloader reloader = device.getLookup().lookup(SettingsReloader.class);
                reloader.reload();
            });
    }

    @Override
    public int getPosition() {
        return 1000100;
    }

}
