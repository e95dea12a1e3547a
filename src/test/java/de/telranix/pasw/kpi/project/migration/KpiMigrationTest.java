/*
 * Runs the migration driver registered for project state against a KPI file that has only a name,
 * then checks that the modes are filled in and that KPI version 3 is recorded on the file and in
 * the project properties. It also checks that a second run leaves the file alone. The project,
 * database manager and database are dynamic proxies. The project's lookup is backed by an
 * InstanceContent holding the database manager, a properties wrapper and the project's KPI
 * manager, whose file system stores the KPI file. Plugin configuration entries of every namespace
 * land in one shared map, so state written by the first run is seen by the second.
 */
package de.telranix.pasw.kpi.project.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.EComparisonMode;
import de.telranix.pasw.kpi.project.api.jaxb.ETotalCalcMode;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.kpi.project.impl.KPIManager;
import de.telranix.pasw.kpi.project.migration.driver.MigrationDriver;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;

/**
 * The KPI migration that the project start runs: KPIs of an old project get the comparison and
 * total calculation modes and the current KPI version, once.
 */
public class KpiMigrationTest {

    @BeforeClass
    public static void userDir() throws Exception {
        // Points the platform user directory at a new temporary folder before any test, so
        // anything resolved below it starts empty on each run.
        System.setProperty("netbeans.user", Files.createTempDirectory("kpi-migration-user").toString());
    }

    @Test
    public void projectStartMigratesOldKpisOnce() throws Exception {
        Map<String, String> store = new ConcurrentHashMap<>();
        // The database answers only getPluginConfiguration, with a view of the shared store for
        // the requested namespace; every other call returns null.
        IDatabase database = proxy(IDatabase.class, (name, args) -> "getPluginConfiguration".equals(name) ? pluginConfiguration(store, (String) args[0]) : null);
        IDatabaseManager databaseManager = proxy(IDatabaseManager.class, (name, args) -> "getLookup".equals(name) ? Lookups.fixed(database) : null);
        PropertiesConfiguration properties = new PropertiesConfiguration();
        InstanceContent content = new InstanceContent();
        // Instances added to the InstanceContent later still show up through this lookup, so the
        // project can exist before the KPI manager that is built for it.
        Lookup lookup = new AbstractLookup(content);
        IProject project = proxy(IProject.class, (name, args) -> "getLookup".equals(name) ? lookup : null);
        content.add(databaseManager);
        content.add(new PropertiesWrapper(properties));
        // The KPI manager is found again below by a lookup of IKPIManager, and the KPI file is
        // created in its file system.
        content.add(KPIManager.oneInstancePerProject(project));

        JAXBContext jaxb = JAXBContext.newInstance(JaxbKPI.class);
        JaxbKPI old = new JaxbKPI();
        old.setName("Old KPI");
        // A data file named k1 with extension kpi at the root, holding the marshalled old KPI with
        // no version attribute yet.
        FileObject kpi = lookup.lookup(IKPIManager.class).getFileSystem().getRoot().createData("k1", "kpi");
        try (OutputStream out = kpi.getOutputStream()) {
            jaxb.createMarshaller().marshal(old, out);
        }

        // Taking the driver from IProject/state also proves it is registered there; orElseThrow
        // fails the test when no MigrationDriver is found.
        IStateDriver driver = Lookups.forPath("IProject/state").lookupAll(IStateDriver.class).stream()
                .filter(MigrationDriver.class::isInstance).findFirst().orElseThrow();
        assertEquals(StateDriverStatus.OK, driver.driveState(project).getStatus());

        // Read back from the file, since the driver works on the stored file and not on the object
        // marshalled above.
        JaxbKPI migrated = read(jaxb, kpi);
        assertEquals(EComparisonMode.PERIOD, migrated.getComparisonMode());
        assertEquals(ETotalCalcMode.AVERAGE, migrated.getTotalCalcMode());
        // The version is recorded twice: as a string attribute on the file and as an integer in
        // the project properties.
        assertEquals("3", kpi.getAttribute("KpiVersion"));
        assertEquals(3, properties.getInt("KpiVersion"));
        // Once the version is recorded, the factory finds no migration left to run for this
        // project.
        assertTrue(MigrationFactory.create(project).isEmpty());

        // a migrated project is not migrated again
        migrated.setTotalCalcMode(ETotalCalcMode.TOTAL);
        // TOTAL is written back before the second run; if it is still there afterwards, the driver
        // did not rewrite this file.
        try (OutputStream out = kpi.getOutputStream()) {
            jaxb.createMarshaller().marshal(migrated, out);
        }
        driver.driveState(project);
        assertEquals(ETotalCalcMode.TOTAL, read(jaxb, kpi).getTotalCalcMode());
    }

    /**
     * Unmarshals a new JaxbKPI from the file's current content, closing the stream before
     * returning.
     */
    private static JaxbKPI read(JAXBContext jaxb, FileObject kpi) throws Exception {
        try (InputStream in = kpi.getInputStream()) {
            return (JaxbKPI) jaxb.createUnmarshaller().unmarshal(in);
        }
    }

    /** The plugin configuration of one namespace: entries by name and number. */
    private static IPluginConfiguration pluginConfiguration(Map<String, String> store, String namespace) {
        // All namespace views share one map, with keys of the form namespace|name|number and -1
        // when no number is given. This keeps numbered and unnumbered entries of the same name
        // apart.
        return proxy(IPluginConfiguration.class, (name, args) -> {
            switch (name) {
                case "getConfiguration":
                    // getConfiguration takes (name) or (name, number); a second argument is the
                    // number.
                    return store.get(namespace + "|" + args[0] + "|" + (args.length > 1 ? args[1] : -1));
                case "writeConfiguration":
                    // writeConfiguration passes the value last, so only calls with three or more
                    // arguments have a number in args[1]. For example, ("v", "x") stores under
                    // ns|v|-1 and ("v", 2, "x") under ns|v|2.
                    String key = namespace + "|" + args[0] + "|" + (args.length > 2 ? args[1] : -1);
                    // A null value removes the entry instead, since ConcurrentHashMap cannot hold
                    // null values.
                    if (args[args.length - 1] == null) {
                        store.remove(key);
                    } else {
                        store.put(key, (String) args[args.length - 1]);
                    }
                    return null;
                case "getKeys":
                    // Returns each name of this namespace once, taken from the middle part of the
                    // key. The prefix includes the separator, so namespace KPI does not match keys
                    // of a namespace KPIx.
                    return store.keySet().stream().filter(k -> k.startsWith(namespace + "|")).map(k -> k.split("\\|")[1]).distinct().collect(Collectors.toList());
                default:
                    return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        return (T) Proxy.newProxyInstance(KpiMigrationTest.class.getClassLoader(), new Class<?>[]{type},
                (p, method, args) -> {
                    // Object methods are answered here: identity equality, identity hash and the
                    // interface's simple name as toString. Proxies can then sit in lookups and
                    // maps without reaching the handler.
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? p == args[0] : "hashCode".equals(method.getName()) ? System.identityHashCode(p) : type.getSimpleName();
                    }
                    // The proxy mechanism passes null for methods without parameters; an empty
                    // array is passed instead so handlers can read args.length.
                    return handler.call(method.getName(), args == null ? new Object[0] : args);
                });
    }

    /**
     * Answers a proxied call by method name and arguments; overloads that share a name share one
     * branch and are told apart by argument count.
     */
    private interface Handler {

        Object call(String name, Object[] args) throws Exception;
    }
}
