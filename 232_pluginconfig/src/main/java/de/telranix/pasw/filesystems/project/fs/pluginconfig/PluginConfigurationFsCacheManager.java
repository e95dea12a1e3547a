/*
 * Holds the four loading caches that the plugin-configuration file system's handlers share, each
 * keyed by a path string. Folder sets, modification dates and attribute properties load through
 * PluginConfigurationManager from the one configuration store, while the lock cache creates a
 * fresh read-write lock per key. Only the folder-set cache expires on its own; the others keep
 * entries until a caller invalidates them.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PluginConfigurationFsCacheManager {
    private static final Logger LOGGER = Logger.getLogger(PluginConfigurationFsCacheManager.class.getName());
    private final LoadingCache<String, Set<String>> m_FolderSetCache;
    private final LoadingCache<String, Date> m_LastModifiedCache;
    private final LoadingCache<String, Properties> m_AttributesCache;
    private final LoadingCache<String, ReentrantReadWriteLock> m_Lock;
    private final IPluginConfiguration m_PluginConfig;

    public PluginConfigurationFsCacheManager(IPluginConfiguration pluginConfig) {
        this.m_PluginConfig = pluginConfig;
        // Folder sets are reloaded at most ten seconds after being written; a StorageException
        // from the loader reaches callers wrapped by Guava's get methods.
        m_FolderSetCache
                = CacheBuilder.newBuilder()
                .expireAfterWrite(10L, TimeUnit.SECONDS)
                .build (new CacheLoader<> () {
                    @Override
                    @SuppressWarnings("ReturnOfCollectionOrArrayField")
                    public Set<String> load (String key) throws StorageException {
                        return PluginConfigurationManager.getFolders(m_PluginConfig, key);
                    }
                });
        // No expiry: dates stay until invalidated, as the file system's refresh does when the
        // store's counter changes.
        m_LastModifiedCache = CacheBuilder.newBuilder()
                .build(new CacheLoader<String, Date> () {
                    @Override
                    public Date load(String key) {
                        return PluginConfigurationManager.getLastModified(m_PluginConfig, key);
                    }
                });

        m_AttributesCache = CacheBuilder.newBuilder().build(new CacheLoader<String, Properties> () {
            @Override
            public Properties load(String key) {
                return getProperties(key);
            }

            private Properties getProperties(String key) {
                try {
                    return PluginConfigurationManager.readProperties(m_PluginConfig, key);
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, String.format("error reading attributes of '%s'", key), ex);
                    return new Properties();
                }
            }
        });
        // Weak values let a lock be collected once nothing references it, and the next get then
        // creates a new one; callers share a key's lock only while one of them still holds it.
        m_Lock = CacheBuilder.newBuilder().weakValues().build(new CacheLoader<String, ReentrantReadWriteLock> () {
            @Override
            public ReentrantReadWriteLock load(String key) {
                return new ReentrantReadWriteLock();
            }
        });

    }

    public LoadingCache<String, Set<String>> getFolderSetCache() {
        return m_FolderSetCache;
    }

    public LoadingCache<String, Date> getLastModifiedCache() {
        return this.m_LastModifiedCache;
    }

    public LoadingCache<String, Properties> getAttributesCache() {
        return this.m_AttributesCache;
    }

    public LoadingCache<String, ReentrantReadWriteLock> getLockCache() {
        return this.m_Lock;
    }
}
