package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;

public class DeleteHelper {

    /**
     * Deletes every entry with the given data config name from the export
     * plugin configuration by writing a null configuration for each device
     * that has one.
     *
     * @param p {@link IProject} which contains the data configurations.
     * @param configName the name of the data export/analysis config that shall
     * be deleted.
     * @return true if at least one entry was deleted
     * @throws IOException if the plugin configuration cannot be accessed
     */
    public static boolean deleteCorruptFilesFromPluginConfig(IProject p, String configName) throws IOException {
        boolean deleted = false;
        IDatabaseManager dbMgr = p.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
        // Entries live in the plugin configuration under this fixed namespace.
        IPluginConfiguration pc = db.getPluginConfiguration("EXPORT_PLUGIN_CONFIGURATION");
        Map<Integer, String> devsWithCfg = pc.getDevicesWithConfiguration(configName);
        for (Map.Entry<Integer, String> entry : devsWithCfg.entrySet()) {
            // Writing null removes the entry for that device; every device holding the config is
            // cleared, not just the first.
            pc.writeConfiguration(configName, entry.getKey(), null);
            // Only set inside the loop, so an empty device map returns false.
            deleted = true;
        }
        return deleted;
    }

}
