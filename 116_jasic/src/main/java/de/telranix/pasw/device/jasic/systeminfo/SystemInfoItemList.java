/*
 * Supplies the set of system info items to query from a device, in two variants that differ only
 * in whether APP_COMPATIBILITY is included. Both map enum constants to their ISystemInfoItem
 * objects and wrap the result as unmodifiable, so callers cannot change the lists.
 */
package de.telranix.pasw.device.jasic.systeminfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * This list combines the SystemInfoItems for each firmware type.
 *
 */
public final class SystemInfoItemList {

  private SystemInfoItemList() {
    // instantiation of static utility class not allowed.
  }

  public static Set<ISystemInfoItem> getSystemInfoItemsWithAppMngmt() {
    Set<SystemInfoBaseItems> set = EnumSet.of(
            SystemInfoBaseItems.SERIALNUMBER,
            SystemInfoBaseItems.FIRMWARE_RELEASE,
            SystemInfoBaseItems.HARDWARE_RELEASE,
            SystemInfoBaseItems.MAC_ADDRESS,
            SystemInfoBaseItems.APP_COMPATIBILITY,
            SystemInfoBaseItems.PRO_DEVICE_FLAG,
            SystemInfoBaseItems.DEVICE_NAME
    );

    // EnumSet keeps declaration order, but collecting into a plain set drops it, so the returned
    // set has no defined order; equal items from getSystemInfoItem would collapse into one.
    return Collections.unmodifiableSet(set.stream()
            .map(SystemInfoBaseItems::getSystemInfoItem)
            .collect(Collectors.toSet()));
  }

  public static Set<ISystemInfoItem> getSystemInfoItemsWithOutAppMngmt() {
    // Same items as the set above minus APP_COMPATIBILITY, for devices without app management.
    Set<SystemInfoBaseItems> set = EnumSet.of(
            SystemInfoBaseItems.SERIALNUMBER,
            SystemInfoBaseItems.FIRMWARE_RELEASE,
            SystemInfoBaseItems.HARDWARE_RELEASE,
            SystemInfoBaseItems.MAC_ADDRESS,
            SystemInfoBaseItems.PRO_DEVICE_FLAG,
            SystemInfoBaseItems.DEVICE_NAME
    );

    return Collections.unmodifiableSet(set.stream()
            .map(SystemInfoBaseItems::getSystemInfoItem)
            .collect(Collectors.toSet()));
  }
}
