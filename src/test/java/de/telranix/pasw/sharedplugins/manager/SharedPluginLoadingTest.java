/*
 * Runs the shared plugin manager against in-memory fakes: MapStorage stands for the project
 * database's binary storage, proxies for the project, database and database manager, and Source,
 * Classpath and Module objects sit in the default lookup through Lookups.executeWith for the span
 * of one call. Each run follows a fixed order: the project driver runs, update stores what the
 * installation offers, and in the first test the reload handler loads it. nbm builds a plugin
 * archive in memory whose module jar registers Greeting for IGreeting, and the manager's lookup
 * then serves it.
 */
package de.telranix.pasw.sharedplugins.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;
import de.telranix.pasw.sharedplugins.impl.PluginReloadHandler;
import de.telranix.pasw.sharedplugins.impl.SharedPluginManagerFactory;
import de.telranix.pasw.sharedplugins.impl.cache.FileCache;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.Test;
import org.openide.modules.Dependency;
import org.openide.modules.ModuleInfo;
import org.openide.modules.SpecificationVersion;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Shared plugins of a project: the project start hands the manager the project database's binary
 * storage, an update stores the plugins the installation offers there, and the project's reload
 * handler loads them, so that the services of a plugin's module jar come out of the manager's
 * lookup.
 */
public class SharedPluginLoadingTest {

    /** The service the plugin registers. */
    public interface IGreeting {

        String greet();
    }

    /** Named only by the plugin jar's META-INF/services. */
    public static class Greeting implements IGreeting {

        @Override
        public String greet() {
            return "hello";
        }
    }

    @Test
    public void pluginOfTheInstallationIsStoredInTheProjectDatabaseAndServesItsService() throws Exception {
        MapStorage db = new MapStorage();
        // Lookup.EMPTY gives the factory no services of its own.
        ISharedPluginManager manager = new SharedPluginManagerFactory().createInstance(Lookup.EMPTY);
        // Each test gets its own temporary cache directory, so nothing carries over between tests.
        manager.setCache(new FileCache(Files.createTempDirectory("sharedplugins")));
        IProject project = project(manager, db);
        // The plugin's code name and version go into the module jar's manifest.
        byte[] nbm = nbm("de.example.greeting", "1.2", IGreeting.class, Greeting.class);

        // Inside executeWith the default lookup holds the offered plugin, the classpath provider,
        // two modules and an application version of 9.1.0. The classpath module depends on
        // de.telranix.pasw.api above 9.0, which the api module's spec version 9.1 meets.
        Lookups.executeWith(Lookups.fixed(new Source("greeting", "1.2", nbm), new Classpath(),
                new Module("de.telranix.pasw.classpath", "de.telranix.pasw.api > 9.0", Classpath.class), new Module("de.telranix.pasw.api", null, null), appName("9.1.0")), () -> {
            // The driver runs first and must report OK before update and reload.
            assertEquals(StateDriverStatus.OK, new ProjectSharedPluginLoader.ISharedPluginManagerDriver().driveState(project).getStatus());
            // PluginException is checked and the runnable cannot throw it, so it is rethrown as an
            // AssertionError to fail the test.
            try {
                manager.update();
            } catch (PluginException ex) {
                throw new AssertionError(ex);
            }
            PluginReloadHandler.oneInstancePerProject(project).reload();
        });

        // The storage key is the source's unique name, not the module code name, and exactly one
        // entry exists.
        assertEquals(Collections.singleton("greeting"), db.m_Entries.keySet());
        assertTrue(db.m_Entries.get("greeting").getMetaData().contains("version=1.2"));
        // The loaded plugin carries the module code name from the manifest.
        ISharedPluginDescription plugin = manager.getLoadedPlugins().iterator().next();
        assertEquals("de.example.greeting", plugin.getName());
        assertTrue(plugin.isLoaded());
        // The Greeting instance comes from the services entry in the plugin jar.
        assertEquals("hello", manager.getLookup().lookup(IGreeting.class).greet());
    }

    @Test
    public void updateKeepsTheNewerStoredPluginAndStoresTheRestWhenOneIsMissing() throws Exception {
        MapStorage db = new MapStorage();
        ISharedPluginManager manager = new SharedPluginManagerFactory().createInstance(Lookup.EMPTY);
        manager.setCache(new FileCache(Files.createTempDirectory("sharedplugins")));
        IProject project = project(manager, db);
        byte[] nbm = nbm("de.example.greeting", "1.2", IGreeting.class, Greeting.class);
        // its stream fails as the installation's providers' do when their nbm file is not installed
        Source missing = new Source("missing", "1.0", null);
        // Each step pairs the offered version with the version expected in storage: 1.2 is stored,
        // 1.1 leaves 1.2 in place, and 1.3 replaces it. The same db and manager carry over between
        // steps.
        for (String[] step : new String[][]{{"1.2", "1.2"}, {"1.1", "1.2"}, {"1.3", "1.3"}}) {
            // Only the sources and the application version are in the lookup here, and no reload
            // follows, so only storage is checked.
            Lookups.executeWith(Lookups.fixed(missing, new Source("greeting", step[0], nbm), appName("9.1.0")), () -> {
                new ProjectSharedPluginLoader.ISharedPluginManagerDriver().driveState(project);
                try {
                    manager.update();
                } catch (PluginException ex) {
                    throw new AssertionError(ex);
                }
            });
            // The offered version is the assertion message, which names the failing step.
            assertTrue(step[0], db.m_Entries.get("greeting").getMetaData().contains("version=" + step[1]));
        }
    }

    /**
     * An nbm whose module jar registers the service class.
     */
    private static byte[] nbm(String codeName, String version, Class<?> service, Class<?> impl) throws IOException {
        // OpenIDE-Module and OpenIDE-Module-Specification-Version are the NetBeans manifest
        // attributes for the module's code name and spec version.
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().putValue("OpenIDE-Module", codeName);
        mf.getMainAttributes().putValue("OpenIDE-Module-Specification-Version", version);
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar, mf)) {
            // A services entry whose content is the implementation's class name registers it for
            // the service interface.
            out.putNextEntry(new ZipEntry("META-INF/services/" + service.getName()));
            out.write(impl.getName().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream nbm = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(nbm)) {
            // The module jar is nested under netbeans/modules with the dots of the code name
            // turned into dashes; for example, de.example.greeting becomes
            // netbeans/modules/de-example-greeting.jar.
            out.putNextEntry(new ZipEntry("netbeans/modules/" + codeName.replace('.', '-') + ".jar"));
            out.write(jar.toByteArray());
        }
        return nbm.toByteArray();
    }

    private static IProject project(ISharedPluginManager manager, IBinaryStorage storage) {
        // Every method of the database answers the storage, every method of the database manager
        // answers a lookup holding the database, and every method of the project answers a lookup
        // holding the database manager and the plugin manager.
        IDatabase db = fake(IDatabase.class, storage);
        IDatabaseManager dbManager = fake(IDatabaseManager.class, Lookups.singleton(db));
        return fake(IProject.class, Lookups.fixed(dbManager, manager));
    }

    private static IApplicationNameService appName(String version) {
        // Every method of the name service answers the version string.
        return fake(IApplicationNameService.class, version);
    }

    /**
     * An object of the interface whose methods all return the given answer.
     */
    private static <T> T fake(Class<T> type, Object answer) {
        // The same answer comes back whatever the method's return type, so a method that expects
        // another type fails with ClassCastException at the call. equals and hashCode go by
        // identity.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    return answer;
            }
        }));
    }

    /** The binary storage of a project database. */
    private static final class MapStorage implements IBinaryStorage {

        /**
         * Package-visible so that the tests read the stored entries directly.
         */
        final Map<String, BinaryStorageEntry> m_Entries = new HashMap<>();

        @Override
        public Collection<String> getKeys() {
            // Returns the live key set, so callers see later stores and deletes.
            return m_Entries.keySet();
        }

        @Override
        public BinaryStorageEntry getEntry(String key) {
            return m_Entries.get(key);
        }

        @Override
        public void store(String key, BinaryStorageEntry value) {
            m_Entries.put(key, value);
        }

        @Override
        public void delete(String key) {
            m_Entries.remove(key);
        }
    }

    /** A plugin the installation offers. */
    private static final class Source implements ISharedPluginSourceProvider {

        private final INbmFileDescription m_Nbm;

        Source(String name, String version, byte[] nbm) {
            m_Nbm = new INbmFileDescription() {
                @Override
                public String getUniqueName() {
                    return name;
                }

                @Override
                public String getVersion() {
                    return version;
                }

                @Override
                public InputStream getPlugin() {
                    // Returns a new stream on each call, so the plugin can be read more than once.
                    return new ByteArrayInputStream(nbm);
                }

                @Override
                public byte[] getMd5() {
                    // No checksum is supplied.
                    return null;
                }
            };
        }

        @Override
        public INbmFileDescription getPlugin() {
            return m_Nbm;
        }
    }

    /** The classes a plugin sees: those of this test. */
    private static final class Classpath implements ISharedPluginClasspathProvider {

        @Override
        public ClassLoader getClassloader() {
            // Plugins resolve classes through the test's own loader, which is how Greeting is
            // found.
            return SharedPluginLoadingTest.class.getClassLoader();
        }
    }

    /** A module of the installation; the one that owns the classpath provider names the modules a plugin may use. */
    private static final class Module extends ModuleInfo {

        private final String m_CodeName;
        private final String m_Dependencies;
        private final Class<?> m_Owned;

        Module(String codeName, String dependencies, Class<?> owned) {
            m_CodeName = codeName;
            m_Dependencies = dependencies;
            m_Owned = owned;
        }

        @Override
        public String getCodeNameBase() {
            return m_CodeName;
        }

        @Override
        public int getCodeNameRelease() {
            // -1 follows the ModuleInfo convention for a code name without a release number.
            return -1;
        }

        @Override
        public String getCodeName() {
            return m_CodeName;
        }

        @Override
        public SpecificationVersion getSpecificationVersion() {
            // Every fake module reports spec version 9.1, above the 9.0 that the classpath module
            // requires.
            return new SpecificationVersion("9.1");
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public Object getAttribute(String attr) {
            return null;
        }

        @Override
        public Object getLocalizedAttribute(String attr) {
            return null;
        }

        @Override
        public Set<Dependency> getDependencies() {
            // A null dependency string means no dependencies; otherwise Dependency.create parses
            // it as module dependencies.
            return m_Dependencies == null ? Collections.emptySet() : Dependency.create(Dependency.TYPE_MODULE, m_Dependencies);
        }

        @Override
        public boolean owns(Class<?> clazz) {
            // Only the module given Classpath.class owns it, which marks that module as the
            // classpath provider's; when m_Owned is null, no class matches.
            return clazz == m_Owned;
        }
    }
}
