/*
 * Checks SchemaCreator against a fresh in-memory Derby database for each test. The full schema at
 * version 29 stores that version in a single pasw_global row and has the columns added by later
 * versions. From version 27 the binary storage table has a namespace column and a key that is
 * unique per namespace; before 27 the key alone is unique.
 */
package de.telranix.pasw.database.derby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Derby schema of a new project: stored version and the columns/keys that depend on it.
 */
public class SchemaCreatorTest {

    /**
     * Gives every test its own in-memory database name, so tables created by one test never exist
     * in the next.
     */
    private static int s_Count = 0;
    private Connection m_Conn;
    private Statement m_Stmt;

    @Before
    public void setUp() throws SQLException {
        m_Conn = DriverManager.getConnection("jdbc:derby:memory:schematest" + (s_Count++) + ";create=true");
        m_Stmt = m_Conn.createStatement();
    }

    @After
    public void tearDown() throws SQLException {
        m_Stmt.close();
        m_Conn.close();
    }

    private boolean hasColumn(String table, String column) throws SQLException {
        // Derby keeps unquoted identifiers in upper case, so names are upper-cased before the
        // metadata lookup; any row returned means the column exists.
        try (ResultSet rs = m_Conn.getMetaData().getColumns(null, null, table.toUpperCase(), column.toUpperCase())) {
            return rs.next();
        }
    }

    @Test
    public void allTablesAtVersion29() throws SQLException {
        SchemaCreator.createAllTables(m_Stmt, 29);
        try (ResultSet rs = m_Stmt.executeQuery("SELECT db_version FROM pasw_global")) {
            assertTrue(rs.next());
            assertEquals(29, rs.getInt(1));
            assertFalse(rs.next());
        }
        assertTrue(hasColumn("binstore", "binstore_namespace"));
        assertTrue(hasColumn("alarm_Alarm", "acknowledgeExecuted_"));
    }

    @Test
    public void binaryStorageKeyPerNamespaceFrom27() throws SQLException {
        SchemaCreator.createTableBinaryStorage(m_Stmt, 27);
        m_Stmt.execute("INSERT INTO binstore VALUES('k', null, CAST(X'01' AS BLOB), 'a')");
        m_Stmt.execute("INSERT INTO binstore VALUES('k', null, CAST(X'01' AS BLOB), 'b')");
        try {
            // This repeats the key and namespace of the first row, so the key constraint must
            // reject it, while the row with namespace b was accepted.
            m_Stmt.execute("INSERT INTO binstore VALUES('k', null, CAST(X'01' AS BLOB), 'a')");
            fail("same key and namespace twice");
        } catch (SQLException expected) {
        }
    }

    @Test
    public void binaryStorageBefore27HasNoNamespace() throws SQLException {
        SchemaCreator.createTableBinaryStorage(m_Stmt, 26);
        assertFalse(hasColumn("binstore", "binstore_namespace"));
        m_Stmt.execute("INSERT INTO binstore VALUES('k', null, CAST(X'01' AS BLOB))");
        try {
            // Without a namespace the key alone is unique, so the second row with key k fails.
            m_Stmt.execute("INSERT INTO binstore VALUES('k', null, CAST(X'01' AS BLOB))");
            fail("same key twice");
        } catch (SQLException expected) {
        }
    }
}
