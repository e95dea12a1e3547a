/*
 * Decides per service interface whether caching applies, and stores services or service classes
 * into caller-owned maps through a per-interface cache helper. Each of six service interfaces is
 * registered with a supplier that builds its helper. Caching counts as supported only when the
 * constructor's callback and the helper's own check against the lookup both agree. The two add
 * methods first let the helper store the entry, passing it that caching verdict. If no helper is
 * registered or the helper returns false, they put the plain interface-to-value mapping
 * themselves.
 */
package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;
import de.telranix.pasw.device.impl.base.impl.cache.global.CacheSupportGlobalValues;
import de.telranix.pasw.device.impl.base.impl.cache.inputmapper.CacheSupportInputMapper;
import de.telranix.pasw.device.impl.base.impl.cache.modules.CacheSupportModules;
import de.telranix.pasw.device.impl.base.impl.cache.supportedvalues.CacheSupportISupportedValues;
import de.telranix.pasw.device.impl.base.impl.cache.systeminfo.CacheSupportSystemInfo;
import de.telranix.pasw.device.impl.base.impl.cache.values.CacheSupportValues;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.openide.util.Lookup;

/**
 * This class handles the cache support for each {@link IService} that has an
 * {@link ICacheSupportForService}.
 * 
 */
public class CacheSupport {

    /**
     * Filled once in the static block and then wrapped unmodifiable; interfaces missing from it
     * get no helper, so caching is never supported for them and the add methods fall back to a
     * plain put.
     */
    private final static Map<Class<? extends IService>, Supplier<ICacheSupportForService>> SUPPORTMAP;

    /**
     * Handed to each helper's isCacheSupported check.
     */
    private final Lookup m_Lookup;
    /**
     * Global gate that is asked first; when it returns false, no helper is consulted.
     */
    private final Function<Class, Boolean> m_CacheSupportedCb;

    static {
        Map<Class<? extends IService>, Supplier<ICacheSupportForService>> supportMap = new HashMap<>();
        supportMap.put(ISystemInfoService.class, CacheSupportSystemInfo::new);
        supportMap.put(IValuesService.class, CacheSupportValues::new);
        supportMap.put(ISupportedValuesService.class, CacheSupportISupportedValues::new);
        supportMap.put(IGlobalValuesService.class, CacheSupportGlobalValues::new);
        supportMap.put(IInputMapperService.class, CacheSupportInputMapper::new);
        supportMap.put(IModuleService.class, CacheSupportModules::new);

        // Any later put on this map throws UnsupportedOperationException.
        SUPPORTMAP = Collections.unmodifiableMap(supportMap);
    }

    /**
     * Creates a new instance of this class.
     * 
     * @param lookup
     *            lookup passed to the cache support of each service
     * @param isCacheSupported
     *            {@link Function} evaluating if caching is globally supported for a specific service
     */
    public CacheSupport(Lookup lookup, Function<Class, Boolean> isCacheSupported) {
        m_Lookup = lookup;
        m_CacheSupportedCb = isCacheSupported;
    }

    /**
     * Example: for IValuesService with the callback returning true, a new CacheSupportValues
     * decides using m_Lookup; for an unregistered interface the result is false even when the
     * callback returns true.
     */
    public boolean isCacheSupported(Class<? extends IService> clazz) {
        if (m_CacheSupportedCb.apply(clazz)) {
            Optional<ICacheSupportForService> cacheSupport = getCacheSupport(clazz);
            return cacheSupport.map(support -> support.isCacheSupported(m_Lookup)).orElse(false);
        }
        return false;
    }

    /**
     * Each call runs the supplier again, so every caller gets a new helper rather than a shared
     * one.
     */
    private Optional<ICacheSupportForService> getCacheSupport(Class<? extends IService> clazz) {
        return Optional.ofNullable(SUPPORTMAP.get(clazz)).map(Supplier::get);
    }

    public void addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device,
                                     Class<? extends IService> interfaceClass, IService service) {
        Optional<ICacheSupportForService> cacheSupport = getCacheSupport(interfaceClass);
        // isCacheSupported builds a second helper for the same interface, so the helper that
        // stores the entry and the one that judged caching are different instances.
        boolean handled = cacheSupport.map(support -> support.addServiceToCacheMap(serviceCacheMap, device, interfaceClass, service, isCacheSupported(interfaceClass))).orElse(false);
        // False means the helper did not store the service itself, so the plain mapping is
        // written, replacing any earlier value for the key.
        if (!handled) {
            serviceCacheMap.put(interfaceClass, service);
        }
    }

    public void addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap,
                                     Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass) {
        Optional<ICacheSupportForService> cacheSupport = getCacheSupport(interfaceClass);
        // Same flow as addServiceToCacheMap, but on the map from interface class to implementation
        // class.
        boolean handled = cacheSupport.map(support -> support.addServiceClassToMap(serviceMap, interfaceClass, serviceClass, isCacheSupported(interfaceClass))).orElse(false);
        if (!handled) {
            serviceMap.put(interfaceClass, serviceClass);
        }
    }
}
