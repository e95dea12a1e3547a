/*
 * Implements the MS SQL Server flavour of the shared JDBC security realm: it turns an MSSQL
 * connection configuration into a JDBC URL and opens connections for the inherited realm logic.
 * Setting up a realm takes two steps. createDatabase connects to the server without a database
 * name, checks for or creates the database and commits. createSchemaAndPermissions then reconnects
 * into that database, builds every table through SchemaCreator and seeds default roles,
 * permissions and the admin. Instance methods need setConnectionConfiguration to have been called
 * first, because createConnection and getName read m_ConfigItem.
 */
package de.telranix.pasw.secrealmmssql;

import com.google.common.base.Strings;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.sql.ConnectionTools;
import de.telranix.pasw.database.sql.queryworker.IntQueryExecuteWorker;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.secrealmjdbcbase.JdbcRealm;
import de.telranix.pasw.security.exceptions.DatabaseNoConnectionException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmMSSqlConnectionConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;

public class MSSqlRealm extends JdbcRealm {

    private static final Logger LOG = Logger.getLogger(MSSqlRealm.class.getName());
    private static final String USER__DATABASE_NOT_EXIST_PATTERN = "User Database %s does not exist";

    /**
     * Connection settings for this realm instance, set by setConnectionConfiguration and read on
     * every createConnection.
     */
    private IRealmMSSqlConnectionConfiguration m_ConfigItem;
    /**
     * System database whose sys.databases catalog view lists all databases on the server, queried
     * here with three-part names.
     */
    private static final String DB_LOOKUP_SCHEMA = "master";

    /**
     * Opens a fresh connection to the configured database on each call, with auto-commit off and
     * READ COMMITTED isolation, so every caller must commit or roll back itself.
     */
    @Override
    public Connection createConnection() throws SQLException {
        Connection result;
        synchronized (this) {
            // limit classloader tricks only to the part needing it, not the whole method
            result = ConnectionTools.getConnectionClassLoaderSafe(
                    createURL(m_ConfigItem,
                            EDatabaseInstance.MSSQLServer, true),
                    m_ConfigItem.getUser().getValue(),
                    m_ConfigItem.getPassword().getValue());
        }
        result.setAutoCommit(false);
        result.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        return result;
    }
    
    protected IRealmMSSqlConnectionConfiguration getConfig() {
        return m_ConfigItem;
    }

    public void setConnectionConfiguration(IRealmMSSqlConnectionConfiguration connCfg) {
        m_ConfigItem = connCfg;
    }

    /**
     * Builds the JDBC URL from host, port or instance, optional database name and the auth flag.
     * Example: host db1, port 1433, database realm and no Windows auth give the prefix followed by
     * db1:1433;databaseName=realm;encrypt=false. With an empty port and instance SQL01 it gives
     * db1\SQL01 instead, and with useDatabaseName false the databaseName part is left out.
     */
    protected static String createURL(IRealmMSSqlConnectionConfiguration config, EDatabaseInstance dbType, boolean useDatabaseName) {
        final String database = config.getDatabase().getValue();
        final String port;
        final String instance;
        String hostPort;

        port = config.getPort().getValue();
        instance = config.getInstance().getValue();
        hostPort = config.getHost().getValue();
        if (!Strings.isNullOrEmpty(port)) {
            hostPort = hostPort + ":" + port; // port overrides any instance
        } else if (!Strings.isNullOrEmpty(instance)) {
            hostPort = hostPort + "\\" + instance;
        } // else use neither port nor instance

        String result;
        if (useDatabaseName) {
            result = String.format("%s%s;databaseName=%s", dbType.getConnectionPrefix(), hostPort, database);
        } else {
            result = String.format("%s%s", dbType.getConnectionPrefix(), hostPort);
        }
        // The Windows auth value is cast and unboxed, so it must be a non-null Boolean; true
        // appends integratedSecurity=true.
        if ((boolean) config.getWindowsAuth().getValue()) {
            result += ";integratedSecurity=true";
        }

        // connection encryption is disabled
        result += ";encrypt=false";
        return result;
    }

    /**
     * Works on a server-level connection first so the database can be looked up or created, then
     * delegates table setup to a second connection opened into that database. SQLExceptions inside
     * the work become StorageException after a rollback, while those from opening or closing the
     * connection go through getDatabaseNoConnectionException.
     */
    public static void createDatabase(IRealmConfiguration config, EDatabaseInstance dbType, boolean createDB) throws StorageException, SQLException, JanSecurityException {
        IRealmMSSqlConnectionConfiguration connectionConfig = getMSSqlConnectionConfigurationItem(config);
        IRealmAdminConfiguration adminConfig = getAdminConfigurationItem(config);

        String database = connectionConfig.getDatabase().getValue();
        try {
            // ConnectionTools loads auto-closable interfaces..
            try (Connection conn = ConnectionTools.getConnectionClassLoaderSafe(
                    createURL(connectionConfig, dbType, false),
                    connectionConfig.getUser().getValue(),
                    connectionConfig.getPassword().getValue())) {
                try {
                    conn.setAutoCommit(false);
                    try (Statement stmt = conn.createStatement()) {
                        // escapeSql doubles single quotes, so a name like O'Neil becomes O''Neil
                        // before it is put into the string literal of the lookup query.
                        String escapedDbName = StringEscapeUtils.escapeSql(database);

                        if (!createDB) {

                            // Lists every database on the server, but only when FINEST logging is
                            // on, to help diagnose a name that is not found.
                            if (LOG.isLoggable(Level.FINEST)) {
                                LOG.log(Level.FINEST, "*** Searching for existing Database with Escaped Name: {0}", escapedDbName);
                                debugDatabasesFromServer(stmt, Level.FINEST);
                            }

                            String query = String.format("SELECT count(*) AS dbcount FROM %s.sys.databases where name = '%s'", DB_LOOKUP_SCHEMA, escapedDbName);
                            try (ResultSet rsDatabases = stmt.executeQuery(query)) {
                                // A count query normally returns one row; both an empty result and
                                // a count of 0 are reported as a missing database.
                                if (rsDatabases.next() == false) {
                                    throw new SQLException(String.format(USER__DATABASE_NOT_EXIST_PATTERN, escapedDbName));
                                } else {
                                    int result = rsDatabases.getInt(1);
                                    if (result == 0) {
                                        throw new SQLException(String.format(USER__DATABASE_NOT_EXIST_PATTERN, escapedDbName));
                                    }
                                }
                            } catch (SQLException ex) {
                                // Also catches a failing lookup query, so both a missing database
                                // and a query error are converted by
                                // getDatabaseNotExistentException.
                                throw getDatabaseNotExistentException(ex);
                            }
                        } else {
                            try {
                                // closing brackets must be doubled inside a bracketed identifier
                                stmt.execute(String.format("CREATE DATABASE [%s]", escapedDbName.replace("]", "]]")));
                            } catch (SQLException ex) {
                                // Error 1801 is the SQL Server code for a database that already
                                // exists; it is only logged, so setup can go on to create the
                                // schema.
                                if (ex.getErrorCode() == 1801) {
                                    LOG.log(Level.WARNING, "Creating a Security Realm in Azure SQL database failed! It may exist already!", ex);
                                } else {
                                    // feature toggle to ignore errors when creating the database
                                    if (!Boolean.valueOf(System.getProperty("pasw-feature-mssql-ignore-create-database-error", "false"))) {
                                        // Other creation errors abort setup unless the system
                                        // property pasw-feature-mssql-ignore-create-database-error
                                        // is set to true, compared ignoring case.
                                        throw ex;
                                    } else {
                                        LOG.log(Level.WARNING, "Creating a Security Realm in Azure SQL database failed! But skipping because of feature flag", ex);
                                    }
                                }
                            }
                        }
                        // Commits the lookup or creation before the server-level connection is
                        // closed, because the schema step opens its own connection into the
                        // database.
                        conn.commit();
                        conn.close();
                    }
                    // Runs after the first connection is closed and outside its transaction, so a
                    // failure here does not undo a database that was just created.
                    createSchemaAndPermissions(connectionConfig, dbType, adminConfig);
                } catch (SQLException ex) {
                    try {
                        if (conn != null) {
                            conn.rollback();
                        }
                    } catch (SQLException ex1) {
                        LOG.log(Level.WARNING, "Could not rollback connection", ex1);
                    }
                    throw new StorageException(ex.getLocalizedMessage(), ex);
                }
            }
        } catch (SQLException ex) {
            throw getDatabaseNoConnectionException(ex);
        }
    }

    /**
     * Logs the first column of each row in sys.databases at the given level; read errors are
     * logged at that same level and never thrown.
     */
    private static void debugDatabasesFromServer(Statement stmt, final Level level) {
        final String query = String.format("SELECT * FROM %s.sys.databases", DB_LOOKUP_SCHEMA);
        try (ResultSet rsDatabases = stmt.executeQuery(query)) {
            // just log available DBs for debugging:
            while (rsDatabases.next()) {
                String string = rsDatabases.getString(1);
                Logger.getLogger(MSSqlRealm.class.getName()).log(level, "*** DB found on Server: {0}", string);
            }
        } catch (SQLException ex) {
            LOG.log(level, "Problem with ResultSet - could not read Databases from Server!", ex);
        }
    }

    /**
     * Connects with the database name in the URL, creates all tables, then asks the default
     * ISecurityPermissions service for its default roles and permissions and passes them with the
     * admin settings to addStandardPermissionAndRolesAndAdmin.
     */
    private static void createSchemaAndPermissions(IRealmMSSqlConnectionConfiguration connectionConfig, EDatabaseInstance dbType, IRealmAdminConfiguration adminConfig) throws DatabaseNoConnectionException, StorageException {
        try {
            // ConnectionTools loads autocloseable interfaces..
            try (Connection conn = ConnectionTools.getConnectionClassLoaderSafe(
                    createURL(connectionConfig, dbType, true),
                    connectionConfig.getUser().getValue(),
                    connectionConfig.getPassword().getValue())) {
                try {
                    conn.setAutoCommit(false);
                    try (Statement stmt = conn.createStatement()) {
                        SchemaCreator.createAllTables(stmt);
                        ISecurityPermissions permissions = SecurityUtils.getDefault().getLookup().lookup(ISecurityPermissions.class);
                        addStandardPermissionAndRolesAndAdmin(permissions.getDefaultRolesAndPermissions(), conn, adminConfig);
                    }
                    // A single commit covers the tables and the seeded rows; any SQLException
                    // before it triggers a rollback and is rethrown as StorageException.
                    conn.commit();
                } catch (SQLException ex) {
                    try {
                        if (conn != null) {
                            conn.rollback();
                        }
                    } catch (SQLException ex1) {
                        LOG.log(Level.WARNING, "Could not rollback connection", ex1);
                    }
                    throw new StorageException(ex.getLocalizedMessage(), ex);
                }
            }
        } catch (SQLException ex) {
            throw getDatabaseNoConnectionException(ex);
        }
    }

    /**
     * Treats a connection as valid only when SELECT 1 returns 1; a query error is logged at FINE
     * and yields false instead of propagating.
     */
    @Override
    public boolean isValid(Connection connectionToTest) {
        boolean result;
        try {
            result = 1 == executeQuery(connectionToTest, new IntQueryExecuteWorker("SELECT 1"));
        } catch (SQLException sqle) {
            Logger.getLogger(MSSqlRealm.class.getName()).log(Level.FINE, "connection test error", sqle);
            result = false;
        }
        return result;
    }

    @Override
    public String getName() {
        return Bundle.Desc(m_ConfigItem.getHost().getValue(), m_ConfigItem.getDatabase().getValue());
    }

    /**
     * Throws IllegalStateException rather than returning null, so callers can use the result
     * without a null check.
     */
    public static IRealmMSSqlConnectionConfiguration getMSSqlConnectionConfigurationItem(IRealmConfiguration config) throws IllegalStateException {
        IRealmMSSqlConnectionConfiguration configItem = config.getConfigurationItem(IRealmMSSqlConnectionConfiguration.class);
        if (configItem == null) {
            throw new IllegalStateException("IRealmMSSqlConnectionConfiguration is null");
        } else {
            return configItem;
        }
    }

}
