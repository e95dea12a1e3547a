/*
 * Connects a project to a MySQL server. It turns the Host, Port, Database, User and Password
 * settings into a jdbc:mysql URL, opens connections with autocommit off and READ_UNCOMMITTED
 * isolation, and serves them through a fast and a slow ConnectionPool. setConfiguration creates
 * both pools, and the connection handlers, value fetchers, data manager, plugin configurations and
 * binary storages handed out afterwards are built on them, so that call has to come first. It also
 * creates the schema, lists the server's databases, optimizes all tables and picks the schema
 * version and migrations from a system property.
 */
package de.telranix.pasw.database.mysql;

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
import de.telranix.pasw.database.mysql.upgrade.UpgradeFactory;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BasePluginConfiguration;
import de.telranix.pasw.database.sql.BaseServerDatabase;
import de.telranix.pasw.database.sql.BaseValueDescCache;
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class Database extends AbstractDatabase implements IPoolableDatabase {

	private static final Logger LOG = Logger.getLogger(Database.class.getName());

	/**
	 * Only these five settings are asked for; createURL and the createConnection overloads read
	 * exactly them from the configuration map.
	 */
	private static final Set<ConfigurationItems> CONFIG_ITEMS = Collections.unmodifiableSet(EnumSet.of(ConfigurationItems.Database, ConfigurationItems.Host, ConfigurationItems.Password, ConfigurationItems.Port, ConfigurationItems.User));

	private static final Set<DatabaseType> TYPE = Collections.unmodifiableSet(EnumSet.of(DatabaseType.ServerBased, DatabaseType.UserAuthentification, DatabaseType.DatabaseSearch));

	private static final String CONNECTION_URL = "jdbc:mysql://";

	/**
	 * Newest schema version; getRequiredDatabaseVersion returns it or one less, depending on a
	 * system property.
	 */
	private static final int DB_VERSION = 30;

	/**
	 * Both pools stay null until setConfiguration runs, so handlers created before then would hold
	 * a null pool.
	 */
	private ConnectionPool m_ConnectionPool = null;
	private IDataManager m_DataManager = null;

	// eigener Pool für langsamere Anfragen
	private ConnectionPool m_SlowConnectionPool = null;

	public Database(Lookup projectLookup) {
		super(projectLookup);
	}

	@Override
	public String getName() {
		return "MySQL";
	}

	@Override
	public Set<DatabaseType> getType() {
		return TYPE;
	}

	// Only for TESTS: Unittest needs a connection handler to run queries
	public ConnectionHandler getConnectionHandlerRWTEST() {
		return super.getConnectionHandlerRW();
	}

	@Override
	public Set<ConfigurationItems> getConfigurationItems() {
		return CONFIG_ITEMS;
	}

	@Override
	protected Connection createConnection() throws SQLException {
		// Uses the project's current configuration from getConfiguration; the overload below takes
		// the map as an argument and otherwise does the same.
		Map<ConfigurationItems, String> config = getConfiguration();
		Connection result;
		// Both overloads open the driver connection while holding this instance's lock, so they
		// open connections one at a time.
		synchronized (this) {
			result = ConnectionTools.getConnectionClassLoaderSafe(createURL(config), config.get(ConfigurationItems.User), config.get(ConfigurationItems.Password));
		}
		// Autocommit und die Transaktionsisolationsebene werden konfiguriert
		result.setAutoCommit(false);
		// With autocommit off, every writer has to commit itself, as BinaryStorage.store does;
		// READ_UNCOMMITTED lets reads see rows that other transactions have not yet committed.
		result.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		return result;
	}

	@Override
	protected Connection createConnection(Map<ConfigurationItems, String> config) throws SQLException {
		Connection result;
		synchronized (this) {
			result = ConnectionTools.getConnectionClassLoaderSafe(createURL(config), config.get(ConfigurationItems.User), config.get(ConfigurationItems.Password));
		}
		// Autocommit und die Transaktionsisolationsebene werden konfiguriert
		result.setAutoCommit(false);
		result.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		return result;
	}

	@Override
	public void createDatabase(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException {

		Connection connection = null;
		try {
			connection = ConnectionTools.getConnectionClassLoaderSafe(createURL(connectionConfiguration) + "&createDatabaseIfNotExist=true", connectionConfiguration.get(ConfigurationItems.User), connectionConfiguration.get(ConfigurationItems.Password));
			connection.setAutoCommit(false);
			try (Statement stmt = connection.createStatement()) {
				// Tables are created for the version getRequiredDatabaseVersion returns, so the
				// system property decides the schema of a new database.
				SchemaCreator.createAllTables(stmt, getRequiredDatabaseVersion());
			}
			connection.commit();
		} catch (SQLException ex) {
			LOG.log(Level.WARNING, "Konnte Datenbank nicht anlegen", ex);
			try {
				if (connection != null) {
					// If the rollback itself fails, that error is thrown instead of the original
					// one.
					connection.rollback();
				}
			} catch (SQLException sex) {
				LOG.log(Level.WARNING, "Konnte Datenbank nicht anlegen", sex);
				throw new StorageException("Could not create Database", sex);
			}
			throw new StorageException(ex.getMessage(), ex);
		} finally {
			// A failure while closing also throws from finally, which replaces any
			// StorageException already on its way out.
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					LOG.log(Level.WARNING, "Konnte Datenbank nicht anlegen", ex);
					throw new StorageException("Could not create Database", ex);
				}
			}
		}

	}

	@Override
	public Map<ConfigurationItems, String> getDefaultConfiguration(String projName, String projLoc) {
		// Every item starts as an empty string, so items other than the five set below map to ""
		// rather than being absent.
		Map<ConfigurationItems, String> values = new EnumMap<>(ConfigurationItems.class);
		for (ConfigurationItems opt : ConfigurationItems.values()) {
			values.put(opt, "");
		}
		String newPrjName;
		// Names made only of word characters are used as they are; otherwise each non-word
		// character becomes an underscore. For example, "My Project-1" gives "My_Project_1" and
		// the database "GridVis_My_Project_1". An empty name fails the match, the loop does
		// nothing, and the result is "GridVis_".
		if (!projName.matches("\\w+")) {
			char[] nameChars = projName.toCharArray();
			for (int i = 0; i < nameChars.length; i++) {
				if (String.valueOf(nameChars[i]).matches("\\W")) {
					nameChars[i] = '_';
				}
			}
			newPrjName = String.valueOf(nameChars, 0, nameChars.length);
		} else {
			newPrjName = projName;
		}
		values.put(ConfigurationItems.Database, "GridVis_" + newPrjName);
		values.put(ConfigurationItems.Host, "localhost");
		values.put(ConfigurationItems.Port, "3306");
		values.put(ConfigurationItems.User, "root");
		values.put(ConfigurationItems.Password, "");
		return Collections.unmodifiableMap(values);
	}

	protected String createURL(Map<ConfigurationItems, String> connectionConfiguration) {
		return String.format("%s%s:%s/%s?useCursorFetch=true", CONNECTION_URL, connectionConfiguration.get(ConfigurationItems.Host), connectionConfiguration.get(ConfigurationItems.Port), connectionConfiguration.get(ConfigurationItems.Database));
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
		// Value fetchers use the slow pool directly rather than a handler on the fast one.
		return new ValueFetcher(devInfo, m_SlowConnectionPool);
	}

	@Override
	protected IDeviceValueService createDeviceValueService(DeviceInformation devInfo, ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO) {
		return new DeviceValueStorage(devInfo, connHandlerRW, connHandlerRO);
	}

	@Override
	public Connection createReadOnlyConnection() throws SQLException {
		// Starts from the same autocommit-off connection, then marks it read-only and turns
		// autocommit back on, so its queries need no explicit commit.
		Connection result = createConnection();
		result.setReadOnly(true);
		result.setAutoCommit(true);
		return result;
	}

	@Override
	public Connection createReadWriteConnection() throws SQLException {
		return createConnection();
	}

	@Override
	public void setConfiguration(Map<ConfigurationItems, String> connectionConfiguration) {
		super.setConfiguration(connectionConfiguration);
		// Each call replaces both pools with new ones for the new settings. Handlers capture the
		// pool that is current when they are created, so handlers made earlier keep the old pool.
		m_ConnectionPool = new ConnectionPool(2, 10, PoolSpeed.FAST, this, getProjectName());
		m_SlowConnectionPool = new ConnectionPool(2, 10, PoolSpeed.SLOW, this, getProjectName());
		notifyConfigurationWasSet();
	}

	@Override
	public List<String> getAvailableDatabases(Map<ConfigurationItems, String> connectionConfiguration) throws StorageException {
		List<String> result = new ArrayList<>(25);
		Connection connection = null;
		try {
			// Uses the same URL flag as createDatabase, so listing can create the configured
			// database if it is missing; the result holds every name returned by SHOW DATABASES.
			connection = ConnectionTools.getConnectionClassLoaderSafe(createURL(connectionConfiguration) + "&createDatabaseIfNotExist=true", connectionConfiguration.get(ConfigurationItems.User), connectionConfiguration.get(ConfigurationItems.Password));
			try (Statement stmt = connection.createStatement();
					ResultSet rsDatabases = stmt.executeQuery("SHOW DATABASES")) {
				while (rsDatabases.next()) {
					result.add(rsDatabases.getString(1));
				}
			}
		} catch (SQLException ex) {
			throw new StorageException(ex.getLocalizedMessage(), ex);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					// Unlike createDatabase, a close failure here is only logged, and the list is
					// still returned.
					LOG.log(Level.WARNING, "Close connection failed", ex);
				}
			}
		}
		return result;
	}

	@Override
	protected ConnectionHandler createConnectionHandlerRW() {
		// Read-write and read-only handlers differ only by the flag; both draw on the fast pool.
		return new ConnectionHandler(m_ConnectionPool, true);
	}

	@Override
	protected ConnectionHandler createConnectionHandlerRO() {
		return new ConnectionHandler(m_ConnectionPool, false);
	}

	/**
	 * Used by createDataManager so that data-management work runs on the slow pool.
	 */
	protected ConnectionHandler createSlowConnectionHandlerRW() {
		return new ConnectionHandler(m_SlowConnectionPool, true);
	}

	@Override
	protected IServerDatabase createServerDatabase() {
		return new BaseServerDatabase(createConnectionHandlerRW(), createConnectionHandlerRO());
	}

	@Override
	public boolean isRestricted() {
		return false;
	}

	@Override
	protected ConnectionPool getConnectionPool() {
		return m_ConnectionPool;
	}

	@Override
	protected List<ConnectionPool> getConnectionPools() {
		// Lists both pools, fast first; both entries are null before setConfiguration.
		return Collections.unmodifiableList(Arrays.asList(m_ConnectionPool, m_SlowConnectionPool));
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
		optimizeDatabase(false);
	}

	/**
	 * Optimiert die Datenbank
	 *
	 * @param logging Änderungen in den binären Log-Dateien übertragen
	 * @throws StorageException Optimize nicht erfolgreich
	 */
	private void optimizeDatabase(boolean logging) throws StorageException {
		// A workload of -1 is set on the task, and the finally block reports that same value as
		// done, so the task is closed whether optimizing succeeds or fails.
		Task task = new Task("Optimize...", null);
		task.setWorkload(-1);
		ITaskService taskService = getTaskService();
		if (taskService != null) {
			taskService.submitTask(task);
		}
		try {
			// Acquired outside the inner try blocks, but the outer finally releases it in every
			// case, including when acquiring throws.
			Connection conn = getConnectionHandlerRW().acquireConnection();
			DatabaseMetaData dbmd = conn.getMetaData();
			try (Statement stmt = conn.createStatement()) {
				try (ResultSet rsTables = dbmd.getTables(null, null, null, new String[]{"TABLE"})) {
					StringBuilder tables = new StringBuilder();
					boolean first = true;
					// Joins all table names with " , "; for example, alarm and log give "alarm ,
					// log", and with logging false the statement becomes "OPTIMIZE
					// NO_WRITE_TO_BINLOG TABLE  alarm , log".
					while (rsTables.next()) {
						if (first) {
							tables.append(rsTables.getString("TABLE_NAME"));
							first = false;
						} else {
							tables.append(" , ");
							tables.append(rsTables.getString("TABLE_NAME"));
						}
					}
					// If no tables are found, no statement is sent.
					if (tables.length() > 0) {
						String command;
						if (logging) {
							command = "OPTIMIZE TABLE ";
						} else {
							command = "OPTIMIZE NO_WRITE_TO_BINLOG TABLE ";
						}
						String stm = String.format("%s %s", command,
								tables.toString());
						stmt.execute(stm);
					}
				}
			}
		} catch (SQLException ex) {
			LOG.log(Level.WARNING, "Konnte Datenbank nicht optimieren", ex);
			throw new StorageException("Could not update", ex);
		} finally {
			getConnectionHandlerRW().releaseConnection();
			task.setWorkDone(task.getWorkload());
		}
	}

	@Override
	protected IDataManager createDataManager(IDBDeviceManager devManager) {
		return new DataManager(getTaskService(), this, createSlowConnectionHandlerRW(), devManager, new DeleterFactoryMySQL());
	}

	@Override
	public IDataManager getDataManager(IDBDeviceManager devManager) {
		// Created once, on the first call; the devManager passed to later calls is ignored and the
		// first DataManager is returned.
		if (m_DataManager == null) {
			m_DataManager = createDataManager(devManager);
		}
		return m_DataManager;
	}

	@Override
	public void shutDown() {
	}

	@Override
	public boolean isConnectionValid(Connection connectionToTest) {
		boolean result;
		try {
			// Valid only if SELECT 1 yields 1; any SQLException counts as invalid instead of
			// propagating.
			result = (1 == executeQuery(connectionToTest, new IntQueryExecuteWorker("SELECT 1")));
		} catch (SQLException sqle) {
			result = false;

		}
		return result;
	}

	@Override
	protected int getRequiredDatabaseVersion() {
		// Boolean.valueOf is true only for "true" in any letter case; then version 30 is required,
		// otherwise 29, and both schema creation and migrations target that number.
		String prop = System.getProperty("pasw-feature-time-management", "false");
		Boolean timeMgmtActive = Boolean.valueOf(prop);
		return (timeMgmtActive ? DB_VERSION : DB_VERSION - 1);
	}

	@Override
	protected List<IMigration> getRequiredMigrations(int actualDBVersion, ConnectionHandler handler) {
		UpgradeFactory upgradeFactory = new UpgradeFactory(handler);
		// Asks UpgradeFactory for the steps from the database's current version up to the required
		// one.
		return upgradeFactory.createUpgrade(actualDBVersion, getRequiredDatabaseVersion());
	}

	@Override
	public IBinaryStorage getBinaryStorage(String namespace) {
		// Each call returns a new BinaryStorage for that namespace, with fresh handlers on the
		// fast pool.
		return new BinaryStorage(createConnectionHandlerRW(), createConnectionHandlerRO(), namespace);
	}

	@Override
	public Collection<String> getBinaryStorageNamespaces() throws StorageException {
		return super.getBinaryStorageNamespaces();
	}

	/**
	 * Informationen zur Datenbank loggen
	 *
	 * @param connection DB-Connection
	 */
	public void logDatabaseMonitoringInfo(Connection connection) {
		// A null connection is rejected with IllegalArgumentException; query errors are only
		// logged.
		if (connection != null) {
			try (Statement st = connection.createStatement();
					ResultSet rs = st.executeQuery("SHOW ENGINE INNODB STATUS")) {
				StringBuilder sb = new StringBuilder();
				while (rs.next()) {
					// Each row of the InnoDB status contributes its first three columns as one
					// line, and the whole text is logged at WARNING level.
					sb.append(MessageFormat.format("{0} {1} {2}\n", rs.getString(1), rs.getString(2), rs.getString(3)));
				}
				LOG.log(Level.WARNING, "MySQL Engine Status:\n{0}", sb.toString());
			} catch (SQLException ex) {
				LOG.log(Level.WARNING, "Could not process database logs", ex);
			}
		} else {
			throw new IllegalArgumentException("Connection is null!");
		}
	}

}
