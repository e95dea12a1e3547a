package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.Collection;
import java.util.Map;

/**
 * A plugin configuration which saves the information in the database.
 */
public interface IPluginConfiguration {

    /**
     * Gets the plugin configuration comment. If there is no configuration comment,
     * null is returned.
     *
     * @param comment The comment of the configuration.
     * @return The plugin configuration comment.
     */
    public String getConfiguration(String comment) throws StorageException;

    /**
     * Gets the plugin configuration comment with a specific device ID.
     * If there is no configuration comment, null is returned.
     *
     * @param comment The comment of the configuration.
     * @param deviceId The device ID.
     * @return The plugin configuration comment with the specific device ID.
     */
    public String getConfiguration(String comment, int deviceId) throws StorageException;

    /**
     * The list of all plugin configuration comments.
     *
     * @return The list of all plugin configuration comments.
     */
    public Collection<String> getKeys() throws StorageException;

    /**
     * Writes the plugin configuration comment. Any previous value will be
     * overwritten by this method.
     *
     * @param comment The comment of the plugin configuration.
     * @param value The new plugin configuration value.
     */
    public void writeConfiguration(String comment, String value) throws StorageException;

    /**
     * Writes the plugin configuration comment with a specific device ID.
     * Any previous value will be overwritten by this method.
     *
     * @param comment The comment of the plugin configuration.
     * @param deviceId The device ID.
     * @param value The new plugin configuration value.
     */
    public void writeConfiguration(String comment, int deviceId, String value) throws StorageException;

    /**
     * The devices that have a configuration stored under the given name.
     *
     * @param configName name of the configuration
     * @return the device ids
     * @throws StorageException if the configuration can't be read
     */
    public Collection<Integer> getDevices(String configName) throws StorageException;

    /**
     * The configurations stored under the given name, per device.
     *
     * @param configName name of the configuration
     * @return device id to configuration value
     * @throws StorageException if the configuration can't be read
     */
    public Map<Integer, String> getDevicesWithConfiguration(String configName) throws StorageException;
}
