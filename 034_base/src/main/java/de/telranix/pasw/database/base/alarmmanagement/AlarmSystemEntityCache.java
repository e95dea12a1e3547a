package de.telranix.pasw.database.base.alarmmanagement;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;

/**
 * Cache of loaded alarm system entities, shared by the persistence managers of one database.
 * The keys are built by {@link PersistenceManagerBase#computeCacheKey(String, String, long)}, so
 * entities of different types and versions do not collide.
 */
public class AlarmSystemEntityCache {

    /**
     * Upper bound of cached entities; the least recently used are dropped first.
     */
    private static final long MAX_ENTRIES = 10000L;

    /**
     * Soft values let the garbage collector drop entries when memory runs short.
     */
    private final Cache<String, IAlarmSystemEntity> m_Cache = CacheBuilder.newBuilder()
        .maximumSize(MAX_ENTRIES)
        .softValues()
        .build();

    /**
     * @param key The cache key.
     * @return The cached entity, or null if none is cached under the key.
     */
    IAlarmSystemEntity getIfPresent(final String key) {
        return m_Cache.getIfPresent(key);
    }

    /**
     * Caches the entity under the key, replacing an entity cached before under it.
     */
    void put(final String key, final IAlarmSystemEntity entity) {
        m_Cache.put(key, entity);
    }

    /**
     * Drops the entity cached under the key, if any.
     */
    void invalidate(final String key) {
        m_Cache.invalidate(key);
    }
}
