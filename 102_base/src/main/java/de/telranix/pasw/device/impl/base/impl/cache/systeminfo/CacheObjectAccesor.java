/*
 * Reads values out of a system-info cache object and turns a recorded failure back into a thrown
 * exception. Each cached* method switches on the stored state. OK returns the cached value,
 * EXCEPTION rebuilds and throws the stored exception, and any other state throws an IOException
 * reporting a broken cache. A null state returns a placeholder string or an empty set. The pack
 * methods are used when a failure is stored and the unpack methods when it is rebuilt, so their
 * message formats must match.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.impl.cache.base.TimeTools;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

/**
 * Utility classes for accessing CacheObjectSysinfo
 *
 */
public final class CacheObjectAccesor {

  private CacheObjectAccesor() {
  }

  /**
   * Turns each stored hash string back into an info item; with a null state the result is an empty
   * set, not an exception.
   */
  static Set<ISystemInfoItem> cachedSupportedInfoItemsOrException(final CacheObjectSysinfo cacheObject) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          return cacheObject.getSupportedItems().stream().map(CacheStringTools::createInfoItemFromHashString).collect(Collectors.toSet());
        case EXCEPTION:
          // fireExceptionAsNew never returns normally, so the return after it is not reached.
          fireExceptionAsNew(cacheObject);
          return Collections.emptySet();
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return Collections.emptySet();
  }

  static String cachedSystemInfoOrException(final CacheObjectSysinfo cacheObject, ISystemInfoItem sysInfoItem) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          // Looks the item up by its hash string; an item missing from the cache yields null.
          return cacheObject.getSystemInfoItem(CacheStringTools.getHashStringForInfoItem(sysInfoItem));
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
          return MSG_NO_EXECUTION;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return MSG_NO_EXECUTION;
  }

  static String cachedHardwareReleaseOrException(final CacheObjectSysinfo cacheObject) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          return cacheObject.getHardwareRelease();
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
          return MSG_NO_EXECUTION;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return MSG_NO_EXECUTION;
  }

  private static void throwBrokenCacheException(final CacheObjectSysinfo cacheObject) throws IOException {
    throw new IOException("Cache broken, unknown state " + cacheObject.getState());
  }

  static String cachedFirmwareReleaseOrException(final CacheObjectSysinfo cacheObject) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          return cacheObject.getFirmwareRelease();
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
          return MSG_NO_EXECUTION;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return MSG_NO_EXECUTION;
  }

  static String cachedSerialNumberOrException(final CacheObjectSysinfo cacheObject) throws IOException {
    if (null != cacheObject.getState()) {
      switch (cacheObject.getState()) {
        case OK:
          return cacheObject.getSerialNumber();
        case EXCEPTION:
          fireExceptionAsNew(cacheObject);
          return MSG_NO_EXECUTION;
        default:
          throwBrokenCacheException(cacheObject);
      }
    }
    return MSG_NO_EXECUTION;
  }

  @SneakyThrows
  private static void fireExceptionAsNew(final CacheObjectSysinfo cacheObject) throws IOException {
    // Holds the source server name, its ID and the last update time. It is attached as a
    // suppressed exception, so the trace shows where and when the failure was first recorded.
    Exception origin = new Exception("This exception was recreated and originally throws on gridvis instance " + cacheObject.getSourceServerName() + "(ID:" + cacheObject.getSourceServerId() + ") on " + TimeTools.niceDate(cacheObject.getLastUpdateTimeNS()));
    String exceptionType = cacheObject.getExceptionType();
    Exception recreate;
    // Stored type names must match exactly. For example, java.net.SocketTimeoutException with
    // message "Read timed out" becomes a new SocketTimeoutException("Read timed out"), and an
    // unlisted type becomes an IOException naming that type and message.
    if (WrongSerialNumberException.class.getName().equals(exceptionType)) {
      recreate = unpackWrongSerialNumberException(cacheObject);
    } else if (WrongFirmwareException.class.getName().equals(exceptionType)) {
      recreate = unpackWrongFirmwareVersion(cacheObject);
    } else if (NoRouteToHostException.class.getName().equals(exceptionType)) {
      recreate = new NoRouteToHostException(cacheObject.getExceptionMessage());
    } else if (SocketTimeoutException.class.getName().equals(exceptionType)) {
      recreate = new SocketTimeoutException(cacheObject.getExceptionMessage());
    } else if (IOException.class.getName().equals(exceptionType)) {
        recreate = new IOException(cacheObject.getExceptionMessage());
    } else {
      recreate = new IOException(String.format("Unknown exception %s with message '%s'", exceptionType, cacheObject.getExceptionMessage()));
    }
    ((IOException) recreate).addSuppressed(origin);
    // When the original was an IOException, a new IOException with the stored message is set as
    // the cause.
    if (cacheObject.isIsIOException()) 
      ((IOException) recreate).initCause(new IOException(cacheObject.getExceptionMessage()));
    throw recreate;
  }

  static void packWrongFirmwareVersion(WrongFirmwareException wfe, CacheObjectSysinfo cacheObject) {
    // Joins both versions with the separator; for example, firmware 1.2 and required 1.5 give
    // 1.2|||1.5.
    cacheObject.setExceptionMessage(wfe.getFirmwareVersion() + SEPARATOR_SIGNATURE + wfe.getRequiredVersion());
  }

  static WrongFirmwareException unpackWrongFirmwareVersion(final CacheObjectSysinfo cacheObject) {
    // Splits on the quoted separator because | is a regex metacharacter. The message must hold
    // both parts, as written by packWrongFirmwareVersion.
    final String[] split = cacheObject.getExceptionMessage().split(SPLIT_PATTERN);
    return new WrongFirmwareException(split[0], split[1]);
  }

  private static WrongSerialNumberException unpackWrongSerialNumberException(final CacheObjectSysinfo cacheObject) {
    return new WrongSerialNumberException(cacheObject.getExceptionMessage());
  }

  static void packWrongSerialNumberException(WrongSerialNumberException wsne, CacheObjectSysinfo cacheObject) {
    // Only the serial number is kept, stored in the message field.
    cacheObject.setExceptionMessage(wsne.getSerialNumber());
  }
  private static final String SEPARATOR_SIGNATURE = "|||";
  private static final String SPLIT_PATTERN = Pattern.quote(SEPARATOR_SIGNATURE);
  /**
   * Placeholder returned when no value can be read and nothing is thrown, as with a null state.
   */
  private static final String MSG_NO_EXECUTION = "WILL NOT BE EXECUTED";

}
