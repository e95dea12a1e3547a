/*
 * Runs the MySQL realm against a private MariaDB server. startServer initialises a data directory
 * in a temp folder, starts mariadbd on a free localhost port without grant tables, and polls until
 * root can connect. If either binary is missing, it returns early and leaves g_Server null, so
 * each test skips itself through Assume. config fills a RealmConfiguration the way the realm
 * wizard does. The tests create a realm, connect to it, edit users and properties, and migrate a
 * downgraded schema. stopServer ends the process and removes the temp folder.
 */
package de.telranix.pasw.secrealmmysql;

import de.telranix.pasw.secrealmjdbcbase.JdbcRealm;
import de.telranix.pasw.security.exceptions.DatabaseNotExistentException;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmMySqlConnectionConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.RealmConfiguration;
import de.telranix.pasw.securitycommon.model.User;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The MySQL security realm on a MariaDB server of its own (Debian package mariadb-server), started
 * on a free port of localhost for this test; without the server the realm tests are skipped.
 */
public class MySqlRealmTest {

    private static final File SERVER = new File("/usr/sbin/mariadbd");
    private static final File INSTALL_DB = new File("/usr/bin/mariadb-install-db");
    /**
     * Temp folder for the data, socket and two logs; it stays null when the binaries are missing,
     * which stopServer checks.
     */
    private static File g_Dir;
    private static Process g_Server;
    /**
     * Port chosen at start; config puts it into every realm configuration.
     */
    private static int g_Port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Both binaries are needed, one to set up the data directory and one to run the server.
        if (!SERVER.canExecute() || !INSTALL_DB.canExecute()) {
            System.err.println("MySqlRealmTest: no MariaDB server installed (Debian package mariadb-server), the realm tests are skipped");
            return;
        }
        g_Dir = Files.createTempDirectory("secrealm-mariadb").toFile();
        // Both processes get the current OS user, so they run as the account that owns the temp
        // folder.
        final String user = "--user=" + System.getProperty("user.name");
        // --no-defaults makes MariaDB ignore the system option files, so only the arguments given
        // here apply; --skip-test-db leaves out the sample test database.
        final Process install = new ProcessBuilder(INSTALL_DB.getPath(), "--no-defaults", "--datadir=" + g_Dir + "/data", user, "--skip-test-db")
                .redirectErrorStream(true).redirectOutput(new File(g_Dir, "install.log")).start();
        // A non-zero exit of the installer fails the whole class; the details are in install.log.
        assertEquals(0, install.waitFor());
        // Port 0 lets the OS pick a free port; the socket is closed at once so mariadbd can bind
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            g_Port = socket.getLocalPort();
        }
        g_Server = new ProcessBuilder(SERVER.getPath(), "--no-defaults", "--datadir=" + g_Dir + "/data", "--port=" + g_Port,
                "--bind-address=127.0.0.1", "--socket=" + g_Dir + "/sock", "--skip-grant-tables", user)
                .redirectErrorStream(true).redirectOutput(new File(g_Dir, "server.log")).start();
        // Polls up to 100 times with 200 ms pauses, about 20 seconds, until a connection opens;
        // that connection is only a probe and is closed at once.
        for (int i = 0; i < 100; i++) {
            try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + g_Port + "/", "root", "")) {
                return;
            } catch (Exception ex) {
                Thread.sleep(200);
            }
        }
        // Reached only when none of the 100 tries connected.
        fail("MariaDB did not start, see " + g_Dir + "/server.log");
    }

    @AfterClass
    public static void stopServer() throws IOException, InterruptedException {
        if (g_Server != null) {
            // destroy asks the process to stop; waiting at most 20 seconds keeps a hanging server
            // from blocking the run.
            g_Server.destroy();
            g_Server.waitFor(20, TimeUnit.SECONDS);
        }
        if (g_Dir != null) {
            // Removes the data directory and the logs together.
            FileUtils.deleteDirectory(g_Dir);
        }
    }

    /**
     * A realm configuration as the realm wizard fills it: the realm type chosen among the
     * registered factories by its name, then the items of that factory.
     */
    private static RealmConfiguration config(boolean create, String database) {
        final RealmConfiguration config = new RealmConfiguration();
        config.setCreateDatabase(create);
        config.init();
        final IRealmTypeConfiguration type = config.getConfigurationItem(IRealmTypeConfiguration.class);
        // Picks the realm type whose factory is named jdbc_mysql; forEach sets every match, so
        // with one match that type is chosen, and with none the type stays as init left it.
        type.getRealmTypes().stream().filter(e -> "jdbc_mysql".equals(e.getFactory().getName())).forEach(type.getRealmType()::setValue);
        final IRealmMySqlConnectionConfiguration conn = config.getConfigurationItem(IRealmMySqlConnectionConfiguration.class);
        conn.getHost().setValue("127.0.0.1");
        conn.getPort().setValue(String.valueOf(g_Port));
        conn.getDatabase().setValue(database);
        // root with an empty password works because the test server runs without grant tables.
        conn.getUser().setValue("root");
        conn.getPassword().setValue("");
        // Only a create configuration gets an admin password; createConnectAndEditUsers later
        // checks the admin account against it.
        if (create) {
            config.getConfigurationItem(IRealmAdminConfiguration.class).getAdminPassword().setValue("secret");
        }
        return config;
    }

    @Test
    public void createConnectAndEditUsers() throws Exception {
        Assume.assumeNotNull(g_Server);
        // The backquote in the name is MySQL's identifier quote character, so the create and
        // connect calls below run with a database name that needs quoting.
        final RealmConfiguration createConfig = config(true, "realm`one");
        final ISecurityRealmFactory factory = createConfig.getFactory();
        assertTrue(factory instanceof MySqlRealmJdbcFactory);
        // The second argument true makes createRealm create the database as well;
        // existingDatabaseMigrationsAndMissingDatabase passes false for an existing one.
        factory.createRealm(createConfig, true);
        // the database exists now: creating it again fails
        try {
            factory.createRealm(config(true, "realm`one"), true);
            fail("created twice");
        } catch (JanSecurityException expected) {
        }

        // Connects with a configuration built with create false, so it has no admin password.
        final JdbcRealm realm = (JdbcRealm) factory.connectRealm(config(false, "realm`one"));
        assertEquals(ISecurityRealm.RealmState.OK, realm.checkRealm());
        // Creating the realm stored a prop_uuid property.
        assertNotNull(realm.getProperty("prop_uuid").orElse(null));
        final IUser admin = realm.getUser("admin");
        // The stored salt and hash of admin must match the password secret from the create
        // configuration.
        assertTrue(realm.checkPassword("secret", admin.getSalt(), admin.getPassword()));
        // The first role of admin is the ADMIN role.
        assertEquals("ADMIN", realm.getRole(admin.getRoles().iterator().next()).getName());

        // Counter before the user changes; each successful add, save and delete below raises it by
        // one.
        final long counter = realm.getGlobalModificationCounter();
        final IRole role = realm.getRoles().iterator().next();
        final IUser user = new User("anna");
        User.setClearPassword(realm, user, "pw");
        user.setRoles(Collections.singletonList(role.getId()));
        // An attribute and one role id are stored with the user and read back below.
        user.setAttribute("mail", "anna@example.com");
        realm.addUser(user);
        IUser read = realm.getUser("anna");
        assertEquals("anna@example.com", read.getAttributes().get("mail"));
        assertEquals(Collections.singletonList(role.getId()), new ArrayList<>(read.getRoles()));
        // Adding one user raised the counter by exactly one.
        assertEquals(counter + 1, (long) realm.getGlobalModificationCounter());

        // optimistic lock: a second save with the version read before fails
        final IUser stale = realm.getUser("anna");
        read.setName("anna2");
        realm.saveUser(read);
        try {
            // stale still holds the state read before the rename, so this save is refused with
            // SecurityRealmException.
            realm.saveUser(stale);
            fail("stale save");
        } catch (SecurityRealmException expected) {
        }
        realm.deleteUser(realm.getUser("anna2"));
        assertNull(realm.getUser("anna2"));
        // counter + 3: the add, the rename and the delete each raised it once, and the refused
        // stale save did not.
        assertEquals(counter + 3, (long) realm.getGlobalModificationCounter());

        realm.setProperty("AD_enabled", "true");
        // getProperty returns an Optional; get works here because the value was just set.
        assertEquals("true", realm.getProperty("AD_enabled").get());
    }

    @Test
    public void existingDatabaseMigrationsAndMissingDatabase() throws Exception {
        Assume.assumeNotNull(g_Server);
        // The factory is taken from a create configuration, and the same factory object serves the
        // create and connect calls below.
        final ISecurityRealmFactory factory = config(true, "realm2").getFactory();
        // connecting to a missing database is refused
        try {
            // false means the database must already exist; missing was never created, so the call
            // fails.
            factory.createRealm(config(true, "missing"), false);
            fail("missing database");
        } catch (JanSecurityException expected) {
            // The failure comes as DatabaseNotExistentException, a subtype of
            // JanSecurityException.
            assertTrue(expected instanceof DatabaseNotExistentException);
        }
        // Connects to the server without a database in order to make realm2 as an empty database.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + g_Port + "/", "root", "");
                Statement stmt = c.createStatement()) {
            stmt.execute("CREATE DATABASE realm2");
        }
        // the tables are made in an existing empty database
        factory.createRealm(config(true, "realm2"), false);

        // a realm of version 2 lacks the long properties; connecting migrates it to version 3
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + g_Port + "/realm2", "root", "");
                Statement stmt = c.createStatement()) {
            stmt.execute("DROP TABLE security_properties_long");
            stmt.execute("UPDATE security_global SET db_version=2");
        }
        // connectRealm runs the migration, so checkRealm reports OK afterwards.
        final ISecurityRealm realm = factory.connectRealm(config(false, "realm2"));
        assertEquals(ISecurityRealm.RealmState.OK, realm.checkRealm());
        // No user or role changes were made in realm2, and the counter reads 0.
        assertEquals(0L, (long) realm.getGlobalModificationCounter());
        try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:" + g_Port + "/realm2", "root", "");
                Statement stmt = c.createStatement(); ResultSet rs = stmt.executeQuery("SELECT db_version FROM security_global")) {
            assertTrue(rs.next());
            // The stored version is read directly through JDBC: the migration raised it from 2 to
            // 3.
            assertEquals(3, rs.getInt(1));
        }
    }
}
