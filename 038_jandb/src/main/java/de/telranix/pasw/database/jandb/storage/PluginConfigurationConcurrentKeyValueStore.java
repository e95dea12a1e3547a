/*
 * Forwards ordinary configuration reads and writes to a LoggingPluginConfiguration built around a
 * PluginConfiguration, and adds one compare-and-move write that works on the underlying
 * configuration directly. The constructor builds both objects for the same database path and
 * plugin name and hands the shared databaseClosed flag to the underlying configuration.
 * writeConfigurationConcurrent checks the closed state, takes an exclusive lock on the plugin
 * directory's lock file, and reads the file for the key and device id. Only when that file has
 * content does it write the new config under deviceId + 1 and then pass null for the old slot.
 */
package de.telranix.pasw.database.jandb.storage;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.base.logging.LoggingPluginConfiguration;
import de.telranix.pasw.database.jandb.DatabaseClosedException;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.database.jandb.helper.HashHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * This class implements a key value store which is used by the
 * database plugins. Reads and writes are delegated to a logging wrapper
 * around the plugin configuration; concurrent writes are guarded by a
 * file lock on the plugin directory.
 */
public class PluginConfigurationConcurrentKeyValueStore implements IPluginConfiguration {

    private static final Logger LOGGER = Logger.getLogger(PluginConfigurationConcurrentKeyValueStore.class.getName());

    /**
     * Unwrapped configuration, used directly by writeConfigurationConcurrent for the closed check,
     * file names, the plugin directory, the lock file and the keys file.
     */
    private final PluginConfiguration m_OrigPluginConfig;
    /**
     * Wraps m_OrigPluginConfig, so every forwarded call reaches the same underlying storage.
     */
    private final LoggingPluginConfiguration m_LoggingPluginConfig;
    private final String m_Name;

    public PluginConfigurationConcurrentKeyValueStore(Path dbPath,
                                        String pluginName,
                                        AtomicBoolean databaseClosed) {
        m_Name = pluginName;
        m_OrigPluginConfig = new PluginConfiguration(dbPath, pluginName, databaseClosed);
        m_LoggingPluginConfig = new LoggingPluginConfiguration(pluginName, m_OrigPluginConfig);
    }

    @Override
    public String getConfiguration(String configName) throws StorageException {
        return m_LoggingPluginConfig.getConfiguration(configName);
    }

    public String getConfiguration(String configName, int deviceId)
            throws StorageException {
        return m_LoggingPluginConfig.getConfiguration(configName, deviceId);
    }

    public Collection<String> getKeys() throws StorageException {
        return m_LoggingPluginConfig.getKeys();
    }

    public Collection<Integer> getDevices(String configName)
            throws StorageException {
        return m_LoggingPluginConfig.getDevices(configName);
    }

    public Map<Integer, String> getDevicesWithConfiguration(String configName)
            throws StorageException {
        return m_LoggingPluginConfig.getDevicesWithConfiguration(configName);
    }

    @Override
    public void writeConfiguration(String configName, String config)
            throws StorageException {
        m_LoggingPluginConfig.writeConfiguration(configName, config);
    }

    @Override
    public void writeConfiguration(String configName, int deviceId, String config)
            throws StorageException {
        m_LoggingPluginConfig.writeConfiguration(configName, deviceId, config);
    }

    /**
     * Returns true only when readFile gave non-null content for the (configName, deviceId) slot; a
     * null configName returns false without touching any file. Example: deviceId 3 with an
     * existing file writes config to the file for slot 4, registers it, then passes null for slot
     * 3 and returns true.
     */
    public boolean writeConfigurationConcurrent(String configName, int deviceId, String config)
        throws StorageException {
        if (m_OrigPluginConfig.isClosed()) {
            throw new DatabaseClosedException();
        }
        // At FINEST the full config text is logged; at any coarser level only a FINE line without
        // the content.
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest(() -> m_Name + " writeConfigurationConcurrent " + configName + " dev " + deviceId + " " + config);
        } else {
            LOGGER.fine(() -> m_Name + " writeConfigurationConcurrent " + configName + " dev " + deviceId + "  content...");
        }
        boolean writeAllowed = false;
        if (configName != null) {
            try {
                // Runs before the plugin directory and its lock file are used below.
                m_OrigPluginConfig.initThreadSafe();
                String hashString = HashHelper.hashString(configName);
                String fileName = m_OrigPluginConfig.resolveHashDependentOnDeviceId(hashString, deviceId);
                Path configFile = m_OrigPluginConfig.getPluginDir().resolve(fileName);

                // The lock file belongs to the plugin directory, not to one key, so concurrent
                // callers for any key of this plugin wait for each other here.
                FileLockHelper lock = FileLockHelper.getExclusiveInstance(m_OrigPluginConfig.getPluginDirFileLock(), FileLockHelper.OPTIONS.createFileIfNotExists);
                lock.lock();
                try {
                    // The read happens while the lock is held, so the existence check and the
                    // writes below form one step for every holder of the same lock.
                    String content = FileOperationHelper.readFile(configFile);
                    writeAllowed = (content != null);
                    if (writeAllowed) {
                        String fileNameNew = m_OrigPluginConfig.resolveHashDependentOnDeviceId(hashString, deviceId + 1);
                        Path configFileNewVersion = m_OrigPluginConfig.getPluginDir().resolve(fileNameNew);
                        // The new slot is written and entered in the keys file before the old slot
                        // is cleared; if a later step throws, the config is still present under
                        // deviceId + 1.
                        FileOperationHelper.writeFile(configFileNewVersion, config);
                        m_OrigPluginConfig.writeKeysFile(fileNameNew, configName, config);
                        FileOperationHelper.writeFile(configFile, null);
                        m_OrigPluginConfig.writeKeysFile(fileName, configName, null);
                    }
                } finally {
                    // An unlock failure is only logged, so it neither hides an exception from the
                    // body nor turns a finished write into a failure.
                    try {
                        lock.unlock();
                    } catch (IOException e) {
                        FileLockHelper.logExceptionUnlock(e);
                    }
                }
            } catch (IOException | NoSuchAlgorithmException | JAXBException ex) {
                // By this point the finally block has already released the lock; the message names
                // the key and device id that failed.
                throw new StorageException("Error while writing config file for " + configName + " and " + deviceId, ex);
            }
        }
        return writeAllowed;
    }
}
