/*
 * Exercises AbstractMigration.checkForMigrations on Derby in-memory databases. The anonymous
 * subclass logs each step it runs into m_Steps and creates one table per step. This lets a test
 * see which steps ran from the stored db_version and whether their tables remain. setup writes the
 * starting version into security_global, and version reads it back after the migration. Each test
 * uses its own database name so stored schemas do not mix. Connections come from a one-connection
 * pool with auto-commit off, so setup and the test's own table changes commit explicitly.
 */
package de.telranix.pasw.secrealmjdbcbase;

import de.telranix.pasw.database.sql.pool.IConnectionCreator;
import de.telranix.pasw.database.sql.pool.PoolAccess;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import de.telranix.pasw.database.sql.pool.SingleConnectionPool;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The step-by-step schema migration of the JDBC realms, on an in-memory Derby database.
 */
public class AbstractMigrationTest {

    /**
     * JUnit builds a new test instance for each test method, so the log starts empty in each test.
     */
    private final List<String> m_Steps = new ArrayList<>();

    /**
     * Only the two step methods are overridden; choosing the steps and storing the new version
     * come from AbstractMigration.
     */
    private final AbstractMigration m_Migration = new AbstractMigration() {
        @Override
        protected void migrate1to2(Statement stmt) throws SQLException {
            m_Steps.add("1to2");
            stmt.execute("CREATE TABLE security_user_attributes (user_id BIGINT NOT NULL)");
        }

        @Override
        protected void migrate2to3(Statement stmt) throws SQLException {
            m_Steps.add("2to3");
            stmt.execute("CREATE TABLE security_properties_long (prop_key VARCHAR(255) NOT NULL)");
        }
    };

    private static SingleConnectionPool pool(String db) {
        return new SingleConnectionPool(1, "", PoolAccess.WRITE, PoolSpeed.FAST, null, new IConnectionCreator() {
            @Override
            public Connection createConnection() throws SQLException {
                // Derby keeps a named in-memory database for the life of the JVM; create=true
                // opens it, or makes it on first use.
                final Connection conn = DriverManager.getConnection("jdbc:derby:memory:" + db + ";create=true");
                conn.setAutoCommit(false);
                return conn;
            }

            @Override
            public boolean isValid(Connection connectionToTest) {
                // This creator reports every connection as valid, so the pool never discards one.
                return true;
            }
        });
    }

    private static int version(SingleConnectionPool pool) throws SQLException {
        final Connection conn = pool.acquireConnection();
        // Reads the first row only; setup stores exactly one.
        try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("SELECT db_version FROM security_global")) {
            rs.next();
            return rs.getInt(1);
        } finally {
            pool.releaseConnection(conn);
        }
    }

    private static void setup(SingleConnectionPool pool, int version) throws SQLException {
        final Connection conn = pool.acquireConnection();
        try (Statement stmt = conn.createStatement()) {
            // Only the version table is made, so the tables the steps create do not exist yet and
            // each step's CREATE succeeds on a fresh database.
            stmt.execute("CREATE TABLE security_global (db_version INTEGER NOT NULL)");
            stmt.execute("INSERT INTO security_global VALUES(" + version + ")");
            conn.commit();
        } finally {
            pool.releaseConnection(conn);
        }
    }

    @Test
    public void stepsFromTheStoredVersionOn() throws SQLException {
        final SingleConnectionPool v1 = pool("migration1");
        setup(v1, 1);
        m_Migration.checkForMigrations(v1);
        // From version 1 both steps run in order, and the stored version ends at 3.
        assertEquals("[1to2, 2to3]", m_Steps.toString());
        assertEquals(3, version(v1));

        // a realm of the current version is left as it is
        m_Steps.clear();
        m_Migration.checkForMigrations(v1);
        assertEquals("[]", m_Steps.toString());
        assertEquals(3, version(v1));

        // Version 2 skips 1to2; the log holds only 2to3 because it was cleared and the second run
        // on v1 added nothing.
        final SingleConnectionPool v2 = pool("migration2");
        setup(v2, 2);
        m_Migration.checkForMigrations(v2);
        assertEquals("[2to3]", m_Steps.toString());
        assertEquals(3, version(v2));
    }

    @Test
    public void failedStepIsRolledBack() throws SQLException {
        final SingleConnectionPool pool = pool("migration3");
        setup(pool, 1);
        final Connection conn = pool.acquireConnection();
        try (Statement stmt = conn.createStatement()) {
            // migrate2to3 fails on the existing table; the step before is undone with it
            stmt.execute("CREATE TABLE security_properties_long (prop_key VARCHAR(255) NOT NULL)");
            // Committed so the table already exists when the migration runs.
            conn.commit();
        } finally {
            pool.releaseConnection(conn);
        }
        m_Migration.checkForMigrations(pool);
        // Both steps were attempted, yet the stored version stays 1.
        assertEquals("[1to2, 2to3]", m_Steps.toString());
        // so the next connect tries again from version 1
        assertEquals(1, version(pool));
        final Connection conn2 = pool.acquireConnection();
        // Derby stores unquoted identifiers in upper case, so the metadata lookup uses the
        // upper-case name; no row means the table made by 1to2 was rolled back.
        try (ResultSet rs = conn2.getMetaData().getTables(null, null, "SECURITY_USER_ATTRIBUTES", null)) {
            assertEquals(false, rs.next());
        } finally {
            pool.releaseConnection(conn2);
        }
    }
}
