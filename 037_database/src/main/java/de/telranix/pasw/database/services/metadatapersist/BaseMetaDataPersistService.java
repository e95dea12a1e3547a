/*
 * Keeps per-device settings strings for meta data items, loaded from the plugin configuration
 * store under one configuration name and held in a Guava cache whose entry expires five minutes
 * after each write. Every public method reads through ensureConfigLoaded, which on a cache miss
 * parses the stored properties text and turns each key into an item through the subclass's
 * createNewItemWithID. addItemSettings and changeItemSettings build a new immutable map under
 * m_ConfigLoadLock and replace the cache entry. Nothing reaches storage until flush converts the
 * current map back to properties text and writes it for the device.
 */
package de.telranix.pasw.database.services.metadatapersist;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.database.services.BaseInjectableService;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IDeviceMetaDataPersistService;
import de.telranix.pasw.device.core.service.api.services.devicemetainformations.IMetaDataInfoItem;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * base implementation of <code>IDeviceMetaDataPersistService</code>
 * <em><b>Do NOT use this implementation directly since it does not implement base method to create new meta data
 * items!</b></em>
 *
 * @param <K> type of the meta data items the persist service handles
 */
public abstract class BaseMetaDataPersistService<K extends IMetaDataInfoItem> extends BaseInjectableService implements IDeviceMetaDataPersistService<K> {

    /**
     * Used both as the storage name and as the only cache key, so the cache holds at most one
     * entry.
     */
    private final String m_ConfigName;
    /**
     * Serialises cache reads with the read-modify-put of add and change, so two updates cannot
     * both start from the same old map and lose one item.
     */
    private final Object m_ConfigLoadLock = new Object();

    private final IPluginConfiguration m_PluginConfiguration;
    /**
     * When null, loads yield an empty map and flush writes nothing.
     */
    private final DeviceInformation m_DevInfo;
    /**
     * Because the entry expires five minutes after its last put, changes that flush has not yet
     * written are replaced by a fresh load from storage once it expires.
     */
    private final LoadingCache<String, Map<K, String>> m_Cache;

    public BaseMetaDataPersistService(IPluginConfiguration pluginConfiguration, DeviceInformation devInfo, String configName) {
        m_ConfigName = configName;
        m_PluginConfiguration = pluginConfiguration;
        m_DevInfo = devInfo;
        // Loads through getConfiguration. A storage error is logged and thrown unchecked, so
        // nothing is cached for that load.
        m_Cache = CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.MINUTES).build(new CacheLoader<String, Map<K, String>>() {
            @Override
            public Map<K, String> load(String key) {
                return getConfiguration(key);
            }
        });
    }

    @Override
    public void addItemSettings(K item, String settings) {
        synchronized (m_ConfigLoadLock) {
            Map<K, String> settingsMap = ensureConfigLoaded();
            // The item must not already be in the map: ImmutableMap.Builder.build throws
            // IllegalArgumentException on a duplicate key, and changeItemSettings is the path for
            // existing items.
            ImmutableMap<K, String> newContent = ImmutableMap.<K, String>builder().
                putAll(settingsMap).
                put(item, settings).
                build();
            m_Cache.put(m_ConfigName, newContent);
        }
    }

    @Override
    public void changeItemSettings(K item, String settings) {
        synchronized (m_ConfigLoadLock) {
            Map<K, String> settingsMap = ensureConfigLoaded();

            ImmutableMap.Builder<K, String> newContentBuilder = ImmutableMap.builder();
            // Copies every entry except the one for item, so the put below never duplicates a key,
            // and an absent item is simply added; the old order is kept with the changed item
            // moved to the end.
            settingsMap.entrySet().stream().
                filter((actualEntry) -> (!item.equals(actualEntry.getKey()))).
                forEachOrdered(newContentBuilder::put);
            newContentBuilder.put(item, settings);

            m_Cache.put(m_ConfigName, newContentBuilder.build());
        }
    }

    public void flush() throws StorageException {
        // Reads without m_ConfigLoadLock; the cached maps are not modified after they are cached,
        // so the snapshot stays the same while it is written.
        Map<K, String> settingsMap = ensureConfigLoaded();
        if (m_DevInfo != null) {
            m_PluginConfiguration.writeConfiguration(m_ConfigName,
                m_DevInfo.getDeviceId(),
                convertSettingsMapToConfigString(settingsMap)
            );
        }
    }

    /**
     * Synchronized on the instance, not on m_ConfigLoadLock. Items whose value is null or empty
     * are left out, so they are gone after the next load, and an empty map gives an empty string.
     */
    private synchronized String convertSettingsMapToConfigString(Map<K, String> settingsMap) {
        // so we can use the internal properties Map of String, String and the propertes load()
        // and store() routines
        Properties props = new Properties();
        String result = "";
        if (!settingsMap.isEmpty()) {
            Iterator<K> i = settingsMap.keySet().iterator();
            while (i.hasNext()) {
                K item = i.next();
                String key = item.getIDString();
                String value = settingsMap.get(item);
                if (!Strings.isNullOrEmpty(value)) {
                    props.setProperty(key, value);
                }
            }
            StringWriter sw = new StringWriter();
            // store() writes escaped, complete entries that fillSettingsMapfromConfiguration
            // reads back with load().
            try {
                props.store(sw, null);
            } catch (IOException ex) {
                throw new IllegalStateException("error writing settings [" + m_ConfigName + "]", ex);
            }
            result = sw.getBuffer().toString();
        }
        return result;
    }

    @Override
    public String getItemSettings(K item) {
        return ensureConfigLoaded().get(item);
    }

    public Map<K, String> getSettings() {
        return Collections.unmodifiableMap(ensureConfigLoaded());
    }

    private Map<K, String> ensureConfigLoaded() {
        synchronized (m_ConfigLoadLock) {
            // getUnchecked wraps the IllegalStateException from a failed load in Guava's
            // UncheckedExecutionException, which is what callers of the public methods receive.
            return m_Cache.getUnchecked(m_ConfigName);
        }
    }

    private Map<K, String> getConfiguration(final String key) {
        String config = "";
        if (m_DevInfo != null) {
            try {
                config = m_PluginConfiguration.getConfiguration(
                    key, m_DevInfo.getDeviceId());
            } catch (StorageException ex) {
                Logger.getLogger(BaseMetaDataPersistService.class.getName()).
                    log(Level.WARNING, "error loading settings [" + m_ConfigName + "]", ex);
                throw new IllegalStateException("error loading settings [" + m_ConfigName + "]", ex);
            }
        }

        // A null from storage gives an empty mutable map; without device info config stays empty
        // and the parse returns an empty map.
        return (config != null) ? fillSettingsMapfromConfiguration(config) : new HashMap<>();
    }

    private Map<K, String> fillSettingsMapfromConfiguration(String config) {
        // so we can use the internal properties Map of String, String and the propertes load()
        // and store() routines
        Properties props = new Properties();

        // clear out the listing header that settings written
        // by properties.list() in earlier versions still carry
        String filteredConfigString = config.replace("-- listing properties --", "");

        try (StringReader reader = new StringReader(filteredConfigString)) {
            props.load(reader);
        } catch (IOException ex) {
            // A read failure is only logged, and whatever entries were read before it are still
            // used.
            Logger.getLogger(BaseMetaDataPersistService.class.getName()).
                log(Level.WARNING, "error loading settings [" + m_ConfigName + "]", ex);
        }

        if (!props.isEmpty()) {
            // retrieve the data set for each defined item type
            ImmutableMap.Builder<K, String> mapBuilder = ImmutableMap.builder();
            Enumeration<Object> e = props.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = (String) props.get(key);
                // Distinct keys must give items that are not equal, or build() rejects the
                // duplicate.
                K item = createNewItemWithID(key);

                mapBuilder.put(item, value);
            }

            return mapBuilder.build();
        }
        return Collections.emptyMap();
    }

    /**
     * Receives each stored key, which convertSettingsMapToConfigString wrote as an item's
     * getIDString, so the created item must give back that same id.
     */
    protected abstract K createNewItemWithID(String idString);
}
