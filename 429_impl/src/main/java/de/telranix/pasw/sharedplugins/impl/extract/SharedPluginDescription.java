/*
 * Represents a built plugin. The constructor creates a JarClassLoader over the plugin's jars with
 * a parent from the supplier, and getLookup exposes the META-INF services found through that
 * loader. A per-lookup lock makes lookups run one at a time, and results are forced to collect
 * their instances while the lock is held.
 */
package de.telranix.pasw.sharedplugins.impl.extract;

import de.telranix.pasw.sharedplugins.api.ISharedPluginDescription;
import de.telranix.pasw.sharedplugins.impl.FactoryAwareLookupDecorator;
import de.telranix.pasw.sharedplugins.impl.tools.JarClassLoader;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

class SharedPluginDescription implements ISharedPluginDescription {

    private final String m_Name;
    private JarClassLoader m_ClassLoader;
    private Supplier<ClassLoader> m_ClParentSupplier;
    private URL[] m_ClFiles;
    private String m_ClName;

    public SharedPluginDescription(String name, String version, Supplier<ClassLoader> parentCL, ArrayList<URL> fileJars, int reloadCount) {
        this.m_ClName = name + "@" + version + "@" + reloadCount;
        this.m_ClFiles = fileJars.toArray(new URL[fileJars.size()]);
        this.m_ClParentSupplier = parentCL;
        this.m_Name = name;
        // The loader is built immediately, so the parent supplier is evaluated exactly once, here.
        this.m_ClassLoader = constructCLassLoader();
    }

    private JarClassLoader constructCLassLoader() {
        return new JarClassLoader(m_ClName, m_ClFiles, m_ClParentSupplier.get());
    }

    public synchronized JarClassLoader getClassLoader() {
        return m_ClassLoader;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public Lookup getLookup() {
        //Create Lookup
        Lookup metaInfServices = new SequentialLookup(Lookups.metaInfServices(m_ClassLoader));
        return new FactoryAwareLookupDecorator(metaInfServices);
    }

    public boolean isLoaded() {
        // Always true here, in contrast to SharedPluginDescriptionError.
        return true;
    }

    @Override
    public String toString() {
        return "PluginDescription for " + getName();
    }

    @Override
    public String getStatusMessage() {
        return "Plugin successfully loaded.";
    }

    /**
     * Wraps a lookup so every query takes the same lock, and queries on one instance run one at a
     * time.
     */
    private static class SequentialLookup extends org.openide.util.Lookup {

        /**
         * The lock is reentrant, so a thread already inside a query can enter again without
         * blocking itself.
         */
        final ReentrantLock m_Lock = new ReentrantLock();
        private final Lookup m_Lookup;

        public SequentialLookup(org.openide.util.Lookup lookup) {
            m_Lookup = lookup;
        }

        @Override
        public <T> T lookup(Class<T> type) {
            m_Lock.lock();
            try {
                return m_Lookup.lookup(type);
            } finally {
                m_Lock.unlock();
            }
        }

        @Override
        public <T> Result<T> lookup(Template<T> tmplt) {
            m_Lock.lock();
            try {
                Result<T> lookupResult = m_Lookup.lookup(tmplt);
                // Collecting the instances while the lock is held fills the result before another
                // thread can query. The copied list is thrown away.
                preventRaceCondtionInNetBeansCode(lookupResult);
                return lookupResult;
            } finally {
                m_Lock.unlock();
            }
        }

        @Override
        public <T> Result<T> lookupResult(Class<T> clazz) {
            m_Lock.lock();
            try {
                Result<T> lookupResult = m_Lookup.lookupResult(clazz);
                preventRaceCondtionInNetBeansCode(lookupResult);
                return lookupResult;
            } finally {
                m_Lock.unlock();
            }
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        private void preventRaceCondtionInNetBeansCode(Result lookupResult) {
            //NetBeans collects partly unitialised data -> this means that the lookupResult.allInstances getting all data tho this and caching the return value
            new ArrayList(lookupResult.allInstances());
        }

        @Override
        public <T> Item<T> lookupItem(Template<T> template) {
            m_Lock.lock();
            try {
                return m_Lookup.lookupItem(template);
            } finally {
                m_Lock.unlock();
            }
        }

        @Override
        public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
            m_Lock.lock();
            try {
                // The copy gives the caller a list taken while the lock was held.
                return new ArrayList<>(m_Lookup.lookupAll(clazz));
            } finally {
                m_Lock.unlock();
            }
        }

        @Override
        public String toString() {
            return "SL:" + m_Lookup.toString();
        }
    }
}
