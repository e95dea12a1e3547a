/*
 * Turns a CacheObjectSupportedValues back into device types according to its state. With OK it
 * rebuilds descriptors or values from the stored ID strings. With EXCEPTION it throws an
 * IllegalStateException that repeats the recorded failure. With any other non-null state it throws
 * IllegalAccessError. A null state yields an empty set or list.
 */
package de.telranix.pasw.device.impl.base.impl.cache.supportedvalues;

import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class CacheObjectAccesor {

  private CacheObjectAccesor()
  {
  }

  static Set<IDeviceSourceDescriptor> cachedGetSources(CacheObjectSupportedValues cacheObject) {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) 
      {
        case OK:
          // Each stored ID string becomes a new DeviceSourceDescriptorImpl.
          return cacheObject.getSources().stream().map(CacheStringTools::createSourceDescriptorFromHashString).collect(Collectors.toSet());
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
        break;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    
    return Collections.emptySet();
  }

  /**
   * Handles state the same way as cachedGetSources. On OK it resolves, one by one, the value IDs
   * stored under the source's ID string, so an ID that cannot be resolved raises IOException.
   */
  static List<IValue> cachedGetFor(CacheObjectSupportedValues cacheObject, IDeviceSourceDescriptor source) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          return getIValueList(cacheObject, source);
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
          break;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return Collections.emptyList();
  }
  
  
  private static List<IValue> getIValueList(CacheObjectSupportedValues cacheObject, IDeviceSourceDescriptor source) throws IOException {
    final List<String> stringList = cacheObject.getValueList(CacheStringTools.getHashStringForSourceDescriptor(source));
    return CacheStringTools.createIValueListFromStringList(stringList);
  }

  private static void throwBrokenCacheException(CacheObjectSupportedValues cacheObject) throws IllegalAccessError {
    throw new IllegalAccessError("Cache broken, unknown state " + cacheObject.getState());
  }

  /**
   * Rebuilds the stored failure. The message carries the recorded class name, message and
   * IOException flag. A suppressed exception records the source server's name, its ID and the last
   * update time. When the flag is set, an IOException with the stored message becomes the cause,
   * so callers can find it in the cause chain.
   */
  private static void fireExceptionAsNew(CacheObjectSupportedValues cacheObject) {
    final Exception sup = new Exception("This exception was recreated and originally throws on gridvis instance " + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(cacheObject.getLastUpdateTimeNS()));
    final IllegalStateException ex = new IllegalStateException(String.format("Unknown exception %s with message '%s' (is IOException %s)", cacheObject.getExceptionType(), cacheObject.getExceptionMessage(), cacheObject.isIsIOException()));
    ex.addSuppressed(sup);
    if (cacheObject.isIsIOException()) {
      ex.initCause(new IOException(cacheObject.getExceptionMessage()));
    }
    throw ex;
  }
}
