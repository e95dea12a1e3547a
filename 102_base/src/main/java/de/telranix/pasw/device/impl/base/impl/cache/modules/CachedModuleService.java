package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Please read a common description of cached services in {@link de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService}
 */
public class CachedModuleService extends BaseCacheService<IModuleService> implements IModuleService{

    /**
     * One cache shared by all instances, created and registered when this class loads.
     */
    private static CacheImpl CACHE = CacheImpl.createCacheImpl();

    static void clearFromUnitTest() {
        CACHE = CacheImpl.createCacheImpl();
    }

    public CachedModuleService(final IDevice dev) {
        super(dev);
    }



    CachedModuleService(final IDevice dev, final IModuleService service) {
        super(dev, service);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<IModuleInformation> getModules() {
        // Checked only when assertions are enabled. A cache miss reads the device synchronously.
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        return CacheObjectAccessor.cachedGetModules(
                getCacheObject()
        );
    }

    @Override
    public List<IModuleInformation> getInactiveModules() {
        assert !SwingUtilities.isEventDispatchThread() : "Not in EDT - may perform lengthy database operations or access to device";
        return CacheObjectAccessor.cachedGetInactiveModules(getCacheObject());
    }

    /**
     * {@inheritDoc} Not implemented actively here
     */
    @Override
    public IDevice getDeviceForModule(IModuleInformation moduleInformation) {
        // Not cached. Each call goes to the device service.
        return super.getTarget().getDeviceForModule(moduleInformation);
    }

    /**
     * Looks up the module of the given device in the cached modules, delegated to the target
     */
    public Optional<IModuleInformation> getModuleForDevice(IDevice device) {
        // The target must implement IModuleServiceForCache or this cast throws ClassCastException.
        // Both lists come from the cache, and an EXCEPTION state rethrows here.
        return ((IModuleServiceForCache)super.getTarget()).getModuleForDevice(
            getModules(),
            getInactiveModules(),
            device
        );
    }

    /**
     * Maps each cached module to its device
     */
    public Map<IModuleInformation, IDevice> retrieveDeviceModules() {
        // Collectors.toMap throws IllegalStateException on equal modules and NullPointerException
        // if a module has no device.
        return getModules().stream().collect(Collectors.toMap(
            module -> module,
            this::getDeviceForModule)
        );
    }

    @Override
    protected Class<? extends IModuleService> getTargetServiceClass() {
        // Pointing at the hidden interface keeps the wrapper from resolving itself as its own
        // target.
        return IModuleServiceHidden.class;
    }

    /**
     * Get the CacheObject that contains all cached device data
     *
     * @return The current CacheObject
     */
    private CacheObjectModules getCacheObject() {
        final IDevice cacheKey = getCacheKey();
        return CACHE.getCacheObject(cacheKey);
    }

    public void reset() {
        refreshTargetIsUpdated();
    }

    /**
     * The target of the service indicates that cached data maybe changed
     */
    void refreshTargetIsUpdated() {
        // Reloads this device's entry from the device instead of waiting for expiry.
        CACHE.refreshFromDevice(this.getCacheKey());
    }

}
