/*
 * Embedded, directory-based Derby backend: it opens JDBC connections to a database folder, creates
 * the schema, reports the required schema version with its migrations, refreshes statistics and
 * shuts the engine down. One ConnectionPool is built in setConfiguration, and every read-write,
 * read-only and slow handler, plus the value fetcher, works through that single pool.
 * setConfiguration therefore has to run before any handler, fetcher, storage or plugin
 * configuration is created, since those read the pool field. Raw connections for the pool come
 * from createReadWriteConnection and createReadOnlyConnection, which share createConnection.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseType;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDataManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.IServerDatabase;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.derby.upgrade.UpgradeFactory;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BaseBinaryStorage;
import de.telranix.pasw.database.sql.BasePluginConfiguration;
import de.telranix.pasw.database.sql.BaseServerDatabase;
import de.telranix.pasw.database.sql.BaseValueDescCache;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.ConnectionTools;
import de.telranix.pasw.database.sql.DataManager;
import de.telranix.pasw.database.sql.DeviceValueStorage;
import de.telranix.pasw.database.sql.datamanager.DeleterFactory;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.pool.IPoolableDatabase;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tasks.Task;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public class Database extends AbstractDatabase implements IPoolableDatabase {

    private static final Log LOG =
            LogFactory.getLog(Database.class);

    /**
     * Only the database location is offered as a setting; user and password are still read from
     * the configuration map when connecting.
     */
    private static final Set<ConfigurationItems> CONFIG_ITEMS =
            Collections.unmodifiableSet(EnumSet.of(ConfigurationItems.Database));

    private static final Set<DatabaseType> TYPE =
            Collections.unmodifiableSet(EnumSet.of(DatabaseType.DirectoryBased));

    private static final String CONNECTION_URL = "jdbc:derby:";
    /**
     * Version for the full feature set; getRequiredDatabaseVersion reports one lower when time
     * management is off.
     */
    private static final int DB_VERSION = 29;

    private ConnectionPool   m_ConnectionPool = null;
    private IDataManager     m_DataManager = null;

    public Database(Lookup lookup) {
        super(lookup);
    }

    @Override
    public String getName() {
        return "Derby";
    }

    @Override
    protected Connection createConnection() throws SQLException {
        return createConnection(getConfiguration());
    }

    @Override
    protected Connection createConnection(Map<ConfigurationItems, String> config) throws SQLException {
        Connection conn;
        // The derby.* system properties are JVM-wide and read when the embedded engine boots, so
        // setting them and connecting are done together under this object's lock.
        synchronized (this) {
            System.getProperties().setProperty("derby.storage.pageCacheSize", "4000");
            System.getProperties().setProperty("derby.locks.escalationThreshold", "600000");
            conn = ConnectionTools.getConnectionClassLoaderSafe(createURL(config),
                                                                config.get(ConfigurationItems.User),
                                                                config.get(ConfigurationItems.Password));
        }
        // Auto-commit is off on every connection made here, so writers must commit or roll back
        // themselves; only read-only connections turn it back on.
        conn.setAutoCommit(false);
        conn.setTransactionIsolation(java.sql.Connection.TRANSACTION_READ_UNCOMMITTED); // allows DIRTY READ
        return conn;
    }

    @Override
    public void createDatabase(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException {
        Connection connection = null;
        try {
            // The Derby URL attribute create=true builds the database directory if it does not
            // exist yet. The schema is then created inside one transaction, so nothing is kept
            // unless commit succeeds.
            connection = ConnectionTools.getConnectionClassLoaderSafe("jdbc:derby:" + connectionConfiguration.get(ConfigurationItems.Database) + ";create=true",
                                                                      connectionConfiguration.get(ConfigurationItems.User),
                                                                      connectionConfiguration.get(ConfigurationItems.Password));
            connection.setAutoCommit(false);
            try (Statement stmt = connection.createStatement()) {
                // create all tables
                SchemaCreator.createAllTables(stmt, getRequiredDatabaseVersion());
            }
            connection.commit();
        } catch (SQLException ex) {
            LOG.info("Konnte Datenbank nicht anlegen", ex);
            // The rollback undoes partly created tables. If the rollback itself fails, its
            // exception is thrown instead of the original one.
            try {
                if (connection != null) {
                    connection.rollback();
                }
            } catch (SQLException sex) {
                LOG.info("Konnte Datenbank nicht anlegen", sex);
                throw new StorageException("Could not create Database", sex);
            }
            throw new StorageException(ex.getLocalizedMessage(), ex);
        } finally {
            // A failure while closing is only logged and does not replace an exception already
            // being thrown.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    LOG.info("Konnte Datenbank nicht anlegen", ex);
                }
            }
        }
    }

    @Override
    public Map<ConfigurationItems, String> getDefaultConfiguration(String projName, String projLocation) {
        Map<ConfigurationItems, String> values = new EnumMap<>(ConfigurationItems.class);
        // For projLocation "/p" and projName "x", the database folder becomes "/p/x/db". Every
        // other item is set to an empty string, and the map is unmodifiable.
        File baseName = new File(projLocation, projName);
        File dbName = new File(baseName, "db");
        for (ConfigurationItems opt : ConfigurationItems.values()) {
            values.put(opt, ""); // fill all options with empty string
        }
        values.put(ConfigurationItems.Database, dbName.getAbsolutePath()); // set the db name
        return Collections.unmodifiableMap(values);
    }

    @Override
    public Set<DatabaseType> getType() {
        return TYPE;
    }

    @Override
    public Set<ConfigurationItems> getConfigurationItems() {
        return CONFIG_ITEMS;
    }

    @Override
    protected IStorageValues createValueStorageImpl(DeviceInformation devInfo, ConnectionHandler connectionHandler) {
        return new ValueStorage(devInfo, this, connectionHandler);
    }

    @Override
    protected IValueDescCache createValueDescCacheImpl(DeviceInformation devInfo, ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO) {
        return new BaseValueDescCache(devInfo, connHandlerRW, connHandlerRO);
    }

    @Override
    protected IValueFetcher createValueFetcherImpl(DeviceInformation devInfo) {
        // Reads the pool field directly, so a fetcher made before setConfiguration holds null.
        return new ValueFetcher(devInfo, m_ConnectionPool);
    }

    @Override
    protected IDeviceValueService createDeviceValueService(DeviceInformation devInfo,
                                                           ConnectionHandler connHandlerRW,
                                                           ConnectionHandler connHandlerRO) {
        return new DeviceValueStorage(devInfo, connHandlerRW, connHandlerRO);
    }

    /**
     * Erzeugt eine URL fur den Verbindungsaufbau mit diesem Treiber.
     *
     * @return URL fur den Verbindungsaufbau
     */
    protected String createURL(Map<ConfigurationItems, String> settings) {
        // A configured Database of "/p/x/db" gives "jdbc:derby:/p/x/db".
        return CONNECTION_URL + settings.get(ConfigurationItems.Database);
    }

    @Override
    public Connection createReadOnlyConnection() throws SQLException {
        Connection result = createConnection();
        // With auto-commit on, each statement ends its own transaction, so a read-only connection
        // never holds one open.
        result.setReadOnly(true);
        result.setAutoCommit(true); // switch autocommit on to avoid updates
        return result;
    }

    @Override
    public Connection createReadWriteConnection() throws SQLException {
        return createConnection();
    }

    @Override
    public void setConfiguration(Map<ConfigurationItems, String> connectionConfiguration) {
        super.setConfiguration(connectionConfiguration);
        // Each call builds a new pool with 1, 1 and PoolSpeed.SLOW, replacing the previous one. It
        // is built after super.setConfiguration because it connects through this object using the
        // configuration just stored.
        m_ConnectionPool = new ConnectionPool(1, 1,
                                              PoolSpeed.SLOW,
                                              this,
                                              getProjectName());
        // Runs only once the new pool field is set.
        notifyConfigurationWasSet();
    }

    @Override
    public List<String> getAvailableDatabases(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException {
        // A directory-based database is located by path, so there is nothing to list.
        return Collections.emptyList(); // directory based
    }

    @Override
    protected ConnectionHandler createConnectionHandlerRW() {
        return new ConnectionHandler(m_ConnectionPool, true);
    }

    @Override
    protected ConnectionHandler createConnectionHandlerRO() {
        return new ConnectionHandler(m_ConnectionPool, false);
    }

    @Override
    protected ConnectionHandler createSlowConnectionHandlerRW() {
        // Same as createConnectionHandlerRW: there is no separate slow pool here.
        return new ConnectionHandler(m_ConnectionPool, true);
    }

    @Override
    protected IServerDatabase createServerDatabase() {
        return new BaseServerDatabase(getConnectionHandlerRW(), getConnectionHandlerRO());
    }

    @Override
    public boolean isRestricted() {
        return true;
    }

    @Override
    protected ConnectionPool getConnectionPool() {
        return m_ConnectionPool;
    }

    @Override
    protected List<ConnectionPool> getConnectionPools() {
        return Collections.unmodifiableList(Arrays.asList(m_ConnectionPool));
    }

    @Override
    protected IPluginConfiguration createPluginConfiguration(String plugin) {
        return new BasePluginConfiguration(plugin, createConnectionHandlerRW(), createConnectionHandlerRO());
    }

    @Override
    public boolean supportsOptimisation() {
        return true;
    }

    @Override
    public void optimize() throws StorageException {
        optimizeDatabase();
    }

    private void optimizeDatabase() throws StorageException {
        List<String> statemens = new ArrayList<>();
        final Task task = new Task("Optimize...", null);
        // A workload of -1 marks the task's progress as unknown; the finally block sets work done
        // to that same workload to end it.
        task.setWorkload(-1);
        final ITaskService taskService = getTaskService();
        if(taskService != null) {
            taskService.submitTask(task);
        }
        try {
            // the pooled connection is given back via releaseConnection(), not closed here
            Connection conn = getConnectionHandlerRW().acquireConnection();
            try (Statement stmt = conn.createStatement()) {
                DatabaseMetaData dbmd = conn.getMetaData();
                // All user tables of every schema are collected first and then updated one by one.
                // For schema APP and table ALARM, the call is CALL
                // SYSCS_UTIL.SYSCS_UPDATE_STATISTICS('APP', 'ALARM', null), where null means all
                // of that table's indexes.
                try (ResultSet rsTables = dbmd.getTables(null, null, null, new String[]{"TABLE"})) {
                    while (rsTables.next()) {
                        String schema = rsTables.getString("TABLE_SCHEM");
                        String table = rsTables.getString("TABLE_NAME");
                        String stm = String.format("CALL SYSCS_UTIL.SYSCS_UPDATE_STATISTICS('%s', '%s', null) ", schema, table);
                        statemens.add(stm);
                    }
                    if(!statemens.isEmpty()) {
                        Iterator<String> i = statemens.iterator();
                        while (i.hasNext()) {
                            stmt.execute(i.next());
                        }
                    }
                }
            }
        } catch (SQLException ex) {
            LOG.error("Konnte Datenbank nicht optimisieren", ex);
            // Any failure stops at that table; the tables already processed keep their updated
            // statistics.
            throw new StorageException("Could not update", ex);
        } finally {
            // Runs even if acquiring the connection failed, so the handler is always released and
            // the task always completed.
            getConnectionHandlerRW().releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Datenabfragen werden an den zentralen DataManager delegiert
     */
    @Override
    protected IDataManager createDataManager(IDBDeviceManager devManager) {
        return new DataManager(getTaskService(), this, getConnectionHandlerRW(), devManager, new DeleterFactory());
    }

    @Override
    public IDataManager getDataManager(IDBDeviceManager devManager) {
        // Created once and cached, so later calls return the first manager and ignore their
        // devManager argument.
        if(m_DataManager == null) {
            m_DataManager = createDataManager(devManager);
        }
        return m_DataManager;
    }


    @org.netbeans.api.annotations.common.SuppressWarnings("ODR_OPEN_DATABASE_RESOURCE")
    @Override
    public void shutDown() {
        Map<ConfigurationItems, String> config = getConfiguration();
        if (config != null) {
            // shutdown embedded Derby
            try {
                // Derby stops an embedded database when it receives a connection request with
                // shutdown=true, and it reports success by throwing an SQLException. That is why
                // the exception is ignored. With no configuration, nothing is shut down.
                String conStr = CONNECTION_URL + config.get(ConfigurationItems.Database) + ";shutdown=true";
                String user = config.get(ConfigurationItems.User);
                String passwd = config.get(ConfigurationItems.Password);
                DriverManager.getConnection(conStr, user, passwd);
            } catch (SQLException e) {
            }
        }
    }

    @Override
    public boolean isConnectionValid(Connection connectionToTest) {
        // Every connection is treated as valid without any test.
        return true;
    }

    @Override
    protected int getRequiredDatabaseVersion() {
        final String prop = System.getProperty("pasw-feature-time-management", "false");
        final Boolean timeMgmtActive = Boolean.valueOf(prop);
        // With the system property pasw-feature-time-management set to "true", the result is 29;
        // when the property is missing or has any other value, it is 28.
        return (timeMgmtActive.booleanValue()) ?
                DB_VERSION :
                (DB_VERSION - 1);
    }

    @Override
    protected List<IMigration> getRequiredMigrations(int actualDBVersion, ConnectionHandler handler) {
        UpgradeFactory upgradeFactory = new UpgradeFactory(handler);
        // Builds the migration steps from the version found in the database up to the required
        // version for this run.
        return upgradeFactory.createUpgrade(actualDBVersion, getRequiredDatabaseVersion());
    }

    @Override
    public IBinaryStorage getBinaryStorage(String namespace) {
        // Each call returns a new storage with fresh handlers on the shared pool, scoped to the
        // given namespace.
        return new BaseBinaryStorage(createConnectionHandlerRW(),
                                     createConnectionHandlerRO(),
                                     namespace);
    }

    @Override
    public Collection<String> getBinaryStorageNamespaces() throws StorageException {
        return super.getBinaryStorageNamespaces();
    }
}
