package de.telranix.pasw.database.base.alarmmanagement;

import de.telranix.pasw.alarm.entities.IAlarmSystemEntity;

/**
 * Base of the alarm system persistence managers: gives them access to the shared
 * {@link AlarmSystemEntityCache}.
 */
public abstract class PersistenceManagerBase {

    private final AlarmSystemEntityCache m_Cache;

    /**
     * @param cache A shared (global) cache instance.
     */
    protected PersistenceManagerBase(final AlarmSystemEntityCache cache) {
        m_Cache = cache;
    }

    /**
     * Builds the key of one version of one entity, for example "EscalatorInstance_abc_4".
     *
     * @param prefix The entity type prefix of the manager.
     * @param uuid The UUID of the entity.
     * @param version The version of the entity.
     * @return The cache key.
     */
    protected static String computeCacheKey(final String prefix, final String uuid, final long version) {
        return prefix + "_" + uuid + "_" + version;
    }

    /**
     * @return The entity cached under the key, or null.
     */
    protected IAlarmSystemEntity getFromCacheIfPresent(final String key) {
        return m_Cache.getIfPresent(key);
    }

    /**
     * Caches the entity under the key. A null entity (nothing was found) is not cached.
     */
    protected void addToCache(final String key, final IAlarmSystemEntity entity) {
        if (entity != null) {
            m_Cache.put(key, entity);
        }
    }

    /**
     * Caches the entity under the key of its own UUID and version. A null entity is not cached.
     */
    protected void addToCacheUnderOwnVersion(final String prefix, final IAlarmSystemEntity entity) {
        if (entity != null) {
            m_Cache.put(computeCacheKey(prefix, entity.getUUID(), entity.getVersion()), entity);
        }
    }

    /**
     * Drops the entity cached under the key.
     */
    protected void removeFromCache(final String key) {
        m_Cache.invalidate(key);
    }
}
