/*
 * Decides whether the values service is wrapped by CachededValueService and registers it. Only the
 * system property controls support; unlike the system info variant, temporary devices are not
 * excluded. When caching is on, the raw service is stored under IValuesServiceHidden and the
 * public interface resolves to the wrapper.
 */
package de.telranix.pasw.device.impl.base.impl.cache.values;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.cachesupport.ICacheSupportForService;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * Special insert to add caching for the ValueValues service
 *
 */
public class CacheSupportValues implements ICacheSupportForService
{

   /**
    * Whether caching of the ValueValues service is enabled
    */
   private static final boolean CACHE_VALUES_ENABLED = Boolean.valueOf(System.getProperty("pasw-abstract-device-cache-values", "true"));

   @Override
   public boolean isCacheSupported(Lookup lookup)
   {
      // The lookup is not consulted, so every device gets the same answer.
      return CACHE_VALUES_ENABLED;
   }

   @Override
   public boolean addServiceToCacheMap(Map<Class<? extends IService>, IService> serviceCacheMap, IDevice device, Class<? extends IService> interfaceClass, IService service, boolean isCacheSupported)
   {
      if (isCacheSupported)
      {
         serviceCacheMap.put(IValuesServiceHidden.class, service);//<---Hidden service only for us

         // Each call creates a new wrapper, while the cached data lives in the wrapper class's
         // static cache.
         serviceCacheMap.put(interfaceClass, new CachededValueService(device, (IValuesService) service));
      }
      return isCacheSupported;
   }

   @Override
   public boolean addServiceClassToMap(Map<Class<? extends IService>, Class<? extends IService>> serviceMap, Class<? extends IService> interfaceClass, Class<? extends IService> serviceClass, boolean isCacheSupported)
   {
      if (isCacheSupported)
      {
         serviceMap.put(IValuesServiceHidden.class, serviceClass);
         serviceMap.put(interfaceClass, CachededValueService.class);

      }
      // With the flag false nothing is registered and false is returned. The system info variant
      // instead returns true and maps the interface directly.
      return isCacheSupported;
   }

}
