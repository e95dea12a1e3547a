package de.telranix.pasw.filesystems.project.impl;

import de.telranix.pasw.filesystems.core.api.IMimeTypeFolder;
import de.telranix.pasw.filesystems.impl.common.MimeTypeFolder;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.tools.One2MapInstanceHelper;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Hands out the PluginConfigurationFS instances of a project. The factory is passed as a supplier,
 * so a file system is only built when HELPER holds none for that project and name.
 */
public class PluginConfigFileSystemInstanceHelper {

    /**
     * Keyed by project, then by plugin config name. The export and database names share this cache
     * with plain plugin names. For the same name, whichever method runs first fixes the lookup the
     * instance gets.
     */
    private static final One2MapInstanceHelper<Project, String, PluginConfigurationFS> HELPER = new One2MapInstanceHelper<>();

    /**
     * name of special PluginConfigurationFS folder for export reports
     */
    private static final String EXPORT_REPORT_PLUGIN_CONFIG_NAME = "EXPORT_PLUGIN_CONFIGURATION";

    /**
     * This mime type folder is used by the "export report" file system
     */
    private static final IMimeTypeFolder EXPORT_MIMEFOLDER = new MimeTypeFolder("content/folder+export");

    /**
     * name of special PluginConfigurationFS folder for database actions
     */
    private static final String DATABASE_PLUGIN_CONFIG_NAME = "DATABASE_ACTIONS";

    /**
     * This mime type folder is used by the "database actions" file system
     */
    private static final IMimeTypeFolder DATABASE_MIMEFOLDER = new MimeTypeFolder("content/folder+database");

    /**
     * Static helper only; no instances.
     */
    private PluginConfigFileSystemInstanceHelper() {
    }

    /**
     * Create only one instance of PluginConfigurationFS per project per name
     *
     * @param project owner
     * @param pluginName used as name for PluginConfigurationFS
     * @return PluginConfigurationFS instance
     */
    public static PluginConfigurationFS oneInstancePerProject(Project project, String pluginName) {
        // Plain plugin file systems get Lookup.EMPTY, so no mime type folder is attached to them.
        return HELPER.get(project, pluginName, () -> PluginConfigurationFileSystemFactory.getFor(project, pluginName, Lookup.EMPTY));
    }

    /**
     * Only one instance of PluginConfigurationFS for holding all export
     * reports
     *
     * @param project owner
     * @return PluginConfigurationFS instance
     */
    public static PluginConfigurationFS exportReportOneInstancePerProject(Project project) {

        return HELPER.get(project, EXPORT_REPORT_PLUGIN_CONFIG_NAME, ()
                -> PluginConfigurationFileSystemFactory.getFor(
                        project,
                        EXPORT_REPORT_PLUGIN_CONFIG_NAME,
                        //using the dedicated EXPORT_MIMEFOLDER
                        Lookups.fixed(EXPORT_MIMEFOLDER)));

    }

    /**
     * Only one instance of PluginConfigurationFS for holding all database
     * actions
     *
     * @param project owner
     * @return PluginConfigurationFS instance
     */
    public static PluginConfigurationFS databaseOneInstancePerProject(Project project) {

        return HELPER.get(project, DATABASE_PLUGIN_CONFIG_NAME, ()
                -> PluginConfigurationFileSystemFactory.getFor(
                        project,
                        DATABASE_PLUGIN_CONFIG_NAME,
                        Lookups.fixed(DATABASE_MIMEFOLDER)));

    }

}
