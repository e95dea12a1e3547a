/*
 * A JDBC security realm backed by a MySQL server. createConnection and createDatabase both build
 * their URL with createURL and take user and password from the same connection configuration item.
 * createDatabase is static and runs before any realm instance exists. It connects without a
 * database so it can create or select one, builds every table and seeds default roles, permissions
 * and an admin in one transaction. An instance needs setConnectionConfiguration before
 * createConnection or getName, because both read that item.
 */
package de.telranix.pasw.secrealmmysql;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.sql.ConnectionTools;
import de.telranix.pasw.database.sql.queryworker.IntQueryExecuteWorker;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.secrealmjdbcbase.JdbcRealm;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityPermissions;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmMySqlConnectionConfiguration;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public final class MySqlRealm extends JdbcRealm {

    private static final Logger LOGGER = Logger.getLogger(MySqlRealm.class.getName());

    /**
     * Connection data for this instance; it stays null until setConnectionConfiguration is called.
     */
    private IRealmMySqlConnectionConfiguration m_ConfigItem;

    @Override
    public Connection createConnection() throws SQLException {
        final Connection result;
        synchronized (this) {
            // The connection is obtained class-loader safe due to classloading issues with the MySQL connector.
            result = ConnectionTools.getConnectionClassLoaderSafe(createURL(m_ConfigItem, true),
                    m_ConfigItem.getUser().getValue(), m_ConfigItem.getPassword().getValue());
        }
        // Callers get a manual-commit connection at READ COMMITTED, so every change must be
        // committed explicitly.
        result.setAutoCommit(false);
        result.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
        return result;
    }

    /**
     * With useDatabaseName false the path after the port is empty, which createDatabase needs
     * before the database exists. For host localhost, port 3306 and database users, the result is
     * the MySQL prefix followed by localhost:3306/users and the fixed driver options. User and
     * password are not part of the URL, so the INFO log shows only host, port and database.
     */
    protected static String createURL(IRealmMySqlConnectionConfiguration config, boolean useDatabaseName) {
        final String database = config.getDatabase().getValue();
        final String baseJDBCStr = "%s%s:%s/%s?useCursorFetch=true&serverTimezone=UTC&blobSendChunkSize=50000&cachePrepStmts=true&useServerPrepStmts=true&emulateUnsupportedPstmts=false&maxAllowedPacket=25000000&permitMysqlScheme";
        final String result = String.format(baseJDBCStr,
                EDatabaseInstance.MySQL.getConnectionPrefix(), config.getHost().getValue(), config.getPort().getValue(), useDatabaseName ? database : "");
        LOGGER.log(Level.INFO, () -> String.format("User Database Connection URL: %s", result));
        return result;
    }

    protected static void createDatabase(IRealmConfiguration config, boolean createDB) throws StorageException, SQLException, JanSecurityException {
        final IRealmMySqlConnectionConfiguration connectionConfig = getMySQLConnectionConfigurationItem(config);
        final IRealmAdminConfiguration adminConfig = getAdminConfigurationItem(config);

        final String database = connectionConfig.getDatabase().getValue();

        try (Connection conn = ConnectionTools.getConnectionClassLoaderSafe(createURL(connectionConfig, false),
                connectionConfig.getUser().getValue(), connectionConfig.getPassword().getValue())) {
            try {
                conn.setAutoCommit(false);

                try (Statement stmt = conn.createStatement()) {
                    // quoted as MySQL identifier, embedded backticks doubled
                    final String escapedDbName = "`" + StringUtils.replace(database, "`", "``") + "`";
                    final String stmtString = String.format("USE %s", escapedDbName);
                    // Without createDB, a missing database shows up when USE fails and is reported
                    // through getDatabaseNotExistentException.
                    if (!createDB) {
                        LOGGER.log(Level.INFO, "Using existing MySQL Database for UserManagment: {0}", new Object[] {stmtString});
                        try {
                            stmt.execute(stmtString);
                        } catch (SQLException ex) {
                            throw getDatabaseNotExistentException(ex);
                        }
                    } else {
                        final String createDbStmt = String.format("CREATE DATABASE %s", escapedDbName);
                        LOGGER.log(Level.INFO, "Creating new MySQL User Database: {0}", new Object[] {createDbStmt});
                        stmt.execute(createDbStmt);
                        LOGGER.log(Level.INFO, "Using previously created MySQL User Database: {0}", new Object[] {stmtString});
                        stmt.execute(stmtString);
                    }
                    // Tables are created in both branches, so an existing database must not yet
                    // hold these tables, or the CREATE TABLE statements throw.
                    SchemaCreator.createAllTables(stmt);

                    final ISecurityPermissions permissions
                            = SecurityUtils.getDefault().getLookup().lookup(ISecurityPermissions.class);

                    // Default roles and permissions come from the ISecurityPermissions service in
                    // the global lookup. They are written together with the admin configuration on
                    // the same connection, inside the uncommitted transaction.
                    addStandardPermissionAndRolesAndAdmin(permissions.getDefaultRolesAndPermissions(), conn, adminConfig);
                }
                // Commits only after schema and seed data have all succeeded.
                conn.commit();
            } catch (SQLException ex) {
                try {
                    if (conn != null) {
                        conn.rollback();
                    }
                } catch (SQLException ex1) {
                    LOGGER.log(Level.WARNING, "Could not rollback connection", ex1);
                }
                throw new StorageException(ex.getLocalizedMessage(), ex);
            }
        } catch (SQLException ex) {
            throw getDatabaseNoConnectionException(ex);
        }
    }

    @Override
    public boolean isValid(Connection connectionToTest) {
        final boolean result;
        try {
            // The connection is valid only when the round trip returns exactly 1; any SQLException
            // counts as invalid and is logged at FINE.
            result = 1 == executeQuery(connectionToTest, new IntQueryExecuteWorker("SELECT 1"));
        } catch (SQLException sqle) {
            LOGGER.log(Level.FINE, "connection test error", sqle);
            return false;
        }
        return result;
    }

    @Override
    public String getName() {
        return Bundle.Desc(m_ConfigItem.getHost().getValue(), m_ConfigItem.getDatabase().getValue());
    }

    public void setConnectionConfiguration(IRealmMySqlConnectionConfiguration connCfg) {
        m_ConfigItem = connCfg;
    }

    /**
     * Used by the factory and by createDatabase; throws IllegalStateException when the realm
     * configuration carries no MySQL connection item.
     */
    public static IRealmMySqlConnectionConfiguration getMySQLConnectionConfigurationItem(IRealmConfiguration config) throws IllegalStateException {
        final IRealmMySqlConnectionConfiguration configItem = config.getConfigurationItem(IRealmMySqlConnectionConfiguration.class);
        if (configItem == null) {
            throw new IllegalStateException("IRealmMySqlConnectionConfiguration is null");
        }
        return configItem;
    }

}
