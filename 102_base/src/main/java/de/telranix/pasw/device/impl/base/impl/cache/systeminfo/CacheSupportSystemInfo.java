/*
 * Decides whether a device's system info service gets a caching wrapper, and registers either
 * service instances or service classes under the keys the lookup resolves. When caching is on and
 * the device is not temporary, the public interface resolves to SystemInfoServiceCached. In that
 * case the real service stays reachable under ISystemInfoServiceHidden, which both the cached and
 * the uncached wrapper name as their target class. ISystemInfoServiceUncached is registered in the
 * class map in both modes, so callers can always bypass the cache. The two add methods take the
 * support decision as a flag rather than computing it themselves.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoServiceUncached;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Special insert to add caching for the system info service
 * 
 */
public class CacheSupportSystemInfo implements ICacheSupportForService
{
    /**
     * Whether caching of the system info service is enabled
     */
    private static final boolean CACHE_SYSINFO_ENABLED = Boolean.valueOf(System.getProperty("pasw-abstract-device-cache-ident", "true"));

    /**
     * If we need a caching support for this service
     * <ul>
     * <li>Not for temporary devices</li>
     * </ul>
     */
    @Override
    public boolean isCacheSupported(Lookup lookup)
    {
        // The property is read once at class load, and any value other than "true" (ignoring case)
        // disables caching. A device whose lookup holds an IIsTemporaryDevice trait is never
        // cached.
        return CACHE_SYSINFO_ENABLED && lookup.lookup(IIsTemporaryDevice.class) == null;
    }

    @Override
    public boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device, Class<? extends IService> interfaceClass, IService service, boolean isCacheSupported)
    {
        // With the flag false nothing is added and false is returned, leaving the caller's map
        // untouched for this service.
        if (isCacheSupported)
        {
            // The cast requires the passed service to implement ISystemInfoService; otherwise a
            // ClassCastException is thrown before anything is put.
            final SystemInfoServiceCached cachedService = new SystemInfoServiceCached(device, (ISystemInfoService) service);
            serviceCacheMap.put(SystemInfoServiceCached.class, cachedService);
            // The raw service goes under the hidden key, so wrappers resolving
            // ISystemInfoServiceHidden reach the device implementation instead of the cached
            // wrapper.
            serviceCacheMap.put(ISystemInfoServiceHidden.class, service);
            // The same cached instance is shared by its own class key and the public interface
            // key.
            serviceCacheMap.put(interfaceClass, cachedService);
            serviceCacheMap.put(ISystemInfoServiceUncached.class, new SystemInfoServiceUncached(device, (ISystemInfoService) service)); //No Caching
        }
        return isCacheSupported;
    }

    @Override
    public boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported)
    {
        // Unlike addServiceToCacheMap, this method returns true in both branches.
        if (isCacheSupported)
        {
            serviceMap.put(ISystemInfoServiceHidden.class, serviceClass);
            serviceMap.put(interfaceClass, SystemInfoServiceCached.class);
            serviceMap.put(SystemInfoServiceCached.class, SystemInfoServiceCached.class);
            serviceMap.put(ISystemInfoServiceUncached.class, SystemInfoServiceUncached.class);
        }
        else
        {
            // Without caching, the public interface maps straight to the real class. The hidden
            // and uncached keys are still registered so that lookups of them keep resolving.
            serviceMap.put(ISystemInfoServiceHidden.class, serviceClass);
            serviceMap.put(interfaceClass, serviceClass);
            serviceMap.put(ISystemInfoServiceUncached.class, SystemInfoServiceUncached.class); //Definition that we always should use a real device implementation
        }
        return true;
    }
}
