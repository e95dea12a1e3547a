/*
 * Persists one alarm three times through PersistenceManagerAlarm on an in-memory Derby database
 * with the project schema. The first save uses a valid name, the second a name longer than its
 * column, and the third a valid name again. Read-write connections come from the pool with
 * autocommit off, so the refused write happens inside a transaction that the manager has to end.
 * The test expects the third save to succeed and the stored row to hold the last name with version
 * 2.
 */
package de.telranix.pasw.database.sql.alarmmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.database.derby.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.pool.IPoolableDatabase;
import de.telranix.pasw.database.sql.pool.PoolSpeed;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.Test;

/**
 * Alarms on an in-memory Derby database with the project schema, written on connections without
 * autocommit as the program opens them.
 */
public class PersistenceManagerAlarmTest {

    @Test
    public void alarmRefusedByTheDatabaseIsStoredWhenSavedAgain() throws Exception {
        final String url = "jdbc:derby:memory:pmalarmtest;create=true";
        // The create=true URL makes the database on first connect. createAllTables is static and
        // not accessible, so it is called by reflection with this Statement and the argument 29.
        try (Connection conn = DriverManager.getConnection(url); Statement stmt = conn.createStatement()) {
            Method create = SchemaCreator.class.getDeclaredMethod("createAllTables", Statement.class, int.class);
            create.setAccessible(true);
            create.invoke(null, stmt, 29);
        }
        // Read-only connections keep the driver's default autocommit, while read-write ones turn
        // it off. Every connection is reported valid.
        ConnectionPool pool = new ConnectionPool(1, 1, PoolSpeed.SLOW, new IPoolableDatabase() {
            @Override
            public Connection createReadOnlyConnection() throws SQLException {
                return DriverManager.getConnection(url);
            }

            @Override
            public Connection createReadWriteConnection() throws SQLException {
                Connection conn = DriverManager.getConnection(url);
                conn.setAutoCommit(false);
                return conn;
            }

            @Override
            public boolean isConnectionValid(Connection c) {
                return true;
            }
        }, "pmalarmtest");
        PersistenceManagerAlarm alarms = new PersistenceManagerAlarm(new ConnectionHandler(pool, true), new ConnectionHandler(pool, false));
        alarms.setServerId("1");
        IAlarmEntity alarm = alarms.createNew();
        alarm.setName("Overvoltage");
        alarms.persist(alarm);
        // longer than the name column, so the database refuses this update
        alarm.setName("x".repeat(300));
        // Only AlarmPersistenceException is caught; any other exception, or no exception at all,
        // fails the test.
        try {
            alarms.persist(alarm);
            fail("name longer than its column");
        } catch (AlarmPersistenceException expected) {
        }
        alarm.setName("Undervoltage");
        // This save must succeed on the same pool right after the refused one.
        alarms.persist(alarm);
        // A fresh autocommit connection sees only committed data. Only the first row is read,
        // since the table is expected to hold this single alarm.
        try (Connection conn = DriverManager.getConnection(url);
                ResultSet rs = conn.createStatement().executeQuery("SELECT name_, version_ FROM alarm_Alarm")) {
            rs.next();
            assertEquals("Undervoltage", rs.getString(1));
            assertEquals(2, rs.getLong(2));
        }
    }
}
