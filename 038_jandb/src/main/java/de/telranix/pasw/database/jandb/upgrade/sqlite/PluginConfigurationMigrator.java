/*
 * Copies plugin configuration from the plugins folder below dbPath into the database. Each entry
 * accepted by FileOperationHelper.DIRFILTER is parsed by PluginConfiguration, and its items are
 * written through db.writePluginConfig.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.database.IPluginConfigItem;
import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.storage.PluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.xml.bind.JAXBException;

public class PluginConfigurationMigrator {

    public static void migrate(Path dbPath, Database db) throws StorageException {
        Path pluginsDir = dbPath.resolve("plugins");
        // A missing plugins folder means there is nothing to migrate and is not treated as an
        // error.
        if (!pluginsDir.toFile().exists()) {
            //no need to migrate
            return;
        }
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(pluginsDir, FileOperationHelper.DIRFILTER)) {
            for (Path entry : stream) {
                List<IPluginConfigItem> pluginConfigItemsRanged = PluginConfiguration.getPluginConfigItemsForEntry(dbPath, entry);
                // Entries that yield no items are skipped, so writePluginConfig never receives an
                // empty list.
                if (!pluginConfigItemsRanged.isEmpty()) {
                    db.writePluginConfig(pluginConfigItemsRanged);
                }
            }
        } catch (NumberFormatException | JAXBException | IOException ioe) {
            // A parse or read failure, including a NumberFormatException, stops at the first
            // failing entry and surfaces as a StorageException.
            throw new StorageException("Could not read PluginConfig", ioe);
        }
    }

}
