/*
 * Decides whether the input mapper service is cached and rewires a device's service maps to match.
 * The decision comes only from a system property read once at class load, and the Lookup argument
 * is ignored. When caching is on, the real service or class moves to the hidden key and the
 * requested interface gets InputMapperServiceCached. Both add methods return the flag, so the
 * caller knows whether the entries were added; when it is false, the maps are left untouched.
 */
package de.telranix.pasw.device.impl.base.impl.cache.inputmapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Implementation for cach support of IInputMapperService.
 *
 */
public class CacheSupportInputMapper implements ICacheSupportForService {

    /**
     * Boolean.valueOf yields true only for "true" in any letter case, so any other value, such as
     * "yes", disables caching.
     */
    private static final boolean CACHE_INPUTMAPPER_ENABLED = Boolean.valueOf(System.getProperty("pasw-abstract-device-cache-inputmapper", "true"));

    @Override
    public boolean isCacheSupported(Lookup lookup) {
        return CACHE_INPUTMAPPER_ENABLED;
    }

    @Override
    public boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device, Class<? extends IService> interfaceClass, IService service, boolean isCacheSupported) {
        if (isCacheSupported) {
            // Keeps the real service reachable under the hidden key that CacheImpl and
            // getTargetServiceClass use, while callers asking for the public interface get the
            // wrapper.
            serviceCacheMap.put(IInputMapperServiceHidden.class, service);
            serviceCacheMap.put(interfaceClass, new InputMapperServiceCached(device, (IInputMapperService) service));
        }
        return isCacheSupported;
    }

    @Override
    public boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported) {
        if (isCacheSupported) {
            // Same split as addServiceToCacheMap, but for classes: the real class under the hidden
            // key and the wrapper class under the requested interface.
            serviceMap.put(IInputMapperServiceHidden.class, serviceClass);
            serviceMap.put(interfaceClass, InputMapperServiceCached.class);
        }
        return isCacheSupported;
    }

}
