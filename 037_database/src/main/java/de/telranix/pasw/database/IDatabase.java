package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * This interface provides methods for data retrieval and storage.
 */
public interface IDatabase {

    /**
     * The name of the database.
     *
     * @return The name of the database.
     */
    public String getName();

    /**
     * A Lookup for the database. The database should add itself to the Lookup,
     * so that components can listen to changes in the database.
     *
     * @return A Lookup for the database.
     */
    public Lookup getLookup();

    /**
     * All configuration items this database needs.
     *
     * @return A Set of configuration items that will be configured in the
     * configuration dialog.
     */
    public Set<ConfigurationItems> getConfigurationItems();

    /**
     * Configuration for this database.
     *
     * @return A map with ConfigurationItems as keys and Strings as values. May
     * never be null.
     */
    public Map<ConfigurationItems, String> getConfiguration();

    /**
     * Creates a database with the specified configuration.
     *
     * @param configuration A map with ConfigurationItems as keys and Strings as
     * values. Doesn't need to contain all values. May be null.
     * @throws StorageException if the database can't be created due to a
     * problem.
     */
    public void createDatabase(Map<ConfigurationItems, String> configuration) throws StorageException;

    /**
     * Returns the default configuration for the database with the type and
     * name. Both values may be null, use the values as much as possible.
     *
     * @param type The type of the database.
     * @param name The name o fthe database.
     * @return The default configuration, may never be null.
     */
    public Map<ConfigurationItems, String> getDefaultConfiguration(String type, String name);

    /**
     * Adds a configuration for this database.
     *
     * @param configuration A map with ConfigurationItems as keys and
     * corresponding String values. Doesn't need to contain all possible
     * configuration items. May not be null.
     */
    public void setConfiguration(Map<ConfigurationItems, String> configuration);

    /**
     * Gets the types of the database.
     *
     * @return The types of the database (More than one type is allowed).
     */
    public Set<DatabaseType> getType();

    /**
     * Writes all changes in the cache to the database.
     *
     * @throws StorageException if the changes can't be saved.
     */
    public void flush() throws StorageException;
    
    /**
     * Reverts all changes in the cache to the last loaded state.
     *
     * @throws StorageException if the changes can't be reverted.
     */
    public void revert() throws StorageException;

    /**
     * Setups the databse. Note that the connection to the database may not be
     * closed after this method call.
     *
     * @throws StorageException if a connection to the database can't be
     * established.
     */
    public void connect() throws StorageException;

    /**
     * Closes the connection to the database. This is the last call of the
     * application before the termination. (Terminating the application may be
     * impossible).
     *
     * @throws StorageException if the close failed.
     */
    public void disconnect() throws StorageException;

    /**
     * Opens the connection to the database.
     *
     * @throws StorageException
     */
    public void open() throws StorageException;

    /**
     * Closes the connection to the database.
     *
     * @throws StorageException
     */
    public void close() throws StorageException;

    /**
     * @return true while the database is open
     */
    public boolean isOpen();

    /**
     * @return true while the connection to the database stands
     */
    public boolean isConnected();

    /**
     * Loads the device information (of all devices) from the database and returns it
     *
     * @return list of all devices contained in the database
     * @throws StorageException DB did not answer
     */
    public List<DeviceInformation> getDevices() throws StorageException;

    /**
     * This method is called when the device manager adds the device information to his internal list.
     * It should prepare the device information - e.g. load additional information from the database.
     * 
     * @param deviceInformation
     * @param objectId 
     */
    public void setupDeviceInformation(DeviceInformation deviceInformation, Lookup objectId);
    
    /**
     * This method add a new device to the database with given values. The return value is the device information or null, if the device information couldn't be written.
     * 
     * @param name
     * @param address
     * @param deviceType
     * @param description
     * @param objectId
     * @throws StorageException
     * @return the device information for the added device or null
     */
    public DeviceInformation addDevice(String name, String address, String deviceType, String description, Lookup objectId) throws StorageException;
    
    /**
     * This method saves the device information to the database.
     * 
     * @param deviceInformation
     * @throws StorageException 
     */
    public void saveDevice(DeviceInformation deviceInformation) throws StorageException;
    
    /**
     * List available databases with the given configuration.
     *
     * @param configuration The database configuration. The configuration
     * doesn't need to be complete.
     * @return A list of available database names. A selection of unavailable
     * names after a specific web page can be returned.
     * @throws StorageException if the database names can't be loaded or they
     * aren't verifiable.
     */
    public List<String> getAvailableDatabases(Map<ConfigurationItems, String> configuration) throws StorageException;

    /**
     * Tests the database with the given configuration.
     *
     * @param configuration The database configuration. The configuration
     * doesn't need to be complete.
     * @return The test result with the available information.
     */
    public DatabaseTestResult testDatabase(Map<ConfigurationItems, String> configuration);

    /**
     * Gets the server database. May return null, if the database doesn't
     * support the feature of the server database or the server database hasn't
     * been connected.
     *
     * @return The server database or null.
     * @see #connect()
     */
    public IServerDatabase getServerDatabase();

    /**
     * Gets the plugin configuration for the plugin. All changes should be
     * directly committed to the database.
     *
     * @param plugin The name of the plugin.
     * @return The plugin configuration or null if the range of characters in
     * the "plugin" parameter is too limited.
     */
    public IPluginConfiguration getPluginConfiguration(String plugin);

    /**
     * Gets the binary storage of a namespace. May return null, if the database doesn't support
     * the feature of the binary storage or the binary storage hasn't been
     * connected.
     *
     * @param namespace The namespace of the binary storage.
     * @return The binary storage or null.
     * @see #connect()
     */
    public IBinaryStorage getBinaryStorage(String namespace);

    /**
     * The namespaces that have a binary storage.
     *
     * @return The namespaces.
     * @throws StorageException if the namespaces can't be read.
     */
    public Collection<String> getBinaryStorageNamespaces() throws StorageException;

    /**
     * Gets the key value store of a namespace, whose values can be changed atomically.
     *
     * @param namespace The namespace of the store.
     * @return The key value store.
     */
    public IConcurrentKeyValueStore getConcurrentKeyValueStore(String namespace);

    /**
     * Locks the device against concurrent changes of its structure until the lock is closed.
     *
     * @param devInfo The device to lock.
     * @return The lock, to be closed when done.
     * @throws StorageException if the device can't be locked.
     */
    public IDeviceLock lockDevice(DeviceInformation devInfo) throws StorageException;

    /**
     * The kind of database instance, by default the constant with the name of {@link #getName()}.
     *
     * @return The database instance.
     * @throws IllegalArgumentException if the name is no database instance.
     */
    public default EDatabaseInstance getDatabaseType() {
        return EDatabaseInstance.valueOf(getName());
    }

    /**
     * Returns true, if the values of the database are restricted to the last
     * three months.
     *
     * @return True, if the values of the database are restricted to the last
     * three months, otherwise false.
     */
    public boolean isRestricted();

    /**
     * Hands the ITaskService to the database. No method of this interface returns it again.
     */
    public void setTaskService(ITaskService taskService);

    /**
     * Gets the IStatistic interface to the current database. May be null, if
     * there is no IStatistic implementation for the current database.
     *
     * @return The IStatistic interface.
     * @see IStatistic
     */
    public IStatistic getStatistic();

    /**
     * All statistics of the database, by default the one of {@link #getStatistic()}.
     *
     * @return The statistics, empty if there are none.
     */
    public default Collection<IStatistic> getStatistics() {
        final IStatistic statistic = getStatistic();
        return statistic == null ? Collections.emptyList() : Collections.singletonList(statistic);
    }
    
    /**
     * Does the database support optimisation?
     * 
     * @return True if the database supports optimisation otherwise false.
     */
    public boolean supportsOptimisation();
    
    /**
     * Optimize the database so that the speed is increased and the size of the database is reduced.
     * 
     * @throws StorageException if the database couldn't be optimized because of a storage problem.
     */
    public void optimize() throws StorageException;

    /**
     * Gets the IDataManager implementation for the current database.
     *
     * @param deviceManager The device manager that is used.
     * @return The IDataManager implementation for the current database.
     * @see #getLookup()
     * @see IDeviceManager
     */
    public IDataManager getDataManager(IDBDeviceManager deviceManager);

    /**
     * Shuts down the database. After this method is called, there will be no
     * further method calls on this database instance.
     */
    public void shutDown();
    
    /*
     * Methods to store the access restriction information
     */
    List<PluginConfigItem> readPluginConfig() throws StorageException;

    /**
     * Counterpart of readPluginConfig. Both exchange lists of PluginConfigItem, each holding
     * plugin name, config name, device id and config text.
     */
    void writePluginConfig(List<PluginConfigItem> directAccessData) throws StorageException;
}
