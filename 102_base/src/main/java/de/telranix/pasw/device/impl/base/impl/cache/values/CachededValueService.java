/*
 * Implements IValuesService by answering every query from this device's entry in a static values
 * CacheImpl shared by all instances and keyed by getCacheKey(). The entry is loaded through
 * CacheImpl's heavyOperation. CacheObjectAccesor turns it into a result: the stored data on OK,
 * and an IllegalStateException rebuilt from the stored details on EXCEPTION. None of the query
 * methods call the device directly. The assertions reject calls from the Swing event thread, but
 * only when assertions are enabled.
 */
package de.telranix.pasw.device.impl.base.impl.cache.values;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Class wrapping over a IValuesService
 *
 */
public class CachededValueService extends BaseCacheService<IValuesService> implements IValuesService
{

   /**
    * Shared cache for the values of all devices
    */
   private static CacheImpl CACHE = CacheImpl.createCacheImpl();

   public CachededValueService(final IDevice dev)
   {
      super(dev);
   }

   /**
    * Constructs the service for the given device and ValueValues service
    *
    * @param d Device to be used
    * @param s Service to be used
    */
   public CachededValueService(IDevice d, IValuesService s)
   {
      super(d, s);
   }

   @Override
   protected Class<IValuesServiceHidden> getTargetServiceClass()
   {
      // The hidden key makes the base class resolve the raw service rather than this wrapper.
      return IValuesServiceHidden.class;
   }

   @Override
   public Set<Values> getValues()
   {
      assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
      // false selects the readable set. An entry whose state is null yields an empty set.
      return CacheObjectAccesor.cachedGetValues(getCacheObject(), false);
   }

   @Override
   public Set<Values> getWriteableValues()
   {
      assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
      return CacheObjectAccesor.cachedGetValues(getCacheObject(), true);
   }

   private CacheObjectValues getCacheObject()
   {
      final CacheObjectValues ldo;
      final IDevice cache_key = getCacheKey();
      // A cache miss here triggers a load, which queries the device for every value's types.
      ldo = CACHE.getCacheObject(cache_key);
      return ldo;
   }

   @Override
   public Set<Types> getTypes(Values value)
   {
      assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
      // A value absent from the cached map yields an empty set rather than null. For example,
      // asking for a value not returned by getValues gives an empty set.
      return CacheObjectAccesor.cachedGetTypes(getCacheObject(), value, false);
   }

   @Override
   public Set<Types> getWriteableTypes(Values writeableValue)
   {
      assert (!SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
      return CacheObjectAccesor.cachedGetTypes(getCacheObject(), writeableValue, true);
   }

}
