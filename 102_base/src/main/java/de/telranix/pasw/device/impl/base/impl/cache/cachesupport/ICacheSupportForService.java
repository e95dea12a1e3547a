package de.telranix.pasw.device.impl.base.impl.cache.cachesupport;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Each add method receives the result of isCacheSupported and must return it unchanged. Maps are
 * touched only when it is true, so one flag can be passed through the whole setup.
 */
public interface ICacheSupportForService {

    /**
     *
     * @param out lookup to check if is cached. this is like fetching a service
     * from the device. this is protecting the lookup from being polluted.
     *
     *
     * When true the service initialization is now replaces by the cache
     * implementation that is added, which must also register in the cache
     * register.
     *
     * @return true when marked as cacheable. false when not (nothing done if
     * false)
     */
    boolean isCacheSupported(Lookup out);

    /**
     * When chacheSupported is set to true this must add the new Service
     * (cacheable) to the serviceCacheMap.
     *
     * @param serviceCacheMap
     * @param dev
     * @param interfaceClass
     * @param initializedService
     * @param isCacheSupported
     * @return same value as isCacheSupported parameter
     */
    boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice dev, Class<? extends IService> interfaceClass, IService initializedService, boolean isCacheSupported);

    /**
     * When chacheSupported is set to true this must replace mapping to add new
     * service in cache implementation.
     *
     * @param serviceMap
     * @param interfaceClass
     * @param serviceClass
     * @param isCacheSupported
     * @return same value as isCacheSupported parameter
     */
    boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported);

}
