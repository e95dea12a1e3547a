/*
 * Decides whether the global values service is cached and wires the cached implementation into a
 * device's service maps. When caching is on, the real service, or its class, is filed under the
 * hidden interface, and the public interface is mapped to GlobalValueServiceCached.
 */
package de.telranix.pasw.device.impl.base.impl.cache.global;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

public class CacheSupportGlobalValues implements ICacheSupportForService {

    /**
     * Read once when the class loads, so changing the property later has no effect; only the text
     * "true" in any letter case keeps caching on, and it is on by default.
     */
    private static final boolean CACHE_GLOBALS_ENABLED = Boolean.valueOf(System.getProperty("pasw-abstract-device-cache-globals", "true"));

    @Override
    public boolean isCacheSupported(Lookup lookup) {
        return CACHE_GLOBALS_ENABLED;
    }

    @Override
    public boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device, Class<? extends IService> interfaceClass, IService service, boolean isCacheSupported) {

        // Both entries are needed: the hidden key keeps the real service reachable for CacheImpl,
        // while callers asking for interfaceClass get the cached wrapper.
        if (isCacheSupported) {
            /**
             * Register the originally implementing type as hidden serice. This
             * will be casted from the cache impl when real cache data is
             * requested from cache.
             *
             */
            serviceCacheMap.put(IGlobalValuesServiceHidden.class, service);

            // instantiate cached implementation
            serviceCacheMap.put(interfaceClass, new GlobalValueServiceCached(device, (IGlobalValuesService) service));
        }

        return isCacheSupported;
    }

    @Override
    public boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported) {

        if (isCacheSupported) {
            serviceMap.put(IGlobalValuesServiceHidden.class,serviceClass);
            // Mirrors addServiceToCacheMap at the class level, so a lookup by interface resolves
            // to the cached class.
            serviceMap.put(interfaceClass, GlobalValueServiceCached.class);
        }

        return isCacheSupported;

    }

}
