/*
 * Answers supported-values queries from a per-device cache object instead of asking the device
 * directly. Both query methods first assert that the caller is off the Swing event dispatch
 * thread. They then look up the cache object for this service's device key and pass it to
 * CacheObjectAccesor. getTargetServiceClass points the base class at the hidden interface, the key
 * under which CacheSupportISupportedValues stores the real service.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCacheService;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Caching Implementation for ISupportedValuesService
 * Use @see CacheSupportISupportedValues to hook it in
 */
public class CachedSupportedValuesService extends BaseCacheService<ISupportedValuesService> implements ISupportedValuesService {

  /**
   * One cache shared by every instance, created through createCacheImpl when this class is first
   * loaded.
   */
  private static CacheImpl CACHE = CacheImpl.createCacheImpl();

  public CachedSupportedValuesService(IDevice dev) {
    super(dev);
  }

  public CachedSupportedValuesService(IDevice dev, ISupportedValuesService service) {
    super(dev, service);
  }

  @Override
  protected Class<ISupportedValuesServiceHidden> getTargetServiceClass() {
    return ISupportedValuesServiceHidden.class;
  }

  @Override
  public Set<IDeviceSourceDescriptor> getSources() {
    // Checked only when assertions are enabled; it keeps possibly slow loads off the UI thread.
    assert (false == SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
    return CacheObjectAccesor.cachedGetSources(getCacheObject());
  }

  @Override
  public List<IValue> getFor(IDeviceSourceDescriptor source) throws IOException {
    assert (false == SwingUtilities.isEventDispatchThread()) : "Not in EDT - may perform lengthy database operations or access to device";
    return CacheObjectAccesor.cachedGetFor(getCacheObject(), source);
  }

  private CacheObjectSupportedValues getCacheObject() {
    IDevice cacheKey = getCacheKey();
    return CACHE.getCacheObject(cacheKey);
  }

}
