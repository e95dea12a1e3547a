package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;

import java.io.IOException;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 *
 * Cached system info service
 *
 */
public class SystemInfoServiceCached extends BaseCacheService<ISystemInfoService> implements ISystemInfoService
{
    /**
     * Shared cache for the system info of all devices
     */
    private static CacheImpl CACHE = CacheImpl.createCacheImpl();

    /**
     * Reset the cache for the systeminfo service
     */
    static void clearFromUnitTest()
    {
        // Replaces the static cache with a new, freshly registered instance. Existing services
        // read the static field on every call, so they also switch to the new cache.
        CACHE = CacheImpl.createCacheImpl();
    }

    /**
     *
     * @param dev Device this service is useable
     */
    public SystemInfoServiceCached(final IDevice dev)
    {
        super(dev);
    }

    /**
     * Constructs the service for the given device and target service
     *
     * @param device Device to be used
     * @param service Service to be used
     */
    public SystemInfoServiceCached(final IDevice device, ISystemInfoService service)
    {
        super(device, service);
    }

    @Override
    protected Class<? extends ISystemInfoService> getTargetServiceClass()
    {
        // Resolving the hidden interface yields the raw device service. The public interface is
        // mapped to this wrapper, so resolving it would return the cache itself.
        return ISystemInfoServiceHidden.class;
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() throws IOException
    {
        final CacheObjectSysinfo ldo = getCacheObject();
        return CacheObjectAccesor.cachedSupportedInfoItemsOrException(ldo);
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem eInfo) throws IOException
    {
        // Checked only when assertions are enabled. A cache miss may load from the device or the
        // database.
        assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
        final CacheObjectSysinfo ldo = getCacheObject();
        return CacheObjectAccesor.cachedSystemInfoOrException(ldo, eInfo);
    }

    @Override
    public String getSerialNumber() throws IOException
    {
        assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
        final CacheObjectSysinfo ldo = getCacheObject();
        return CacheObjectAccesor.cachedSerialNumberOrException(ldo);
    }

    @Override
    public String getFirmwareRelease() throws IOException
    {
        assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
        final CacheObjectSysinfo ldo = getCacheObject();
        return CacheObjectAccesor.cachedFirmwareReleaseOrException(ldo);
    }

    @Override
    public String getHardwareRelease() throws IOException
    {
        assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
        final CacheObjectSysinfo ldo = getCacheObject();
        return CacheObjectAccesor.cachedHardwareReleaseOrException(ldo);
    }
    
    /**
     * Gets the cached object for the device of this service
     * @return Cached object
     */
    private CacheObjectSysinfo getCacheObject()
    {
        final CacheObjectSysinfo ldo;
        final IDevice cache_key = getCacheKey();
        // Entries are keyed by the device from getCacheKey, so all service instances of one device
        // share one entry.
        ldo = CACHE.getCacheObject(cache_key);
        return ldo;
    }
    
    @Override
    public void reset()
    {
        // Reset does not reach the device service. It only drops this device's cached system info,
        // so the next read reloads it.
        refreshTargetIsUpdated();
    }

    /**
     * Updates the target service - for this service this means we invalidate the cached system info
     */
    void refreshTargetIsUpdated()
    {
        final IDevice cache_key = getCacheKey();
        CACHE.refreshFromDevice(cache_key);
    }
}
