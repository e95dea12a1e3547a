/*
 * Runs as a project state driver in the CheckingMigrations state. It opens the asset, dashboard
 * and template plugin-configuration file systems and, if the project's database offers a plugin
 * configuration for NAMESPACE, runs the image migration once per project. The migration imports
 * images into the assets and then rewrites image references in dashboards and then in templates.
 * After that, the version is stored in the project properties so later runs skip the work.
 */
package de.telranix.pasw.energy.wars.rest.asset.migration.driver;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.filesystems.core.api.IStorageType;
import de.telranix.pasw.filesystems.core.api.StorageType;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 *
 * 2 Tasks
 *
 * 1. Add all files that are in the symbols folder but not already in the db to it
 *
 * 2. Load all known images with their uuid from assetdb to substitute the path with a uuid in the dashboards and templates
 *
 */
@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class MigrationDriver implements IStateDriver {

    /**
     * Namespace of the plugin configuration, also the project property key holding the migrated asset version
     *
     */
    private static final String NAMESPACE = "ASSET-IMPORTER-PLUGIN-CONFIG";

    /**
     * Asset file system namespace, opened with binary storage unlike the other two.
     */
    private static final String FS_ASSET_NAMESPACE = "assets";

    private static final String FS_DASHBOARDS_NAMESPACE = "dashboards";
    private static final String FS_TEMPLATES_NAMESPACE = "templates";

    /**
     * Written after a successful migration; a project whose saved version is at least this value
     * is skipped, so raising it makes existing projects migrate again.
     */
    private static final int CURRENT_ASSET_VERSION = 2;

    /**
     * Extension that marks asset and dashboard data files when scanning the file systems.
     */
    static final String DATA_FILE_EXTENSION = "data";

    @Override
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingMigrations;
    }

    @Override
    public StateDriverResponse driveState(final IProject project) {
        // Only the asset file system gets the BINSTORE storage type through a fixed lookup;
        // dashboards and templates use the factory's default.
        StorageType storageType = StorageType.builder().type(IStorageType.Types.BINSTORE).build();
        PluginConfigurationFS fsAsset = PluginConfigurationFileSystemFactory.getFor(project, FS_ASSET_NAMESPACE, Lookups.fixed(storageType));
        PluginConfigurationFS fsDashboard = PluginConfigurationFileSystemFactory.getFor(project, FS_DASHBOARDS_NAMESPACE);
        PluginConfigurationFS fsTemplates = PluginConfigurationFileSystemFactory.getFor(project, FS_TEMPLATES_NAMESPACE);
        // A null at any lookup step empties the Optional and yields Failed; the plugin
        // configuration itself is used only as a presence check.
        return Optional
                .ofNullable(project.getLookup().lookup(IDatabaseManager.class))
                .map(manager -> manager.getLookup().lookup(IDatabase.class))
                .map(db -> db.getPluginConfiguration(NAMESPACE))
                .map(pluginConfiguration -> {
                    try {
                        if (!isAlreadyMigrated(project)) {
                            // The second call finds the images uploaded by the first among the
                            // asset names, so it uploads none of them again and only rewrites
                            // templates.
                            Migration.migrate(project, fsAsset, fsDashboard);
                            Migration.migrate(project, fsAsset, fsTemplates);
                            // Reached only when both migrations succeed; after a failure the
                            // version stays unset and the next run repeats the migration, while
                            // assets uploaded so far remain.
                            writeVersion(project);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(MigrationDriver.class.getName()).log(Level.WARNING, "Asset: migration failed", ex);
                        // Any exception, including one from reading the version, ends in Failed.
                        return FileIOUtil.buildResponseFor(StateDriverStatus.Failed);
                    }
                    return FileIOUtil.buildResponseFor(StateDriverStatus.OK);
                })
                .orElse(FileIOUtil.getStateDriverBuilder(StateDriverStatus.Failed).build());
    }

    private boolean isAlreadyMigrated(IProject project) {
        PropertiesConfiguration cfg = getProperties(project);
        int defaultVersion = 0;
        int saved_version = cfg.getInt(NAMESPACE, defaultVersion);
        // Example: a missing key or 0 gives not migrated, 1 gives not migrated, 2 or more gives
        // migrated.
        return saved_version == defaultVersion ? false : saved_version >= CURRENT_ASSET_VERSION;
    }

    /**
     * Sets the version in the shared properties and relies on saveConfiguration to persist it.
     */
    protected void writeVersion(IProject project) throws IOException {
        PropertiesConfiguration cfg = getProperties(project);
        cfg.setProperty(NAMESPACE, CURRENT_ASSET_VERSION);
        project.saveConfiguration();
    }

    /**
     * Requires a PropertiesWrapper in the project lookup; without one the call fails with a
     * NullPointerException.
     */
    private PropertiesConfiguration getProperties(IProject project) {
        Lookup projectLookup = project.getLookup();
        PropertiesWrapper propertiesWrapper = projectLookup.lookup(PropertiesWrapper.class);
        return propertiesWrapper.getProperties();
    }

}
