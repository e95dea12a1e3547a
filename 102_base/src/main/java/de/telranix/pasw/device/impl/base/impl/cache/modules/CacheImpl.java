/*
 * Keeps each device's active and inactive module lists in a Guava LoadingCache, read from the
 * device's real module service. heavyOperation fills a cache object in one of two ways. If both
 * reads succeed, it marks the object OK and stores the lists. If either read throws, it records
 * the exception's class name, message and IOException flag with state EXCEPTION instead of
 * throwing. The service is closed in both cases. Cache objects go to and from JSON through
 * CacheObjectMapper.
 */
package de.telranix.pasw.device.impl.base.impl.cache.modules;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CacheImpl extends BaseCache<CacheObjectModules> {

    private static final String CACHE_ORDER = "00700";
    /**
     * Chosen once when the class loads: the V8 key only if the system property parses as true, the
     * V7 key otherwise. Changing the property later has no effect, and the same key is both the
     * registration name and the namespace.
     */
    private static final String CACHE_KEY = isFTModulestructureBySNActive() ? "moduleInformationV8" : "moduleInformationV7";

    
    private static boolean isFTModulestructureBySNActive() {
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-module-structure-by-sn", "false"));
    }

    private final LoadingCache<IDevice, CacheObjectModules> m_Cache;

    /**
     * The constructor is private, so this is the only way to get an instance. Each call builds and
     * registers a fresh cache, which is how clearFromUnitTest replaces it.
     */
    public static CacheImpl createCacheImpl() {
        final CacheImpl result = new CacheImpl();
        CacheRegister.registerCache(CACHE_ORDER, CACHE_KEY, result);
        return result;
    }

    private CacheImpl() {
        super(CACHE_KEY);
        // An entry not read for an hour is evicted, so the next access loads it again through the
        // loader.
        m_Cache = CacheBuilder.newBuilder().
                recordStats().
                expireAfterAccess(1, TimeUnit.HOURS).
                build(buildLoader());

    }

    /**
     * Get the namespace for the cache/CMdbService
     *
     * @return The cache key used as namespace
     */
    public static String getNamespace() {
        return CACHE_KEY;
    }

    @Override
    protected String marschalCacheObject(final CacheObjectModules object) throws JsonProcessingException {
        return CacheObjectMapper.getJsonString(object);
    }

    @Override
    protected CacheObjectModules unmarshalCacheObject(final String json) throws IOException {
        return CacheObjectMapper.getObjFromJson(json);
    }

    @Override
    protected boolean supportsDeviceCachedService(final IDevice dev) {
        return dev.hasService(IModuleServiceHidden.class);
    }

    @Override
    @SuppressWarnings("UseSpecificCatch")
    protected void heavyOperation(final IDevice key, CacheObjectModules cacheObject
    ) {
        // Fetched through the hidden interface so the call reaches the device's own service rather
        // than the caching wrapper. It is taken outside the try, so a failure here is not stored
        // and closeService is not called.
        IModuleService target = key.getService(IModuleServiceHidden.class);
        try {

            final List<IModuleInformation> modules = target.getModules();
            final List<IModuleInformation> inactiveModules = target.getInactiveModules();

            // State and lists are set only after both reads succeed, so a failure in either leaves
            // the lists unchanged.
            cacheObject.setState(CacheObjectBase.State.OK);
            cacheObject.setModules(modules);
            cacheObject.setInactiveModules(inactiveModules);

        } catch (Exception ex) {
            // Store that the call raised a exception
            cacheObject.setState(CacheObjectBase.State.EXCEPTION);
            // Lets BaseCacheObjectAccessor later rethrow an IllegalStateException with this class
            // name and message.
            cacheObject.setExceptionType(ex.getClass().getName());
            cacheObject.setIsIOException(ex instanceof IOException);
            cacheObject.setExceptionMessage(ex.getMessage());

            Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
            // do not forward this issue; it is marked in cacheObject
            return;
        } finally {
            if (target != null) {
                target.closeService();
            }
        }
    }

    @Override
    protected CacheObjectModules createNewCacheObject() {
        return new CacheObjectModules();
    }

    @Override
    protected LoadingCache<IDevice, CacheObjectModules> getCache() {
        return m_Cache;
    }

    /**
     * Get the cached Object from the cache for the given device. If it is not cached yet, it will be loaded.
     *
     * @param key The device for which the cacheObject should be given
     * @return The CacheObject for the device
     */
    protected CacheObjectModules getCacheObject(final IDevice key) {
        makeSureThreadAreStarted(key);

        final CacheObjectModules cacheObject = m_Cache.getUnchecked(key);

        return cacheObject;
    }

}
