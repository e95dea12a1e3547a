/*
 * Checks three parts of the SQL Server Database class without a server: the JDBC URL built from
 * host, port, database and user, the default configuration derived from a project name, and the
 * SQL that locks a device row. The lock test passes in a Connection proxy that records the text
 * given to prepareStatement. That proxy returns a PreparedStatement proxy whose every call yields
 * null, so the statement is inspected but never run.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.ConfigurationItems;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SQL Server URL, default configuration and device lock statement.
 */
public class DatabaseSqlRulesTest {

    /**
     * Puts all four connection items into an EnumMap as given, empty or null values included, so
     * each test can drive a different branch of createURL.
     */
    private static Map<ConfigurationItems, String> config(String host, String port, String db, String user) {
        Map<ConfigurationItems, String> m = new EnumMap<>(ConfigurationItems.class);
        m.put(ConfigurationItems.Host, host);
        m.put(ConfigurationItems.Port, port);
        m.put(ConfigurationItems.Database, db);
        m.put(ConfigurationItems.User, user);
        return m;
    }

    @Test
    public void urlHasPortDatabaseAndIntegratedSecurityOnlyWithoutUser() {
        Database db = new Database(Lookup.EMPTY);
        // With a port and a user the URL carries ":1433" and databaseName but no
        // integratedSecurity. With an empty port and empty user the port is dropped and
        // integratedSecurity=true is appended. With a null database the databaseName part is left
        // out entirely.
        assertEquals("jdbc:sqlserver://srv:1433;databaseName=proj",
                db.createURL(config("srv", "1433", "proj", "sa")));
        assertEquals("jdbc:sqlserver://srv;databaseName=proj;integratedSecurity=true",
                db.createURL(config("srv", "", "proj", "")));
        assertEquals("jdbc:sqlserver://srv:1433",
                db.createURL(config("srv", "1433", null, "sa")));
    }

    @Test
    public void defaultDatabaseNameReplacesSpecialCharacters() {
        Database db = new Database(Lookup.EMPTY);
        // "My Proj-1" is expected to become "GridVis_My_Proj_1": the prefix is added and both the
        // space and the hyphen turn into underscores. The directory argument does not show up in
        // the two items checked.
        Map<ConfigurationItems, String> def = db.getDefaultConfiguration("My Proj-1", "/tmp");
        assertEquals("GridVis_My_Proj_1", def.get(ConfigurationItems.Database));
        assertEquals("1433", def.get(ConfigurationItems.Port));
    }

    @Test
    public void deviceLockUsesTableHintsNotForUpdate() throws Exception {
        AtomicReference<String> sql = new AtomicReference<>();
        // Every Connection method other than prepareStatement returns null. The test therefore
        // only works while prepareLockDevice limits itself to preparing the statement.
        Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Connection.class},
                (p, m, a) -> {
                    if ("prepareStatement".equals(m.getName())) {
                        sql.set((String) a[0]);
                        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PreparedStatement.class},
                                (p2, m2, a2) -> null);
                    }
                    return null;
                });
        new Database(Lookup.EMPTY).prepareLockDevice(conn);
        // The row lock is expected from an UPDLOCK table hint rather than a FOR UPDATE clause.
        // That clause is searched case-insensitively, and the device is bound through a "dev_id =
        // ?" parameter.
        assertFalse(sql.get().toUpperCase().contains("FOR UPDATE"));
        assertTrue(sql.get().contains("UPDLOCK"));
        assertTrue(sql.get().contains("dev_id = ?"));
    }
}
