/*
 * Puts a caching wrapper in front of a device's supported-values service when caching is switched
 * on. The real service, or its class, goes under the hidden interface key, and the public
 * interface key gets the caching wrapper, whose getTargetServiceClass names that same hidden key.
 * Both add methods change the map only when their isCacheSupported argument is true, and they
 * return that flag unchanged.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Cache Support for ISupportedValuesService
 *
 */
public class CacheSupportISupportedValues implements ICacheSupportForService {

  /**
   * Read once when the class loads; Boolean.valueOf gives true only for "true" in any letter case,
   * so any other property value turns caching off.
   */
  private static final boolean CACHE_VALUES_ENABLED = Boolean.valueOf(System.getProperty("pasw-abstract-device-cache-supportedvalues", "true"));

  @Override
  public boolean isCacheSupported(Lookup lookup) {
    return CACHE_VALUES_ENABLED;
  }

  @Override
  public boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device, Class<? extends IService> interfaceClass, IService service, boolean isCacheSupported) {
    if (isCacheSupported) {
      serviceCacheMap.put(ISupportedValuesServiceHidden.class, service);
      serviceCacheMap.put(interfaceClass, new CachedSupportedValuesService(device, (ISupportedValuesService) service));
    }
    return isCacheSupported;
  }

  @Override
  public boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported) {
    if (isCacheSupported) {
      serviceMap.put(ISupportedValuesServiceHidden.class, serviceClass);
      serviceMap.put(interfaceClass, CachedSupportedValuesService.class);
    }
    return isCacheSupported;
  }

}
