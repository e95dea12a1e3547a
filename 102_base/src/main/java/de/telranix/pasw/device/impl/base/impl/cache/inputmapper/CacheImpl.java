/*
 * Keeps one CacheObjectInputMapper per device in a Guava LoadingCache whose entries expire after
 * 60 minutes without access. On a load, heavyOperation asks the device's real service, reached
 * through the hidden interface, for its mappings. It stores either the mappings with state OK or
 * the failure's details with state EXCEPTION. Cache objects travel as JSON through
 * CacheObjectMapper. createCacheImpl is the only way to get an instance, and it registers the
 * instance with CacheRegister.
 */
package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Cache implementation for IInputMapperService
 *
 */
public class CacheImpl extends BaseCache<CacheObjectInputMapper> {
    /**
     * Order string and key used when createCacheImpl registers this cache; the key also goes to
     * the base constructor.
     */
    private static final String CACHE_ORDER = "00500";
    private static final String CACHE_KEY = "input-mapping";
    /**
     * main cache object for devices.
     *
     */
    private final LoadingCache<IDevice, CacheObjectInputMapper> m_Cache = CacheBuilder.newBuilder()
            .recordStats()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .build(buildLoader());

    /**
     * Each call builds and registers a new instance; InputMapperServiceCached calls it once from
     * its static initializer.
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
     * Starts the base class threads for this device before the lookup. getUnchecked then loads a
     * missing or expired entry through the loader from buildLoader, wrapping checked load failures
     * in Guava's unchecked exception.
     */
    protected CacheObjectInputMapper getCacheObject(IDevice key) {
        makeSureThreadAreStarted(key);

        return m_Cache.getUnchecked(key);
    }

    @Override
    protected String marschalCacheObject(CacheObjectInputMapper object) throws JsonProcessingException {
        return CacheObjectMapper.getJsonString(object);
    }

    @Override
    protected CacheObjectInputMapper unmarshalCacheObject(String json) throws IOException {
        return CacheObjectMapper.getObjFromJson(json);
    }

    @Override
    protected boolean supportsDeviceCachedService(IDevice dev) {
        // True only if the device exposes the hidden interface, which is where
        // CacheSupportInputMapper puts the real service.
        return dev.hasService(IInputMapperServiceHidden.class);
    }

    @Override
    protected void heavyOperation(IDevice key, CacheObjectInputMapper cacheObject) {
        // Fetched outside the try, so a failure here propagates instead of being stored. If it
        // returns null, getMappings throws a NullPointerException, which is stored as EXCEPTION,
        // and the finally block skips closing.
        IInputMapperService target = key.getService(IInputMapperServiceHidden.class);
        try {
            Map<Types, String> mappings = target.getMappings();
            cacheObject.setMapping(mappings);
            cacheObject.setState(CacheObjectBase.State.OK);
        } catch (Exception ex) {
            cacheObject.setState(CacheObjectBase.State.EXCEPTION);
            cacheObject.setExceptionType(ex.getClass().getName());
            cacheObject.setIsIOException((ex instanceof IOException));
            cacheObject.setExceptionMessage(ex.getMessage());
            Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
        } finally {
            // Closes the target after both success and failure.
            Optional.ofNullable(target).ifPresent(IService::closeService);
        }
    }

    @Override
    protected CacheObjectInputMapper createNewCacheObject() {
        return new CacheObjectInputMapper();
    }

    @Override
    protected LoadingCache<IDevice, CacheObjectInputMapper> getCache() {
        return m_Cache;
    }
}
