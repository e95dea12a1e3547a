/*
 * Implements the project database for Microsoft SQL Server. It builds JDBC URLs and connections
 * from a configuration map. It keeps a fast and a slow ConnectionPool, both created in
 * setConfiguration, and builds connection handlers, storages and managers on top of them. Creating
 * a database runs on a connection that has no database name: CREATE DATABASE, optional SIMPLE
 * recovery, USE and table creation, then one commit, or a rollback on failure. A system property
 * chooses the required schema version, which drives both table creation and the migration list.
 * The pools are null until setConfiguration runs, so it must come before any handler, fetcher or
 * data manager is created.
 */
package de.telranix.pasw.database.mssqlserver;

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
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.mssqlserver.upgrade.UpgradeFactory;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BaseBinaryStorage;
import de.telranix.pasw.database.sql.BasePluginConfiguration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.ConnectionTools;
import de.telranix.pasw.database.sql.DataManager;
import de.telranix.pasw.database.sql.DeviceValueStorage;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.pool.IPoolableDatabase;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import de.telranix.pasw.database.sql.queryworker.IntQueryExecuteWorker;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public class Database extends AbstractDatabase implements IPoolableDatabase
{
    private static final Log LOG = LogFactory.getLog(Database.class);

    /**
     * These are the configuration keys this backend reads. getDefaultConfiguration still fills
     * every ConfigurationItems value.
     */
    private static final Set<ConfigurationItems> CONFIG_ITEMS = Collections.unmodifiableSet(EnumSet.of(ConfigurationItems.Database,
            ConfigurationItems.Host,
            ConfigurationItems.Password,
            ConfigurationItems.Port,
            ConfigurationItems.User));
    private static final Set<DatabaseType> TYPE = Collections.unmodifiableSet(EnumSet.of(DatabaseType.ServerBased,
            DatabaseType.UserAuthentification,
            DatabaseType.DatabaseSearch));

    private static final String CONNECTION_URL = "jdbc:sqlserver://";
    /**
     * This is the schema version when time management is active. Without it,
     * getRequiredDatabaseVersion asks for one less, which is 29.
     */
    private static final int DB_VERSION = 30;
    
    /**
     * Both pools stay null until setConfiguration, and each call of it replaces them with new
     * pools.
     */
    private ConnectionPool m_ConnectionPool = null;
    /**
     * Created on the first getDataManager call and cached from then on.
     */
    private IDataManager m_DataManager = null;
    private ConnectionPool m_SlowConnectionPool = null;

    public Database(Lookup l)
    {
        super(l);
    }

    @Override
    public String getName()
    {
        return "MSSQLServer";
    }

    @Override
    protected Connection createConnection() throws SQLException
    {
        return createConnection(getConfiguration());
    }

    @Override
    protected Connection createConnection(Map<ConfigurationItems, String> config) throws SQLException
    {
        Connection result;
        // Opening a connection is serialized per Database instance. The settings below apply only
        // to the new connection and run outside the lock.
        synchronized(this)
        {
            result = ConnectionTools.getConnectionClassLoaderSafe(createURL(config), config.get(ConfigurationItems.User), config.get(ConfigurationItems.Password));
        }
        // Every connection from here starts in manual-commit mode, so writers must commit. READ
        // UNCOMMITTED lets reads see rows that other transactions have not yet committed.
        result.setAutoCommit(false);
        result.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
        return result;
    }

    @Override
    public void createDatabase(final Map<ConfigurationItems, String> connectionConfiguration) throws StorageException
    {
        // Without a databaseName, the connection works even when the target database does not
        // exist yet. Try-with-resources closes it after the commit or the rollback.
        try(final Connection connection = createConnectionWithoutDB(connectionConfiguration))
        {
            try
            {
                createDatabase(connection, connectionConfiguration);
                
                // A failure to switch recovery mode is only logged, so database creation
                // continues.
                if(canSetSimpleRecovery())
                {
                    setRecoveryToSimple(connection, connectionConfiguration);
                }
                
                useDatabaseCreateTables(connection, connectionConfiguration);
                // One commit covers the table creation. On an SQLException the pending work is
                // rolled back and the exception is rethrown, and the outer catch wraps it in a
                // StorageException.
                connection.commit();
            }
            catch(SQLException ex)
            {
                connection.rollback();
                throw ex;
            }
        }
        catch(SQLException ex)
        {
            LOG.error("Database could not be created", ex);
            throw new StorageException("Database could not be created", ex);
        }
    }
    
    /**
     * Whether the recovery model of a new database may be set to SIMPLE.
     */
    protected boolean canSetSimpleRecovery()
    {
        return true;
    }

    private void setRecoveryToSimple(final Connection connection, final Map<ConfigurationItems, String> connectionConfiguration)
    {
        try(final Statement stmt = connection.createStatement())
        {
            // Runs on the connection without a database, and names the target database explicitly
            // through the escaped identifier.
            stmt.execute("ALTER DATABASE \"" + quoteIdentifier(connectionConfiguration.get(ConfigurationItems.Database)) + "\" SET RECOVERY SIMPLE");
        }
        catch(SQLException ex)
        {
            LOG.warn("MSSQL: Setting the recovery mode to 'simple' didn't work proberly!", ex);
        }
    }

    /**
     * Doubles embedded double quotes so the name stays a single quoted identifier.
     */
    private static String quoteIdentifier(String name)
    {
        // String.valueOf turns a null name into the text "null". For example, my"db becomes my""db
        // inside the surrounding quotes.
        return String.valueOf(name).replace("\"", "\"\"");
    }

    @Override
    public Map<ConfigurationItems, String> getDefaultConfiguration(String projName, String projLocation)
    {
        //create a map for the config items
        final Map<ConfigurationItems, String> values = new EnumMap<>(ConfigurationItems.class);
        //default value for config items
        for(ConfigurationItems opt : ConfigurationItems.values())
        {
            // Every key starts as "", so the map never holds null values.
            values.put(opt, "");
        }

        final String newPrjName;
        //remove special characters from the current project name, as those couldn't be part of the db name
        if(!projName.matches("\\w+"))
        {
            char[] nameChars = projName.toCharArray();
            for(int i = 0; i < nameChars.length;i++)
            {
                if(String.valueOf(nameChars[i]).matches("\\W"))
                {
                    nameChars[i] = '_';
                }
            }
            newPrjName = String.valueOf(nameChars, 0, nameChars.length);
        }
        else
        {
            newPrjName = projName;
        }
        //put the actual needed values an leave others as default 
        values.put(ConfigurationItems.Database, "GridVis_" + newPrjName);
        values.put(ConfigurationItems.Host, "localhost");
        values.put(ConfigurationItems.Port, "1433");
        // The user is non-empty, so createURL keeps SQL Server authentication for these defaults.
        values.put(ConfigurationItems.User, "sa");
        values.put(ConfigurationItems.Password, "");
        // The map is unmodifiable, so callers must copy it before changing any value.
        return Collections.unmodifiableMap(values);
    }

    @Override
    public Set<DatabaseType> getType()
    {
        return TYPE;
    }

    @Override
    public Set<ConfigurationItems> getConfigurationItems()
    {
        return CONFIG_ITEMS;
    }

    @Override
    protected IStorageValues createValueStorageImpl(DeviceInformation devInfo, ConnectionHandler connectionHandler)
    {
        return new ValueStorage(devInfo, this, connectionHandler);
    }

    @Override
    protected IValueDescCache createValueDescCacheImpl(DeviceInformation devInfo, ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO)
    {
        return new ValueDescCache(devInfo, connHandlerRW, connHandlerRO);
    }

    @Override
    protected IValueFetcher createValueFetcherImpl(DeviceInformation devInfo)
    {
        // Value fetching uses the slow pool and so does not compete with the fast pool.
        return new ValueFetcher(devInfo, m_SlowConnectionPool);
    }

    @Override
    protected IDeviceValueService createDeviceValueService(DeviceInformation devInfo, ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO)
    {
        return new DeviceValueStorage(devInfo, connHandlerRW, connHandlerRO);
    }

    @Override
    protected String createURL(Map<ConfigurationItems, String> connectionConfiguration)
    {
        final String database = connectionConfiguration.get(ConfigurationItems.Database);
        String hostPort = connectionConfiguration.get(ConfigurationItems.Host);
        if(!connectionConfiguration.get(ConfigurationItems.Port).isEmpty())
        {
            hostPort += ":" + connectionConfiguration.get(ConfigurationItems.Port);
        }
        final String result;

        if(database != null && !database.isEmpty())
        {
            result = String.format("%s%s;databaseName=%s",
                                    CONNECTION_URL,
                                    hostPort,
                                    connectionConfiguration.get(ConfigurationItems.Database));
        }
        else
        {
            result = String.format("%s%s", CONNECTION_URL, hostPort);
        }
        
        String username = connectionConfiguration.get(ConfigurationItems.User);
        if(username == null || username.isEmpty())
        {
            // authorize Windows user
            return result + ";integratedSecurity=true";
        }
        else
        {
            return result;
        }
    }

    @Override
    protected PreparedStatement prepareInsertDevice(Connection conn) throws SQLException
    {
        // The values are positional, with four parameters followed by nine fixed values, so they
        // depend on the column order of pasw_device. RETURN_GENERATED_KEYS lets the caller read
        // the generated key of the new row.
        String stmt = "INSERT INTO pasw_device  VALUES(?, ?, ?, ?, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, 1)";
        return conn.prepareStatement(stmt, Statement.RETURN_GENERATED_KEYS);
    }

    @Override
    public Connection createReadOnlyConnection() throws SQLException
    {
        // Read connections switch back to autocommit, so each read ends its own transaction. They
        // keep READ UNCOMMITTED from createConnection.
        Connection result = createConnection();
        result.setReadOnly(true);
        result.setAutoCommit(true);
        return result;
    }

    @Override
    public Connection createReadWriteConnection() throws SQLException
    {
        return createConnection();
    }

    @Override
    public void setConfiguration(Map<ConfigurationItems, String> connectionConfiguration)
    {
        super.setConfiguration(connectionConfiguration);
        //build the connection pool if the configuration was set
        m_ConnectionPool = new ConnectionPool(2,10, PoolSpeed.FAST, this, getProjectName());
        m_SlowConnectionPool = new ConnectionPool(2,10, PoolSpeed.SLOW, this, getProjectName());
        notifyConfigurationWasSet();
    }

    @Override
    public List<String> getAvailableDatabases(final Map<ConfigurationItems, String> connectionConfiguration) throws StorageException
    {
        // 25 is only the initial capacity; the list grows as needed.
        List<String> result = new ArrayList<>(25);
        try(final Connection connection = createConnectionWithoutDB(connectionConfiguration))
        {
            try(final Statement stmt = connection.createStatement())
            {
                // Switches to master and lists every name in sys.databases, including the system
                // databases.
                stmt.execute("USE MASTER");
                //get all databases from the system catalog
                try(final ResultSet rsDatabases = stmt.executeQuery("SELECT Name FROM sys.databases"))
                {
                    while(rsDatabases.next())
                    {
                        result.add(rsDatabases.getString(1));
                    }
                }
            }
        }
        catch(SQLException ex)
        {
            throw new StorageException(ex.getLocalizedMessage(), ex);
        }
        return result;

    }

        /**
         * The read-write and read-only handlers share the fast pool; only the boolean flag
         * differs.
         */
        @Override
    protected ConnectionHandler createConnectionHandlerRW()
    {
        return new ConnectionHandler(m_ConnectionPool, true);
    }

    @Override
    protected ConnectionHandler createConnectionHandlerRO()
    {
        return new ConnectionHandler(m_ConnectionPool, false);
    }
    
    @Override
    protected ConnectionHandler createSlowConnectionHandlerRW()
    {
        // Only this handler uses the slow pool for writes; createDataManager passes it to the
        // DataManager.
        return new ConnectionHandler(m_SlowConnectionPool, true);
    }

    @Override
    protected IServerDatabase createServerDatabase()
    {
        return new ServerDatabase(createConnectionHandlerRW(), createConnectionHandlerRO());
    }

    @Override
    public boolean isRestricted()
    {
        return false;
    }
    

    @Override
    protected ConnectionPool getConnectionPool()
    {
        return m_ConnectionPool;
    }
    
    @Override
    protected List<ConnectionPool> getConnectionPools()
    {
        // Lists the fast pool first, then the slow pool. Both entries are null before
        // setConfiguration.
        return Collections.unmodifiableList(Arrays.asList(m_ConnectionPool, m_SlowConnectionPool));
    }

    @Override
    protected IPluginConfiguration createPluginConfiguration(String plugin)
    {
        return new BasePluginConfiguration(plugin, createConnectionHandlerRW(), createConnectionHandlerRO());
    }

    @Override
    public boolean supportsOptimisation()
    {
        return true;
    }

    @Override
    public void optimize() throws StorageException
    {
        optimizeDatabase(false);
    }

    /**
     * Rebuilds all indexes of the tables in the dbo schema.
     *
     * @param online rebuild with ONLINE = ON, so the tables stay usable meanwhile (not every
     * SQL Server edition supports it)
     */
    protected void optimizeDatabase(boolean online) throws StorageException
    {
        // All statements are collected first and executed only after the metadata result set is
        // closed, so no cursor stays open during the rebuilds.
        final List<String> statemens = new ArrayList<>(20);

        Task task = new Task("Optimize...", null);
        task.setWorkload(-1);
        ITaskService taskService = getTaskService();
        // The task is shown only when a task service exists. It is still marked done in the
        // finally block.
        if(taskService != null)
        {
            taskService.submitTask(task);
        }
        try
        {
            // Acquire is paired with releaseConnection in the outer finally block, which also runs
            // when an SQLException is thrown.
            final Connection conn = getConnectionHandlerRW().acquireConnection();
            final Statement stmt = conn.createStatement();
            final DatabaseMetaData dbmd = conn.getMetaData();
            try
            {
                try(final ResultSet rsTables = dbmd.getTables(null, null, null, new String[]
                {
                    "TABLE"
                }))
                {
                    while(rsTables.next())
                    {
                        final String schema = rsTables.getString("TABLE_SCHEM");
                        // Only tables in the dbo schema are rebuilt. For example, table
                        // pasw_device gives "ALTER INDEX ALL ON dbo.pasw_device REBUILD WITH (
                        // FILLFACTOR = 90 )", and with online set ", ONLINE = ON" is added before
                        // the closing bracket.
                        if("dbo".equals(schema))
                        {
                            final String table = rsTables.getString("TABLE_NAME");

                            String stm = String.format("ALTER INDEX ALL ON %s.%s REBUILD WITH ( FILLFACTOR = 90%s )", schema, table,
                                    online ? ", ONLINE = ON" : "");
                            statemens.add(stm);
                        }
                    }
                }
                if(!statemens.isEmpty())
                {
                    final Iterator<String> i = statemens.iterator();
                    while(i.hasNext())
                    {
                        // Runs in catalog order. The first failing rebuild skips the rest and
                        // surfaces as a StorageException.
                        stmt.execute(i.next());
                    }
                }
            }
            finally
            {
                stmt.close();
            }
        }
        catch(SQLException ex)
        {
            LOG.error("Konnte Datenbank nicht optimieren", ex);
            throw new StorageException("Could not update", ex);
        }
        finally
        {
            getConnectionHandlerRW().releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }
    
    @Override
    protected IDataManager createDataManager(IDBDeviceManager devManager)
    {
        return new DataManager(getTaskService(), 
                               this,
                               createSlowConnectionHandlerRW(),
                               devManager, new DeleterFactoryMSSQL());
    }

    @Override
    public IDataManager getDataManager(IDBDeviceManager devManager)
    {
        // The first call fixes the manager. A devManager passed to any later call is ignored.
        if(m_DataManager == null)
        {
            m_DataManager = createDataManager(devManager);
        }
        return m_DataManager;
    }

    @Override
    public void shutDown()
    {
        //nothing to do
    }

    @Override
    public boolean isConnectionValid(Connection connectionToTest)
    {
        boolean result;
        try
        {
            // The connection counts as valid only if SELECT 1 returns 1. Any exception, including
            // a runtime one, marks it invalid and is logged at INFO through java.util.logging.
            result = executeQuery(connectionToTest, new IntQueryExecuteWorker("SELECT 1")) == 1;
        }
        catch(Exception sqle)
        {
            Logger.getLogger(Database.class.getName()).log(Level.INFO, "Connection broke", sqle);
            result = false;
        }
        return result;
    }

    @Override
    protected int getRequiredDatabaseVersion()
    {
        // Boolean.valueOf is true only for "true" in any letter case. Any other value, or a
        // missing property, gives version 29.
        String prop = System.getProperty("pasw-feature-time-management", "false");
        Boolean timeMgmtActive = Boolean.valueOf(prop);
        if(timeMgmtActive)
        {
            return DB_VERSION;
        }
        return DB_VERSION - 1;
    }

    @Override
    protected List<IMigration> getRequiredMigrations(int actualDBVersion, ConnectionHandler handler)
    {
        UpgradeFactory upgradeFactory = new UpgradeFactory(handler);
        // The migrations lead from the schema version found in the database to the required one,
        // and use the given handler.
        return upgradeFactory.createUpgrade(actualDBVersion, getRequiredDatabaseVersion());
    }

    @Override
    protected PreparedStatement prepareLockDevice(Connection conn) throws SQLException
    {
        // ROWLOCK with UPDLOCK holds an update lock on that single device row until the
        // transaction ends, so a second locker of the same dev_id waits. Because createConnection
        // turns autocommit off, the lock outlives this statement.
        String sql = "SELECT * FROM pasw_device WITH (ROWLOCK, UPDLOCK) WHERE dev_id = ?";
        return conn.prepareStatement(sql); 
    }
    
    private void createDatabase(final Connection connection,
            final Map<ConfigurationItems, String> connectionConfiguration)
            throws SQLException
    {
        try(final Statement stmt = connection.createStatement())
        {
            // Quoting through quoteIdentifier keeps names with spaces or quotes working as a
            // single identifier.
            stmt.execute("CREATE DATABASE \"" + quoteIdentifier(connectionConfiguration.get(ConfigurationItems.Database)) + "\"");
        }
        catch(SQLException ex)
        {
            // if the database already exists in SQLServer, the code is 1801
            // where "1801 error code" is the same as "The database '<DATABASE>' already exists. 
            // Choose a different database name." message
            if(ex.getErrorCode() != 1801)
            {
                throw ex;
            }
            else
            {
                // The error is only logged, so tables are then created in the database that
                // already exists.
                LOG.warn("Creating a MSSQL database failed! It may exist already!", ex);
            }
        }
    }
    
    private void useDatabaseCreateTables(final Connection connection,
            final Map<ConfigurationItems, String> connectionConfiguration)
            throws SQLException
    {
        try(final Statement stmt = connection.createStatement())
        {
            // USE moves this connection into the new database, so the tables are created there.
            // The schema version is the one from getRequiredDatabaseVersion.
            stmt.execute("USE \"" + quoteIdentifier(connectionConfiguration.get(ConfigurationItems.Database)) + "\"");
            //create the data tables
            SchemaCreator.createAllTables(stmt, getRequiredDatabaseVersion());
        }
    }

    private Connection createConnectionWithoutDB(final Map<ConfigurationItems, String> connectionConfiguration) throws SQLException
    {
        return createConnection(createConnectionConfigrationWithoutDB(connectionConfiguration));
    }

    private Map<ConfigurationItems, String> createConnectionConfigrationWithoutDB(final Map<ConfigurationItems, String> connectionConfiguration)
    {
        // The copy leaves the caller's map unchanged. Without the Database key, createURL omits
        // databaseName and the login lands in its default database.
        final Map<ConfigurationItems, String> createMap = new EnumMap<>(connectionConfiguration);
        createMap.remove(ConfigurationItems.Database);
        return createMap;
    }

    @Override
    public IBinaryStorage getBinaryStorage(String namespace)
    {
        return new BaseBinaryStorage(createConnectionHandlerRW(), createConnectionHandlerRO(), namespace);
    }

    @Override
    public Collection<String> getBinaryStorageNamespaces() throws StorageException
    {
        return super.getBinaryStorageNamespaces();
    }
}
