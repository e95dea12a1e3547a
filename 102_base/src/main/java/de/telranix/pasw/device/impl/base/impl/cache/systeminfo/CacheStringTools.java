/*
 * Turns a system-info item into a hash string made of its ID, the separator |||, and its sort
 * position, and parses such a string back into an item.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoItemImpl;

import java.util.regex.Pattern;

/**
 * Hashing Methods
 *
 */
public final class CacheStringTools {
    private static final String SEPARATOR_SIGNATURE = "|||";
    private static final String SPLIT_PATTERN = Pattern.quote(SEPARATOR_SIGNATURE);
  
  private CacheStringTools() {
  }

  public static ISystemInfoItem createInfoItemFromHashString(final String hashString) {
    // For example, abc|||2 splits into abc and 2; a sort position that is not an integer makes
    // parseInt throw NumberFormatException.
    final String[] split = hashString.split(SPLIT_PATTERN);
    String idString = split[0];
    int sortPosition = Integer.parseInt(split[1]);
    return new SystemInfoItemImpl(idString, sortPosition);
  }
  
  public static String  getHashStringForInfoItem(final ISystemInfoItem sysInfoItem) {
    return String.format("%s%s%d", sysInfoItem.getIDString(), SEPARATOR_SIGNATURE, sysInfoItem.getSortPosition());
  }
  
}
