package de.telranix.pasw.sharedplugins.impl;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginLoadingException;
import de.telranix.pasw.sharedplugins.api.nbm.IFileCache;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginClasspathProvider;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.Dependency;
import org.openide.modules.Modules;
import org.openide.modules.SpecificationVersion;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Extracts the module jars and creates a classloader for the plugin to load into.
 *
 * The SharedPluginExtractor does not care whether modules are plugins or libraries.
 */
public class SharedPluginExtractor {

    public static final String NETBEANS_MODULES_PREFIX = "netbeans/modules/";
    protected static Modules g_ModuleManager = Modules.getDefault();

    /**
     * Keeps only files lying directly in netbeans/modules/, the module jars themselves; Class-Path
     * extension jars in subdirectories are fetched separately by findExtInJar.
     */
    private static List<JarEntry> getAllModuleJars(ArrayList<JarEntry> jarEntries) {
        return Lists.newArrayList(Iterables.filter(jarEntries, new Predicate<JarEntry>() {
            @Override
            public boolean apply(JarEntry input) {
                String netbeansmodules = NETBEANS_MODULES_PREFIX;
                String name = input.getName();
                boolean startsWith = name.startsWith(NETBEANS_MODULES_PREFIX);
                // The prefix is 17 characters long. "netbeans/modules/x.jar" has its last slash at
                // index 16 and is kept; "netbeans/modules/ext/y.jar" has it at 20 and is dropped.
                boolean notInASubdirectory = (name.lastIndexOf('/')) < NETBEANS_MODULES_PREFIX.length();
                boolean isFile = !input.isDirectory();
                return isFile && startsWith && notInASubdirectory;
            }
        }));
    }

    /**
     * Extract the nbm file considering the dependencies that are needed by all module jars to allow shared plugins.
     *
     * @param nbmFileDesc Descriptor of the nbm file to extract.
     * @return Collection of extracted module jars.
     * @throws IOException On problems accesing the files.
     * @throws PluginException On problems loading the plugin.
     */
    public static Collection<ISharedPluginDescription> openNbm(IFileCache cache, INbmFileDescription nbmFileDesc) throws IOException, PluginException {
        ArrayList<ISharedPluginDescription> sharedPluginDescs = new ArrayList<>();
        String cachKeyNbm = Tools.getCacheKeyForNbmDesc(nbmFileDesc);
        Path cachedPath = cache.get(cachKeyNbm, nbmFileDesc.getPlugin());
        ClassLoader parentCL;
        // The provider is optional. Without one, the default ClassLoader becomes the parent and
        // map stays null, which turns dependency checking off.
        ISharedPluginClasspathProvider provider = Lookup.getDefault().lookup(ISharedPluginClasspathProvider.class);
        ImmutableMap map;
        if (provider != null) {
            parentCL = provider.getClassloader();
            // The available dependencies are those declared by the provider's own module, keyed by
            // name. Maps.uniqueIndex throws IllegalArgumentException on a duplicate name, and that
            // happens before any handler below.
            Set<Dependency> runtimeDependencies = g_ModuleManager.ownerOf(provider.getClass()).getDependencies();
            map = Maps.uniqueIndex(runtimeDependencies, new Function<Dependency, String>() {
                @Override
                public String apply(Dependency dep) {
                    return dep.getName();
                }
            });
        } else {
            Logger.getLogger(SharedPluginExtractor.class.getName()).log(Level.SEVERE, "No specialized classloader for shared plugins!");
            parentCL = Lookup.getDefault().lookup(ClassLoader.class);
            map = null;
        }

        // The nbm must stay open until every module and Class-Path entry has been copied out;
        // closing it here ends all reads.
        try (JarFile jarFile = new JarFile(cachedPath.toFile())) {
            ArrayList<JarEntry> jarEntries = Collections.list(jarFile.entries());
            List<JarEntry> moduleJarEntries = getAllModuleJars(jarEntries);
            if (moduleJarEntries.isEmpty()) {
                Logger.getLogger(SharedPluginExtractor.class.getName()).log(Level.WARNING, "The loaded plugin nbm has no module jars. This is odd.{0}", nbmFileDesc.getUniqueName());
            } else {
                // Each module jar yields exactly one description, a working one or an error one,
                // so one bad jar does not stop the others.
                for (JarEntry jarEntry : moduleJarEntries) {
                    ISharedPluginDescription pluginDescription;
                    try {
                        // We want to keep the same jar name so we know which jar that is inside the nbm.
                        // To avoid collosions between plugins the cache key is the unique name and the
                        // plugin version followed by the jar name.
                        String cacheKey = Joiner.on("_").join(Tools.getCacheKeyForNbmDesc(nbmFileDesc), jarEntry.getName());
                        // For unique name "a", version "1.0" and entry "netbeans/modules/x.jar"
                        // the key is "a_1.0_netbeans/modules/x.jar".
                        Path extractedJar = cache.get(cacheKey, jarFile.getInputStream(jarEntry));

                        Attributes mainAttributes;
                        // Only the manifest is needed, so the extracted jar is closed again before
                        // a class loader opens it.
                        try (JarFile extractedJarFile = new JarFile(extractedJar.toFile())) {
                            mainAttributes = extractedJarFile.getManifest().getMainAttributes();
                        }
                        String name = mainAttributes.getValue("OpenIDE-Module");
                        try {
                            ArrayList<URL> fileJars = new ArrayList<>();
                            // Add the plugin jar itself
                            fileJars.add(extractedJar.toUri().toURL());
                            String neededDependencies = mainAttributes.getValue("OpenIDE-Module-Module-Dependencies");
                            // Malformed dependency text raises IllegalArgumentException, which the
                            // outer handler turns into an error named after the nbm.
                            Set<Dependency> dep = Dependency.create(Dependency.TYPE_MODULE, neededDependencies);
                            // Throws PluginLoadingException for a missing or too old dependency;
                            // the jar then becomes an error description under its module name.
                            checkNeededDependencies(map, dep);
                            String classPath = mainAttributes.getValue(Attributes.Name.CLASS_PATH);
                            if (classPath != null) {
                                // Class-Path holds space-separated paths relative to
                                // netbeans/modules/, e.g. "ext/lib.jar" resolves to
                                // "netbeans/modules/ext/lib.jar".
                                StringTokenizer tok = new StringTokenizer(classPath);
                                while (tok.hasMoreTokens()) {
                                    String ext = tok.nextToken();
                                    // An entry that is not in the nbm makes Iterables.find throw
                                    // NoSuchElementException, which the handler below turns into
                                    // an error description.
                                    JarEntry extEntry = findExtInJar(jarEntries, ext);
                                    String key = Joiner.on("_").join(Tools.getCacheKeyForNbmDesc(nbmFileDesc), extEntry.getName());
                                    Path extractedDependencyJar = cache.get(key, jarFile.getInputStream(extEntry));
                                    fileJars.add(extractedDependencyJar.toUri().toURL());
                                }
                            }
                            // Every module jar gets its own JarClassLoader under the shared
                            // parent, so plugins do not see each other's classes.
                            pluginDescription = new SharedPluginDescription(name, parentCL, fileJars);
                        } catch (PluginLoadingException | MalformedURLException | NoSuchElementException ex) {
                            pluginDescription = new SharedPluginDescriptionError(name, ex.getLocalizedMessage());
                        }
                    } catch (IOException | IllegalArgumentException ex) {
                        // Named after the nbm file, because the module name may not have been read
                        // yet when this fails.
                        pluginDescription = new SharedPluginDescriptionError(jarFile.getName(), ex.getLocalizedMessage());
                    }
                    sharedPluginDescs.add(pluginDescription);
                }
            }
        }
        return sharedPluginDescs;
    }

    private static JarEntry findExtInJar(ArrayList<JarEntry> list, final String ext) {
        // Matches by exact full entry name; there is no prefix or case-insensitive matching.
        final String serach = String.format("%s%s", NETBEANS_MODULES_PREFIX, ext);
        return Iterables.find(list, new Predicate<JarEntry>() {
            @Override
            public boolean apply(JarEntry input) {
                String name = input.getName();
                return serach.equals(name);
            }
        });
    }

    /**
     * Check if we have all needed dependencies that a module jar will likely need.
     *
     * Currently we only check that the module exists and the version is up to date. A
     * module might need other methods in the jar so we cannot know if we have all needed classes.
     *
     * @param mappedRuntimeDeps Map with the dependencies that are available at runtime.
     * @param neededDependencies Neede dependencies of the loaded module jar.
     * @throws PluginLoadingException If we are missing any needed dependencies.
     */
    private static void checkNeededDependencies(Map<String, Dependency> mappedRuntimeDeps, Set<Dependency> neededDependencies) throws PluginLoadingException {
        // No provider means no known runtime dependencies, and every requirement passes unchecked.
        if (mappedRuntimeDeps == null) {
            return;
        }

        for (Dependency dep : neededDependencies) {
            Dependency runtimeDep = mappedRuntimeDeps.get(dep.getName());
            if (runtimeDep == null) {
                throw new PluginLoadingException(String.format(Bundle.PluginLoadingException_DependencyNotFound(), dep.getName()));
            }
            // Compared as specification versions, not strings: a need of 1.10 against runtime 1.9
            // conflicts, while a need of 1.9 against 1.10 passes.
            if (dep.getVersion() == null) {
                continue;
            }
            SpecificationVersion runtimeVersion = new SpecificationVersion(runtimeDep.getVersion());
            SpecificationVersion neededVersion = new SpecificationVersion(dep.getVersion());
            if (neededVersion.compareTo(runtimeVersion) > 0) {
                // The template receives the name, then the runtime version, then the needed
                // version, in that order.
                throw new PluginLoadingException(String.format(Bundle.PluginLoadingException_DependencyVersionConflict(), dep.getName(), runtimeVersion, neededVersion));
            }
        }
    }

    /**
     * The description of the shared module jar.
     */
    private static class SharedPluginDescription implements ISharedPluginDescription {

        private final FactoryAwareLookupDecorator m_Lookup;
        private final String m_Name;

        public SharedPluginDescription(String name, ClassLoader parentCL, ArrayList<URL> fileJars) {
            JarClassLoader jarClassLoader = new JarClassLoader(fileJars.toArray(new URL[fileJars.size()]), parentCL);
            Lookup metaInfServices = Lookups.metaInfServices(jarClassLoader);
            this.m_Lookup = new FactoryAwareLookupDecorator(metaInfServices);
            this.m_Name = name;
        }

        /**
         * Name of the plugin.
         * <p>
         * Can, but should not be, localized.</p>
         *
         * @return The plugin name which can be presented to a human user.
         */
        @Override
        public String getName() {
            return this.m_Name;
        }

        /**
         * Lookup corresponding to this plugin.
         *
         * @return the plugin's lookup
         */
        @Override
        public Lookup getLookup() {
            return m_Lookup;
        }

        /**
         * Get the loaded state.
         * <p>
         * A loaded plugin is a plugin which is installed correctly.</p>
         *
         * @return <code>true</code> if loaded, else <code>false</code>.
         */
        public boolean isLoaded() {
            // Always true; jars that failed to load are represented by
            // SharedPluginDescriptionError instead.
            return true;
        }

        /**
         * Override to text for a plugin.
         *
         * @return Textual description of the plugin.
         */
        @Override
        public String toString() {
            return "PluginDescription for " + getName();  // NOI18N
        }

        @Override
        public String getStatusMessage() {
            return "Plugin successfully loaded.";
        }
    }

    /**
     * The description of the shared module jar.
     *
     * This basically is an error description that depicts the error.
     *
     */
    private static class SharedPluginDescriptionError implements ISharedPluginDescription {

        private final String m_Name;
        private final String m_Message;

        public SharedPluginDescriptionError(String name, String msg) {
            this.m_Name = name;
            this.m_Message = msg;
        }

        /**
         * Name of the plugin.
         * <p>
         * Can, but should not be, localized.</p>
         *
         * @return The plugin name which can be presented to a human user.
         */
        @Override
        public String getName() {
            return this.m_Name;
        }

        /**
         * Lookup corresponding to this plugin.
         *
         * The error plugin does not offer a lookup.
         *
         * @return the plugin's lookup
         */
        @Override
        public Lookup getLookup() {
            // An empty lookup lets callers query a failed plugin without checking for null.
            return Lookup.EMPTY;
        }

        /**
         * Get the loaded state.
         * <p>
         * A loaded plugin is a plugin which is installed correctly.</p>
         *
         * @return <code>true</code> if loaded, else <code>false</code>.
         */
        public boolean isLoaded() {
            return false;
        }

        /**
         * Override to text for a plugin.
         *
         * @return Textual description of the plugin.
         */
        @Override
        public String toString() {
            return "PluginDescription for " + getName();  // NOI18N
        }

        @Override
        public String getStatusMessage() {
            // Taken from the exception's localized message, which may be null.
            return m_Message;
        }
    }
}
