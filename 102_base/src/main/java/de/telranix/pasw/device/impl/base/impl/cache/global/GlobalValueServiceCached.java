/*
 * Serves a device's global value lists from a static cache shared by every instance, instead of
 * asking the device service on each call. Both read methods look up the cache object for this
 * instance's cache key. They pass it, with the key and a flag, to
 * CacheObjectAccesor.cachedGlobalsListOrException, which produces the list. The flag is false for
 * all values and true for only the writable ones.
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Caches the global value lists of a device
 *
 */
public class GlobalValueServiceCached extends BaseCacheService<IGlobalValuesService> implements IGlobalValuesServiceHidden {

    /**
     * Created once when the class is initialized and shared by all instances, so every wrapper for
     * the same cache key sees the same cache object.
     */
    private static CacheImpl CACHE = CacheImpl.createCacheImpl();

    /**
     * Constructor for subclasses
     *
     * @param dev
     */
    public GlobalValueServiceCached(IDevice dev) {
        super(dev);
    }

    /**
     * Creates CachedServiceObject wrapping the real service
     *
     * @param device
     * @param service
     */
    public GlobalValueServiceCached(IDevice device, IGlobalValuesService service) {
        super(device, service);
    }

    @Override
    protected Class<? extends IGlobalValuesService> getTargetServiceClass() {
        // Names the hidden subinterface rather than IGlobalValuesService itself, so the target
        // class differs from the public interface this wrapper answers for.
        return IGlobalValuesServiceHidden.class;
    }

    @Override
    public List<IUserValue> getGlobalValues() {
        // Assertions run only when the JVM is started with assertions enabled; otherwise this
        // check is skipped.
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        return CacheObjectAccesor.cachedGlobalsListOrException(getCacheObject(), getCacheKey(), false);
    }

    private CacheObjectGlobal getCacheObject() {
        return CACHE.getCacheObject(getCacheKey());
    }

    @Override
    public List<IUserValue> getWritableGlobalValues() {
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        return CacheObjectAccesor.cachedGlobalsListOrException(getCacheObject(), getCacheKey(), true);
    }

}
