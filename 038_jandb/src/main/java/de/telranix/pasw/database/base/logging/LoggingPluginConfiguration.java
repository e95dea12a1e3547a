/*
 * Wraps another IPluginConfiguration, logs each call with the plugin name and arguments, then
 * delegates unchanged. Results and StorageExceptions pass through untouched. Reads are logged at
 * FINE. Writes go through logWrite, which puts the full config text into the log only when FINEST
 * is enabled and otherwise logs a shortened line at FINE. All messages are built in suppliers, so
 * no string is concatenated while the level is off.
 */
package de.telranix.pasw.database.base.logging;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plugin configuration that logs every read and write of the wrapped plugin configuration. The
 * written content is logged only at FINEST.
 */
public class LoggingPluginConfiguration implements IPluginConfiguration {

    private static final Logger LOGGER = Logger.getLogger(LoggingPluginConfiguration.class.getName());

    private final String m_Name;

    private final IPluginConfiguration m_PluginConfig;

    /**
     * Neither argument is checked here; the name only ever appears in log text.
     */
    public LoggingPluginConfiguration(String pluginName, IPluginConfiguration pluginConfig) {
        m_Name = pluginName;
        m_PluginConfig = pluginConfig;
    }

    @Override
    public String getConfiguration(String configName) throws StorageException {
        LOGGER.fine(() -> m_Name + " getConfiguration " + configName);
        return m_PluginConfig.getConfiguration(configName);
    }

    @Override
    public String getConfiguration(String configName, int deviceId) throws StorageException {
        LOGGER.fine(() -> m_Name + " getConfiguration " + configName + " dev " + deviceId);
        return m_PluginConfig.getConfiguration(configName, deviceId);
    }

    @Override
    public Collection<String> getKeys() throws StorageException {
        LOGGER.fine(() -> m_Name + " getKeys");
        return m_PluginConfig.getKeys();
    }

    @Override
    public void writeConfiguration(String configName, String config) throws StorageException {
        // -1 stands in the log line where the device-specific overload shows a device id, so both
        // writes log in the same format.
        logWrite(configName, -1, config);
        m_PluginConfig.writeConfiguration(configName, config);
    }

    @Override
    public void writeConfiguration(String configName, int deviceId, String config) throws StorageException {
        logWrite(configName, deviceId, config);
        m_PluginConfig.writeConfiguration(configName, deviceId, config);
    }

    @Override
    public Collection<Integer> getDevices(String configName) throws StorageException {
        LOGGER.fine(() -> m_Name + " getDevices " + configName);
        return m_PluginConfig.getDevices(configName);
    }

    @Override
    public Map<Integer, String> getDevicesWithConfiguration(String configName) throws StorageException {
        LOGGER.fine(() -> m_Name + " getDevicesWithConfiguration " + configName);
        return m_PluginConfig.getDevicesWithConfiguration(configName);
    }

    private void logWrite(String configName, int deviceId, String config) {
        // The explicit level check picks one of two messages; at FINE the line ends with the text
        // "content..." instead of the config itself.
        if (LOGGER.isLoggable(Level.FINEST)) {
            LOGGER.finest(() -> m_Name + " writeConfiguration " + configName + " dev " + deviceId + " " + config);
        } else {
            LOGGER.fine(() -> m_Name + " writeConfiguration " + configName + " dev " + deviceId + "  content...");
        }
    }
}
