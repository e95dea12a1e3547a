/*
 * Checks two things of the SQL realms: that the factories found through the default Lookup are
 * registered under the names jdbc_mysql, jdbc_mssql and jdbc_msazure, and how MSSqlRealm.createURL
 * builds a sqlserver JDBC URL from host, port, instance, database and Windows authentication
 * settings.
 */
package de.telranix.pasw.secrealmmssql;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.secrealmmsazure.MSAzureRealmJdbcFactory;
import de.telranix.pasw.secrealmmysql.MySqlRealmJdbcFactory;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.securitycommon.configitems.RealmMSSqlConnectionConfigurationItem;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.openide.util.Lookup;

import static org.junit.Assert.assertEquals;

/**
 * The SQL realm factories the realm wizard offers, and the connection URL of the MS SQL realm.
 */
public class MSSqlRealmTest {

    @Test
    public void factoriesAreRegisteredUnderTheirRealmTypes() {
        final Map<String, Class<?>> factories = new HashMap<>();
        for (ISecurityRealmFactory factory : Lookup.getDefault().lookupAll(ISecurityRealmFactory.class)) {
            // Keyed by factory name; if two factories shared a name, the later one in lookup order
            // would replace the earlier.
            factories.put(factory.getName(), factory.getClass());
        }
        assertEquals(MySqlRealmJdbcFactory.class, factories.get("jdbc_mysql"));
        assertEquals(MSSQLRealmJdbcFactory.class, factories.get("jdbc_mssql"));
        assertEquals(MSAzureRealmJdbcFactory.class, factories.get("jdbc_msazure"));
    }

    @Test
    public void connectionUrl() {
        final RealmMSSqlConnectionConfigurationItem config = new RealmMSSqlConnectionConfigurationItem();
        config.getHost().setValue("dbhost");
        config.getDatabase().setValue("users");
        config.getInstance().setValue("SQLEXPRESS");
        config.getPort().setValue("1433");
        // a port wins over the instance
        assertEquals("jdbc:sqlserver://dbhost:1433;databaseName=users;encrypt=false",
                MSSqlRealm.createURL(config, EDatabaseInstance.MSSQLServer, true));
        config.getPort().setValue("");
        config.getWindowsAuth().setValue(Boolean.TRUE);
        // With the port empty, the instance follows the host after a backslash (written doubled in
        // the Java literal), and Windows authentication adds integratedSecurity=true.
        assertEquals("jdbc:sqlserver://dbhost\\SQLEXPRESS;integratedSecurity=true;encrypt=false",
                MSSqlRealm.createURL(config, EDatabaseInstance.MSAzureSQL, false));
        config.getInstance().setValue("");
        config.getWindowsAuth().setValue(Boolean.FALSE);
        // Without port, instance or Windows authentication, only the host remains before
        // encrypt=false; all three URLs end with encrypt=false whatever the enum and boolean
        // arguments.
        assertEquals("jdbc:sqlserver://dbhost;encrypt=false", MSSqlRealm.createURL(config, EDatabaseInstance.MSSQLServer, false));
    }
}
