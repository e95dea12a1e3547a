package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Wires the module cache into the service registry for devices that may be cached.
 */
public class CacheSupportModules implements ICacheSupportForService {

    /**
     * Returns true if caching for the supplied lookup's device should be enabled
     *
     * @param lookup Lookup of the device
     * @return true if the lookup contains no {@link IIsTemporaryDevice}
     */
    @Override
    public boolean isCacheSupported(final Lookup lookup) {
        // Temporary devices are never cached.
        return lookup.lookup(IIsTemporaryDevice.class) == null;
    }

    /**
     * Add support for modules cache to the service registry
     *
     * @param serviceCacheMap Service registry in which actual implementations of services are stored
     * @param device The device whose properties are supposed to be cached
     * @param interfaceClass Class of the service that is supposed to be cached
     * @param service The actual implementation of the service (supplied by the service registry)
     * @param isCacheSupported Whether caching is supposed to be enabled
     * @return whether caching supported/enabled
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean addServiceToCacheMap(final Map<Class<? extends IService>, IService> serviceCacheMap, final IDevice device, final Class<? extends IService> interfaceClass, final IService service, final boolean isCacheSupported) {
        if (isCacheSupported) {
            // The real service goes under the hidden interface so the cache can still reach the
            // device. The public interface is then served by the caching wrapper.
            serviceCacheMap.put(IModuleServiceHidden.class, service);
            serviceCacheMap.put(interfaceClass, new CachedModuleService(device, (IModuleService) service));
        }
        // Nothing is added when caching is off, and the flag is returned unchanged.
        return isCacheSupported;
    }

    /**
     * Add the modules-cache service to the map of caching-services to services if caching is
     * supported. Otherwise, do nothing
     *
     * @param serviceMap Service map in which mappings are stored
     * @param interfaceClass Class of the service that is supposed to be cached
     * @param serviceClass Class of the actual implementation of the supplied service class
     * @param isCacheSupported Whether caching is supposed to be enabled
     * @return the supplied parameter, untouched
     */
    @Override
    public boolean addServiceClassToMap(final Map<Class<? extends IService>, Class<? extends IService>> serviceMap, final Class<? extends IService> interfaceClass, final Class<? extends IService> serviceClass, final boolean isCacheSupported) {
        if (isCacheSupported) {
            // Class-level counterpart of addServiceToCacheMap: the hidden interface maps to the
            // real class and the public interface to the wrapper.
            serviceMap.put(IModuleServiceHidden.class, serviceClass);
            serviceMap.put(interfaceClass, CachedModuleService.class);
        }
        return isCacheSupported;
    }

}
