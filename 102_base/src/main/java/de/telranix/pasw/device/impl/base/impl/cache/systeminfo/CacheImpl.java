/*
 * Keeps one system-info cache object per device in a Guava loading cache. createCacheImpl builds
 * the instance and registers it with CacheRegister under a fixed order string and key, and that
 * key also serves as the settings namespace. heavyOperation reads the device's real system-info
 * service and leaves the object in one of two states: OK with every supported item and its value,
 * or EXCEPTION with the failure's type and details. Cache objects are turned into JSON and back
 * through CacheObjectMapper.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.impl.cache.base.BaseCache;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheRegister;

import java.io.IOException;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Caching class for System info items
 */
public class CacheImpl extends BaseCache<CacheObjectSysinfo> {

  private final static String CACHE_ORDER = "00100";
  private final static String CACHE_KEY = "sys-info-mp-macv3";

  /**
   * Guava cache keyed by device; an entry not read for 60 minutes is evicted, and hit and miss
   * statistics are recorded.
   */
  private final LoadingCache<IDevice, CacheObjectSysinfo> m_Cache;

  public static CacheImpl createCacheImpl() {
    CacheImpl result = new CacheImpl();
    CacheRegister.registerCache(CACHE_ORDER, CACHE_KEY, result);
    return result;
  }

  private CacheImpl() {
    super(CACHE_KEY);
    m_Cache = CacheBuilder.newBuilder()
            .recordStats()
            .expireAfterAccess(60, TimeUnit.MINUTES)
            .<IDevice, CacheObjectSysinfo>build(buildLoader());
  }

  /**
   * @return NameSpace - ID for the Settings
   */
  public static String getNameSpaceSystemInfo() {
    return CACHE_KEY;
  }

  protected CacheObjectSysinfo getCacheObject(IDevice key) {
    // makeSureThreadAreStarted runs before every lookup. getUnchecked then returns the cached
    // object or loads it, rethrowing a checked loader failure as an unchecked exception.
    makeSureThreadAreStarted(key);
    return m_Cache.getUnchecked(key);
  }

  @Override
  protected String marschalCacheObject(final CacheObjectSysinfo obj) throws JsonProcessingException {
    return CacheObjectMapper.getJsonString(obj);
  }

  @Override
  protected CacheObjectSysinfo unmarshalCacheObject(String json) throws IOException {
    return CacheObjectMapper.getObjFromJson(json);
  }

  @Override
  protected boolean supportsDeviceCachedService(IDevice dev) {
    // Only devices that expose the real service under the hidden interface can be cached here.
    return dev.hasService(ISystemInfoServiceHidden.class);
  }

  @Override
  protected void heavyOperation(IDevice dev, final CacheObjectSysinfo cacheObject) {
    final ISystemInfoService target = dev.getService(ISystemInfoServiceHidden.class);
    try {
      // Resets first, then stores each supported item under its hash string; for example, id abc
      // with sort position 2 becomes abc|||2.
      target.reset();
      Set<String> collect = target.getSupportedItems().stream().map(CacheStringTools::getHashStringForInfoItem).collect(Collectors.toSet());
      cacheObject.setSupportedItems(collect);
      for (ISystemInfoItem sysInfoItem : target.getSupportedItems()) {
        cacheObject.setSystemInfoItem(CacheStringTools.getHashStringForInfoItem(sysInfoItem), target.getSystemInfoItem(sysInfoItem));
      }
      // State becomes OK only after every item was read. A failure part way through leaves the
      // earlier values stored but sets EXCEPTION.
      cacheObject.setState(CacheObjectBase.State.OK);
    } catch (WrongSerialNumberException wsne) {
      // The two device-specific exceptions are caught before the generic branch so their extra
      // fields are packed into the message field; the generic branch keeps only the plain message.
      cacheObject.setState(CacheObjectBase.State.EXCEPTION);
      cacheObject.setExceptionType(WrongSerialNumberException.class.getName());
      // Records whether the exception is an IOException; the reader uses this flag to attach a
      // cause when it rebuilds the exception.
      cacheObject.setIsIOException((Object) wsne instanceof IOException);
      CacheObjectAccesor.packWrongSerialNumberException(wsne, cacheObject);
      logStoringException(wsne);
    } catch (WrongFirmwareException wfe) {
      cacheObject.setState(CacheObjectBase.State.EXCEPTION);
      cacheObject.setExceptionType(WrongFirmwareException.class.getName());
      cacheObject.setIsIOException((Object) wfe instanceof IOException);
      CacheObjectAccesor.packWrongFirmwareVersion(wfe, cacheObject);
      logStoringException(wfe);
    } catch (Exception ex) {
      cacheObject.setState(CacheObjectBase.State.EXCEPTION);
      cacheObject.setExceptionType(ex.getClass().getName());
      cacheObject.setIsIOException(ex instanceof IOException);
      cacheObject.setExceptionMessage(ex.getMessage());
      logStoringException(ex);
    } finally {
      Optional.ofNullable(target).ifPresent(ISystemInfoService::closeService);
    }
  }

  private void logStoringException(Exception ex) {
    Logger.getLogger(CacheImpl.class.getName()).log(Level.FINE, "Storing Exception", ex);
  }

  @Override
  protected CacheObjectSysinfo createNewCacheObject() {
    return new CacheObjectSysinfo();
  }

  @Override
  protected LoadingCache<IDevice, CacheObjectSysinfo> getCache() {
    return m_Cache;
  }
}
