/*
 * Keeps one cache entry per device for the values service: the readable and writeable Values sets
 * and, for each value, its Types set. heavyOperation fills an entry by querying the real service
 * through IValuesServiceHidden. It records either the data with state OK or the exception details
 * with state EXCEPTION, and CacheObjectAccesor later rethrows a stored failure. Entries are
 * converted to and from JSON through CacheObjectMapper. Each instance registers itself in
 * CacheRegister under a fixed order and key. The in-memory Guava cache drops an entry after 60
 * minutes without access.
 */
package de.telranix.pasw.device.impl.base.impl.cache.values;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This object has the cache for the values service. A value service contains a Set<Values> , there every Values has a
 * Set<Types> and the values has a Set<Types> write too
 *
 */
public class CacheImpl extends BaseCache<CacheObjectValues>
{
    /**
     * Cache Order
     */
    private static final String CACHE_ORDER = "00200";

    /**
     * Unique Cachekey - must be updatet on each update we need a total cache refresh
     */
    private static final String CACHE_KEY = "value-info-mp-with-writeablev3";

    /**
     * Creates a new cache - used for unittest, our cache needs to be resetable for the unittest
     *
     * @return New Instance of the cache
     */
    static public CacheImpl createCacheImpl()
    {
        // Every call builds and registers a new instance; CachededValueService keeps the one it
        // uses in a static field.
        CacheImpl r = new CacheImpl();
        CacheRegister.registerCache(CACHE_ORDER, CACHE_KEY, r);
        return r;
    }

    /**
     * Non instantiable outside of this class
     */
    private CacheImpl()
    {
        super(CACHE_KEY);
    }

    /**
     * The loader comes from buildLoader; recordStats makes Guava count hits, misses and load times
     * for this cache.
     */
    private final LoadingCache<IDevice, CacheObjectValues> m_Cache = CacheBuilder.newBuilder()
            .recordStats()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .build(buildLoader());

    protected CacheObjectValues getCacheObject(IDevice key)
    {
        // Runs on every read, before Guava loads or returns the entry. getUnchecked wraps a
        // checked loader failure in an unchecked exception.
        makeSureThreadAreStarted(key);
        return m_Cache.getUnchecked(key);
    }

    @Override
    protected String marschalCacheObject(CacheObjectValues object) throws JsonProcessingException
    {
        return CacheObjectMapper.getJsonString(object);
    }

    @Override
    protected CacheObjectValues unmarshalCacheObject(String json) throws IOException
    {
        return CacheObjectMapper.getObjFromJson(json);
    }

    @Override
    protected boolean supportsDeviceCachedService(IDevice dev)
    {
        // A device counts as supported only when the hidden values service is registered for it,
        // which CacheSupportValues does only when caching is enabled.
        return dev.hasService(IValuesServiceHidden.class);
    }

    @Override
    protected void heavyOperation(IDevice key, CacheObjectValues cacheObject)
    {
        // Looking up the hidden key yields the raw service rather than the cached wrapper, so
        // loading does not re-enter this cache.
        final IValuesService target = key.getService(IValuesServiceHidden.class);
        try
        {
            // Both value sets are stored before the type maps are built. If a later getTypes call
            // throws, the entry ends as EXCEPTION even though the sets were already set.
            final Set<Values> values = target.getValues();
            final Set<Values> writeable_values = target.getWriteableValues();
            cacheObject.setValue(values);
            cacheObject.setWriteableValue(writeable_values);
            // Makes one device call per value. For example, values {A, B} give the map A ->
            // getTypes(A), B -> getTypes(B).
            HashMap<Values, Set<Types>> values_temp = new HashMap<>();
            for (Values vend : values)
            {
                values_temp.put(vend,target.getTypes(vend));
            } 
            HashMap<Values, Set<Types>> writeable_values_temp = new HashMap<>();
            for (Values v_write : writeable_values)
            {
                writeable_values_temp.put(v_write,target.getWriteableTypes(v_write));
            }
            cacheObject.setValues(values_temp);
            cacheObject.setWritableValues(writeable_values_temp);
            // State becomes OK only after every call above has succeeded.
            cacheObject.setState(CacheObjectBase.State.OK);
        }
        catch (Exception ex)
        {
            // Only the class name, the IOException flag and the message are kept, which fits the
            // JSON form. The stack trace survives only in the FINE log entry.
            cacheObject.setState(CacheObjectBase.State.EXCEPTION);
            cacheObject.setExceptionType(ex.getClass().getName());
            cacheObject.setIsIOException(ex instanceof IOException);
            cacheObject.setExceptionMessage(ex.getMessage());
            Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
        }
        finally
        {
            // If getService returned null, target.getValues above throws a NullPointerException,
            // which is stored as EXCEPTION; here there is then nothing to close.
            Optional.ofNullable(target).ifPresent(IService::closeService);
        }

    }

    @Override
    protected CacheObjectValues createNewCacheObject()
    {
        return new CacheObjectValues();
    }

    @Override
    protected LoadingCache<IDevice, CacheObjectValues> getCache()
    {
        return m_Cache;
    }
}
