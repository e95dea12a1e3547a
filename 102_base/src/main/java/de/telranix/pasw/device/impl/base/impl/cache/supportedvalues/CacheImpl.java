/*
 * Caches, per device, the sources and supported values of the device's hidden supported-values
 * service, stored as ID strings so that each cache object can be written to JSON and read back.
 * createCacheImpl builds an instance and registers it with CacheRegister under its order string
 * and key. Entries live in a Guava LoadingCache whose loader comes from buildLoader().
 * heavyOperation fills an entry from the device service and records either the OK state or the
 * details of a failure, which CacheObjectAccesor later replays to callers.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

class CacheImpl extends BaseCache<CacheObjectSupportedValues> {

  private static final String CACHE_ORDER = "00400";
  private static final String CACHE_KEY = "supported-values";

  /**
   * Registers the new instance under CACHE_ORDER and CACHE_KEY before returning it; the private
   * constructor itself registers nothing.
   */
  public static CacheImpl createCacheImpl()
  {
    CacheImpl result = new CacheImpl();
    CacheRegister.registerCache(CACHE_ORDER, CACHE_KEY, result);
    return result;
  }

  /**
   * recordStats keeps hit and miss counts. An entry that is not read for one hour is evicted, and
   * the next getUnchecked for that device loads it again through the loader.
   */
  private final LoadingCache<IDevice, CacheObjectSupportedValues> m_Cache = CacheBuilder.newBuilder()
    .recordStats()
    .expireAfterAccess(1, TimeUnit.HOURS)
    .build(buildLoader());

  private CacheImpl()
  {
    super(CACHE_KEY);
  }

  /**
   * makeSureThreadAreStarted runs before the lookup. getUnchecked then returns the cached object
   * or loads it, and it reports a loader failure as an unchecked exception.
   */
  protected CacheObjectSupportedValues getCacheObject(IDevice key) {
    makeSureThreadAreStarted(key);
    return m_Cache.getUnchecked(key);
  }

  @Override
  protected String marschalCacheObject(CacheObjectSupportedValues object) throws JsonProcessingException {
    return CacheObjectMapper.getJsonString(object);
  }

  @Override
  protected CacheObjectSupportedValues unmarshalCacheObject(String data) throws IOException {
    return CacheObjectMapper.getObjFromJson(data);
  }

  /**
   * Only devices that expose ISupportedValuesServiceHidden are served by this cache, and
   * heavyOperation fetches that same service.
   */
  @Override
  protected boolean supportsDeviceCachedService(IDevice dev) {
    return dev.hasService(ISupportedValuesServiceHidden.class);
  }

  /**
   * Any exception from reading the service is stored in the cache object instead of being thrown:
   * state EXCEPTION, the exception's class name and message, and whether it was an IOException.
   * The finally block closes the service on both paths and skips a null service.
   */
  @Override
  protected void heavyOperation(IDevice key, CacheObjectSupportedValues cacheObject) {
    ISupportedValuesService target = key.getService(ISupportedValuesServiceHidden.class);
    try {
      initCacheObject(target, cacheObject);
      cacheObject.setState(CacheObjectBase.State.OK);
    } catch (Exception ex) {
      cacheObject.setState(CacheObjectBase.State.EXCEPTION);
      cacheObject.setExceptionType(ex.getClass().getName());
      cacheObject.setIsIOException(ex instanceof IOException);
      cacheObject.setExceptionMessage(ex.getMessage());
      Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
    } finally {
      Optional.ofNullable(target).ifPresent(IService::closeService);
    }
  }
  
  
  /**
   * Stores the sources as their ID strings. For each source it then fetches the value list and
   * stores it as value-ID strings under that source's ID string. An IOException from any getFor
   * call ends the loop, keeping the entries written so far, and heavyOperation catches it.
   */
  private void initCacheObject(ISupportedValuesService target, CacheObjectSupportedValues cacheObject) throws IOException {
    
    Set<IDeviceSourceDescriptor> sources = target.getSources();
    Set<String> sourcesAsString = sources.stream().map(CacheStringTools::getHashStringForSourceDescriptor).collect(Collectors.toSet());
    cacheObject.setSources(sourcesAsString);
    
    for (IDeviceSourceDescriptor sourceDescriptor : sources) {
      final List<IValue> valueList = target.getFor(sourceDescriptor);
      List<String> iValueStringList = CacheStringTools.getHashStringListForIValueList(valueList);
      cacheObject.setValueList(CacheStringTools.getHashStringForSourceDescriptor(sourceDescriptor), iValueStringList);
    }
      
  }

  @Override
  protected CacheObjectSupportedValues createNewCacheObject() {
    return new CacheObjectSupportedValues();
  }

  @Override
  protected LoadingCache<IDevice, CacheObjectSupportedValues> getCache() {
    return m_Cache;
  }
}
