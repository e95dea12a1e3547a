/*
 * Keeps a per-device cache of a device's global values, both the full list and the writable list,
 * in a Guava LoadingCache keyed by IDevice. The factory method registers the cache with
 * CacheRegister. When an entry is computed, heavyOperation reads both lists from the device's real
 * service, converts them to GlobalValueSerializeable, and marks the object OK. If the read fails,
 * it stores the failure's type, message and IOException flag with state EXCEPTION.
 * CacheObjectMapper turns cache objects into JSON and back.
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class CacheImpl extends BaseCache<CacheObjectGlobal> {

    private static final String CACHE_ORDER = "00300"; // odder handled sequentially
    private static final String CACHE_KEY = "global-info-mp-with-writeable";

    /**
     * Entries that are not read for 60 minutes are evicted, and recordStats turns on the cache's
     * hit, miss and load counters.
     */
    LoadingCache<IDevice, CacheObjectGlobal> m_Cache = CacheBuilder.newBuilder()
            .recordStats()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .build(buildLoader());

    /**
     * The constructor is private, so this factory is the only way to create the cache, and the new
     * instance is registered before any caller receives it.
     */
    public static CacheImpl createCacheImpl() {
        CacheImpl result = new CacheImpl();
        CacheRegister.registerCache(CACHE_ORDER, CACHE_KEY, result);
        return result;
    }

    private CacheImpl() {
        super(CACHE_KEY);
    }

    /**
     * getUnchecked loads a missing entry through the cache's loader and rethrows checked loader
     * failures as unchecked exceptions.
     */
    protected CacheObjectGlobal getCacheObject(IDevice key) {
        makeSureThreadAreStarted(key);
        return m_Cache.getUnchecked(key);
    }

    @Override
    protected String marschalCacheObject(CacheObjectGlobal object) throws JsonProcessingException {
        return CacheObjectMapper.getJsonString(object);
    }

    @Override
    protected CacheObjectGlobal unmarshalCacheObject(String json) throws IOException {
        return CacheObjectMapper.getObjFromJson(json);
    }

    @Override
    protected boolean supportsDeviceCachedService(IDevice dev) {
        // will handle cache if this service is provided by device (hiddne interface)
        return dev.hasService(IGlobalValuesServiceHidden.class);
    }

    @Override
    protected void heavyOperation(IDevice key, CacheObjectGlobal cacheObject) {
        // The real implementation is reached through the hidden interface, because
        // CacheSupportGlobalValues maps IGlobalValuesService itself to the cached wrapper.
        IGlobalValuesService target = key.getService(IGlobalValuesServiceHidden.class);
        try {
            List<IUserValue> globalValues = target.getGlobalValues();
            List<IUserValue> writeableGlobalValues = target.getWritableGlobalValues();

            // Each IUserValue is copied into a plain bean so the cache object can be written as
            // JSON.
            List<GlobalValueSerializeable> persistableList = globalValues.stream().map(GlobalValueSerializeable::createFromIUserValue).collect(Collectors.toList());
            List<GlobalValueSerializeable> persistableListWritable = writeableGlobalValues.stream().map(GlobalValueSerializeable::createFromIUserValue).collect(Collectors.toList());

            cacheObject.setGlobal(persistableList);
            cacheObject.setWriteableGlobal(persistableListWritable);
            cacheObject.setState(CacheObjectBase.State.OK);

        } catch (Exception ex) {
            cacheObject.setState(CacheObjectBase.State.EXCEPTION);
            cacheObject.setExceptionType(ex.getClass().getName());
            cacheObject.setIsIOException(ex instanceof IOException);
            cacheObject.setExceptionMessage(ex.getMessage());

            Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
        } finally {
            // The service is closed on success and on failure alike, and a null target is skipped.
            Optional.ofNullable(target).ifPresent(IService::closeService);
        }
    }

    @Override
    protected CacheObjectGlobal createNewCacheObject() {
        return new CacheObjectGlobal();
    }

    @Override
    protected LoadingCache<IDevice, CacheObjectGlobal> getCache() {
        return m_Cache;
    }

}
