/*
 * Holds the cached system-info data for one device in a form Jackson can write and read. All item
 * values live in one map keyed by item hash strings. The serial number, firmware release and
 * hardware release accessors read and write fixed keys of that map. A new object lists those three
 * base items as supported and gives each an empty value.
 */
package de.telranix.pasw.device.impl.base.impl.cache.systeminfo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Json Jackson object mapping for System info settings cache
 *
 */
class CacheObjectSysinfo extends CacheObjectBase {
  /**
   * A ConcurrentHashMap rejects null values, which is why setSystemInfoItem maps null to an empty
   * string.
   */
  private final Map<String,String> m_SystemInfoContent = new ConcurrentHashMap<>();
  private Set<String> m_SupportedSysInfoItems = Collections.emptySet();

  public CacheObjectSysinfo() {
    // Seeds the supported set with the ID strings of the three base items.
    m_SupportedSysInfoItems = SET_BASEITEMS;
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.SERIALNUMBER), "");
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.FIRMWARE_RELEASE), "");
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.HARDWARE_RELEASE), "");

  }
  
  /**
   * Set up when the class is initialized, before any constructor runs, so the constructor can use
   * it even though it is declared further down.
   */
  private static final Set<String> SET_BASEITEMS = EnumSet.of(
          SystemInfoBaseItems.SERIALNUMBER, 
          SystemInfoBaseItems.FIRMWARE_RELEASE, 
          SystemInfoBaseItems.HARDWARE_RELEASE).
          stream().
          map(SystemInfoBaseItems::getSystemInfoItem).
          map(ISystemInfoItem::getIDString).
          collect(Collectors.toSet());

  public Map<String, String> getSystemInfoContent() {
    return m_SystemInfoContent;
  }

  /**
   * Clears and refills the existing map instead of replacing it, so the final field keeps its
   * concurrent map.
   */
  public void setSystemInfoContent(Map<String,String> systemInfoContent) {
    m_SystemInfoContent.clear();
    m_SystemInfoContent.putAll(systemInfoContent);
  }
  
  public void setSupportedItems(Set<String> supportedItems) {
    // Copies the argument, so later changes to the caller's set do not reach this object; the
    // getter returns the held set itself.
    m_SupportedSysInfoItems = new HashSet<>(supportedItems);
  }

  public Set<String> getSupportedItems() {
    return m_SupportedSysInfoItems;
  }

  @JsonIgnore
  public String getSerialNumber() {
    return m_SystemInfoContent.get(getKeyForBaseItem(SystemInfoBaseItems.SERIALNUMBER));
  }

  public void setSerialNumber(String serialNumber) {
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.SERIALNUMBER), serialNumber);
  }

  @JsonIgnore
  public String getFirmwareRelease() {
    return m_SystemInfoContent.get(getKeyForBaseItem(SystemInfoBaseItems.FIRMWARE_RELEASE));
  }

  public void setFirmwareRelease(String firmwareRelease) {
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.FIRMWARE_RELEASE), firmwareRelease);
  }


  @JsonIgnore
  public String getHardwareRelease() {
    return m_SystemInfoContent.get(getKeyForBaseItem(SystemInfoBaseItems.HARDWARE_RELEASE));
  }

  public void setHardwareRelease(String hardwareRelease) {
    m_SystemInfoContent.put(getKeyForBaseItem(SystemInfoBaseItems.HARDWARE_RELEASE), hardwareRelease);
  }

  private String getKeyForBaseItem(SystemInfoBaseItems item) {
    return getKeyForItem(item.getSystemInfoItem());
  }

  private String getKeyForItem(ISystemInfoItem item) {
    return CacheStringTools.getHashStringForInfoItem(item);
  }

  public String getSystemInfoItem(String sysInfoItem) {
    // Returns null for a key that was never stored.
    return m_SystemInfoContent.get(sysInfoItem);
  }

  public void setSystemInfoItem(String sysInfoItem,String sysInfo) {
    m_SystemInfoContent.put(sysInfoItem, Optional.ofNullable(sysInfo).orElse(""));
  }
  
  @Override
  public String toString() {
    return String.format("CacheObjectSysinfo{%s settings:%s super: %s}", m_SupportedSysInfoItems,m_SystemInfoContent, super.toString());
  }
}
