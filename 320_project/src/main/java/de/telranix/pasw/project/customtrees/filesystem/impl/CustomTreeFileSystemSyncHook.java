/*
 * Keeps each project's custom device tree in step with device-list events, using one hook instance
 * per project obtained through HELPER. Delete events pass all their device ids to the tree file
 * system's sync. Change events pass only the ids of entries flagged as deleted. Additions are
 * ignored. When the device list is ready, a one-time full sync with no id set runs, but only if a
 * system property enables it and a marker in the project database shows it has not run yet.
 */
package de.telranix.pasw.project.customtrees.filesystem.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IDeviceListChangeHook;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.customtrees.filesystem.ICustomTreeFileSystem;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class CustomTreeFileSystemSyncHook implements IDeviceListChangeHook {

    /**
     * Name of the plugin configuration section in the project database that holds the marker
     * below.
     */
    private final static String PLUGIN_CONFIG_CUSTOM_TREE_FS = "CustomTreeFileSystem";
    /**
     * Key whose stored value "true" records that the one-time full sync has completed.
     */
    private final static String PLUGIN_CONFIG_CUSTOM_TREE_FS_AUTO_SYNCED = "AutoSyncAlreadyDone";
    /**
     * System property name; the full sync is enabled only when Boolean.valueOf reads its value as
     * true (case-insensitive "true"), and the default is "false".
     */
    private final static String FEATURE_TOGGLE_CUSTOM_TREE_FS_AUTO_CLEAN = "pasw-feature-custom-tree-fs-auto-sync";

    private static final One2OneInstanceHelper<Project, CustomTreeFileSystemSyncHook> HELPER = new One2OneInstanceHelper<>();
    private final Project m_Project;

    private CustomTreeFileSystemSyncHook(Project p) {
        m_Project = p;
    }

    /**
     * Factory registered for the named project type; it delegates to HELPER with a supplier that
     * builds a hook bound to this project.
     */
    @ProjectServiceProvider(service = {IDeviceListChangeHook.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static CustomTreeFileSystemSyncHook oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new CustomTreeFileSystemSyncHook(project));
    }

    @Override
    public void devicesAdded(Set<DeviceInformation> addedList) {

    }

    @Override
    public void devicesChanged(Set<DeviceInformation> changedList) {
        // If the project lookup has no custom tree file system, the event is ignored.
        ICustomTreeFileSystem customTreeFs = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
        if (customTreeFs != null) {
            // For example, changes for device 3 (flagged deleted) and device 5 (edited) lead to
            // sync with {3}; when no entry is flagged, sync still runs with an empty set.
            Set<Integer> deletedDevices = changedList.stream().filter(dev -> dev.isDeleted()).map(DeviceInformation::getDeviceId).collect(Collectors.toSet());
            customTreeFs.sync(Optional.of(deletedDevices));
        }
    }

    @Override
    public void devicesDeleted(Set<DeviceInformation> deletedList) {
        Logger.getLogger(CustomTreeFileSystemSyncHook.class.getName()).log(Level.INFO, "Device del triggered");
        ICustomTreeFileSystem customTreeFs = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
        if (customTreeFs != null) {
            // Every listed device counts as deleted; no flag is checked here.
            Set<Integer> deletedDevices = deletedList.stream().map(DeviceInformation::getDeviceId).collect(Collectors.toSet());
            customTreeFs.sync(Optional.of(deletedDevices));
        }
    }

    /**
     * Requires the project lookup to hold an IDatabaseManager whose lookup holds an IDatabase;
     * neither lookup result is checked for null.
     */
    private IPluginConfiguration getPluginConfig() {
        IDatabaseManager m_Manager = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = m_Manager.getLookup().lookup(IDatabase.class);
        return db.getPluginConfiguration(PLUGIN_CONFIG_CUSTOM_TREE_FS);
    }

    public boolean shouldAutoSyncCustomTreeFs() throws StorageException {
        Boolean ftSet = Boolean.valueOf(System.getProperty(FEATURE_TOGGLE_CUSTOM_TREE_FS_AUTO_CLEAN, "false"));
        if (ftSet) {
            IPluginConfiguration pluginConfig = getPluginConfig();
            String autoSyncCfg = pluginConfig.getConfiguration(PLUGIN_CONFIG_CUSTOM_TREE_FS_AUTO_SYNCED);
            // The method returns true unless the stored marker reads as true; a missing value
            // gives Boolean.valueOf(null), which is false, so the sync still runs.
            return !Objects.equals(Boolean.valueOf(autoSyncCfg), Boolean.TRUE);
        }
        return false;
    }

    @Override
    public void deviceListReady() {
        try {
            if (shouldAutoSyncCustomTreeFs()) {
                ICustomTreeFileSystem customTreeFs = m_Project.getLookup().lookup(ICustomTreeFileSystem.class);
                if (customTreeFs != null) {
                    // An empty optional asks for the full sync instead of deleting by device id.
                    customTreeFs.sync(Optional.empty());
                    Logger.getLogger(CustomTreeFileSystemSyncHook.class.getName()).log(Level.FINEST, "Custom Device Tree AutoClean done");
                    // The marker is written only after sync returns, so a run that ends early is
                    // attempted again on the next list-ready event.
                    IPluginConfiguration pluginConfig = getPluginConfig();
                    try {
                        pluginConfig.writeConfiguration(PLUGIN_CONFIG_CUSTOM_TREE_FS_AUTO_SYNCED, "true");
                    } catch (StorageException ex) {
                        Logger.getLogger(CustomTreeFileSystemSyncHook.class.getName()).log(Level.WARNING, "Could not set database marker for already having auto synced Custom Device Tree FileSystem", ex);
                    }
                }
            }
        } catch (StorageException ex) {
            Logger.getLogger(CustomTreeFileSystemSyncHook.class.getName()).log(Level.WARNING, "Could not get database marker if already having auto synced Custom Device Tree FileSystem", ex);
        }
    }
}
