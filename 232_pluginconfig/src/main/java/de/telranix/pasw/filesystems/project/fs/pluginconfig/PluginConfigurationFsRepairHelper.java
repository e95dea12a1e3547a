/*
 * Recovers a missing GV_UUID link for a plugin configuration entry in either direction, returning
 * the value found or null. One path reads the metadata held under store index 2, takes the GV_UUID
 * value and writes it as the entry's configuration. The other copies the entry's configuration
 * value into the file system's GV_UUID attribute.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.core.api.EFileAttributes;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.AbstractFileSystem;

public class PluginConfigurationFsRepairHelper {
    private static final Logger LOGGER = Logger.getLogger(PluginConfigurationFsRepairHelper.class.getName());

    /**
     * Store index passed to getConfiguration to read the metadata instead of the plain
     * configuration value.
     */
    private static final int ATTRIBUTE_STORE = 2;

    private static String extractNonExistantBinstoreLinkFromMetas(IPluginConfiguration pluginConfig, String name) throws StorageException {

        String configuration = pluginConfig.getConfiguration(name, ATTRIBUTE_STORE);
        LOGGER.log(Level.INFO, "Got Meta Data of {0} for trying to restore Binstore Link: {1}", new Object[]{name, configuration});
        if (configuration == null) {
            return null;
        }

        // The meta data holds one "KEY=VALUE" entry per line; look for the GV_UUID entry.
        String[] split = configuration.split("\n");
        // Only the first line starting with GV_UUID counts, and it is split on every "=", so
        // "GV_UUID=abc" gives ["GV_UUID", "abc"].
        Optional<String[]> uuidItemOpt = Arrays.asList(split).stream().filter(line -> line.startsWith("GV_UUID")).map(found -> found.split("=")).findFirst();
        String uuidFromMetas = null;

        if (uuidItemOpt.isPresent()) {
            String[] uuidItem = uuidItemOpt.get();

            // "GV_UUID=" splits to one part and "GV_UUID=a=b" to three, so both yield null.
            if (uuidItem.length == 2) {
                uuidFromMetas = uuidItem[1];
            }
        }

        return uuidFromMetas;
    }

    public static String restoreNonExistantBinstoreLinkFromMetas(IPluginConfiguration pluginConfig, String name) throws StorageException {
        String uuidFromMetas = extractNonExistantBinstoreLinkFromMetas(pluginConfig, name);

        // A null result writes nothing, leaving the stored configuration as it was.
        if (uuidFromMetas != null) {
            pluginConfig.writeConfiguration(name, uuidFromMetas);
        }

        return uuidFromMetas;
    }

    public static String tryToRecoverGvUuid(IPluginConfiguration pluginConfig, AbstractFileSystem.Attr attr, String name) throws IOException {
        LOGGER.log(Level.WARNING, "Could not find GV_UUID in Meta Data for {0} - will try to recover it from Binstore Link", name);

        String uuid = pluginConfig.getConfiguration(name);
        // Without a configuration value the GV_UUID attribute is left unwritten.
        if (uuid != null) {
            attr.writeAttribute(name, EFileAttributes.GV_UUID.name(), uuid);
        }
        return uuid;
    }
}
