/*
 * Builds an immutable lookup from each system info item to the formatter that pulls its value out
 * of a parsed ESystemInformation map. Each formatter is a shared singleton and returns an empty
 * string when the map is absent or lacks its key. ProDeviceFlagFormatter turns the hardware index
 * into a true or false string.
 */
package de.telranix.pasw.device.jasic.systeminfo;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.util.Map;

public final class ItemFormatterMapBuilder {

  private ItemFormatterMapBuilder() {
    // not to be instantiated -  a pure static helper class 
  }
  
  public static Map<ISystemInfoItem, ISystemInfoItemFormatter> buildFormatterMap() {
                
    // ImmutableMap.Builder throws at build time on duplicate keys, so each item may be added only
    // once; iteration follows insertion order.
    return ImmutableMap.<ISystemInfoItem, ISystemInfoItemFormatter>builder()
            .put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance())
            .put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance())
            .put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance())
            .put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MACAddressFormatter.getInstance())
            .put(SystemInfoBaseItems.APP_COMPATIBILITY.getSystemInfoItem(), AppCompatibilityFormatter.getInstance())
            .put(SystemInfoBaseItems.PRO_DEVICE_FLAG.getSystemInfoItem(), ProDeviceFlagFormatter.getInstance())
            .put(SystemInfoBaseItems.DEVICE_NAME.getSystemInfoItem(), NameFormatter.getInstance())
            .build();
    
  }

}
