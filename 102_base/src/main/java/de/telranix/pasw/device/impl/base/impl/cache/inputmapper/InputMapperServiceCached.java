/*
 * Answers input mapping reads from a shared CacheImpl, while writes and flushes go to the real
 * service behind the hidden interface. addMapping does not touch the cache object, so getMapping
 * and getMappings keep returning the loaded map until flush asks the cache to refresh from the
 * device. Reads throw instead of returning a map when the cached load failed.
 */
package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Map;

import javax.swing.SwingUtilities;

public class InputMapperServiceCached extends BaseCacheService<IInputMapperService> implements IInputMapperServiceHidden {

    /**
     * One CacheImpl for all instances, created and registered with CacheRegister when this class
     * is initialized.
     */
    private static CacheImpl CACHE = CacheImpl.createCacheImpl();

    /**
     * Constructor for subclasses
     *
     * @param dev
     */
    public InputMapperServiceCached(IDevice dev) {
        super(dev);
    }

    /**
     * Creates CachedServiceObject wrapping the real service
     *
     * @param device
     * @param service
     */
    public InputMapperServiceCached(IDevice device, IInputMapperService service) {
        super(device, service);
    }

    @Override
    protected Class<? extends IInputMapperService> getTargetServiceClass() {
        // Hidden interface under which CacheSupportInputMapper registers the real service.
        return IInputMapperServiceHidden.class;
    }

    @Override
    public void addMapping(Types types, String mapping) {
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        getTarget().addMapping(types, mapping);
    }

    /**
     * Rebuilds this device's cache entry after a write.
     */
    private void refreshTargetIsUpdated() {
        CACHE.refreshFromDevice(getCacheKey());
    }

    @Override
    public String getMapping(Types types) {
        // Returns null for a type with no entry; throws if the cached load ended in an exception.
        return CacheObjectAccesor.cachedMappingsOrException(getCacheObject()).get(types);
    }

    private CacheObjectInputMapper getCacheObject() {
        return CACHE.getCacheObject(getCacheKey());
    }

    @Override
    public void flush() throws StorageException {
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        // The target is flushed first, so the refresh runs only after the target has written its
        // changes; if flush throws, no refresh happens.
        getTarget().flush();
        refreshTargetIsUpdated();
    }

    @Override
    public Map<Types, String> getMappings() {
        return CacheObjectAccesor.cachedMappingsOrException(getCacheObject());
    }

}
