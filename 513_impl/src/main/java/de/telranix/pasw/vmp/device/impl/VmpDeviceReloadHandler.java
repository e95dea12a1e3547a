/*
 * Reloads the settings of virtual devices in a project. reload walks the project's device list,
 * keeps devices that are not deleted, offer VmpProgramService and have a SettingsReloader in their
 * lookup, and calls reload on each. Instances are handed out per project through HELPER.
 */
package de.telranix.pasw.vmp.device.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.device.impl.settingsreload.SettingsReloader;

import java.util.Objects;

import org.netbeans.api.project.Project;

public class VmpDeviceReloadHandler implements IReloadHandler {
    /**
     * Keyed by project; supplies the handler instance for each project.
     */
    private static final One2OneInstanceHelper<Project, VmpDeviceReloadHandler> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    /**
     * Registered as an IReloadHandler for projects of this type; the handler comes from HELPER,
     * keyed by the project.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static VmpDeviceReloadHandler oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new VmpDeviceReloadHandler(project));
    }

    private VmpDeviceReloadHandler(Project project) {
        m_Project = project;
    }

    public int getPeriod() {
        return 1;
    }

    public void reload() {
        IDBDeviceManager devMan = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Deleted devices and null getDevice results are dropped before the service check, which
        // needs a device.
        devMan.getDevices().stream().filter(devInfo -> !devInfo.isDeleted()).map(DeviceInformation::getDevice)
                .filter(Objects::nonNull)
                .filter(device -> device.hasService(VmpProgramService.class))
                .filter(device -> device.getLookup().lookup(SettingsReloader.class) != null)
                .forEach(device -> {
                    SettingsReloader reloader = device.getLookup().lookup(SettingsReloader.class);
                    reloader.reload();
                });
    }

    public int getPosition() {
        return 1_000_100;
    }
}
