package de.telranix.pasw.device.umg801.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Service to access system information of the device.
 */
public abstract class AbstractSystemInfoService extends BaseService implements ISystemInfoService
{

  /**
   * Items this device reports. The set also decides whether the MAC address is read and returned.
   */
  private final Set<ISystemInfoItem> m_SupportedItems;

  /**
   * Values for each relevant system information
   */
  protected enum ESystemInformation
  {
    SerialNumber,
    FirmwareRelease,
    HardwareRelease,
    MacAddress,
  }

  /**
   * Cached map that contains collected Information
   */
  private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<>(null);

  public AbstractSystemInfoService(final IDevice device, final Set<ISystemInfoItem> suportedItems)
  {
    super(device);
    m_SupportedItems = suportedItems;
  }

  @Override
  public Set<ISystemInfoItem> getSupportedItems()
  {
    return m_SupportedItems;
  }

  @Override
  public String getSystemInfoItem(final ISystemInfoItem item) throws IOException
  {
    // Items handled by SimpleSystemInfoExtender are answered there, before any device access.
    if (SimpleSystemInfoExtender.getSupportedItems().contains(item))
    {
      return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    // The MAC address is served only when it is in the supported set; every other item throws.
    if (SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item) && m_SupportedItems.contains(item))
    {
      return fetchFromMap(ESystemInformation.MacAddress).orElse(null);
    }
    else
    {
      throw new UnsupportedOperationException("not supported now");
    }
  }

  @Override
  public String getSerialNumber() throws IOException
  {
    // Missing values become empty strings. The hardware release uses "-" instead.
    return fetchFromMap(ESystemInformation.SerialNumber).orElse("");
  }

  @Override
  public String getFirmwareRelease() throws IOException
  {
    return fetchFromMap(ESystemInformation.FirmwareRelease).orElse("");
  }

  @Override
  public String getHardwareRelease() throws IOException
  {
    return fetchFromMap(ESystemInformation.HardwareRelease).map(Object::toString).orElse("-");
  }

  /**
   * This method is the general interface from the sysinfo service to the map that holds
   * the device information. The intent is to use the sysinfo service as a wrapper for the map.
   *
   * @param sysInfoItem - The ItemId that is needed to fetch the corresponding value from the map.
   * @return The fetched value wrapped in an Optional Object
   */
  private Optional<String> fetchFromMap(final ESystemInformation sysInfoItem) throws IOException
  {
    return Optional.ofNullable(fetchDeviceInfo()).map(l_map -> l_map.get(sysInfoItem));
  }

  /**
   * Returns the cached device info or, if no cached map exists and a connection is allowed,
   * fetches the device info and caches it.
   *
   * @return The map with the relevant device information, or null if nothing is cached and no connection is allowed.
   */
  private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException
  {
    // Locks on this, the same lock reset uses, so two callers do not both read the device and the
    // cache is not cleared mid-fill.
    synchronized (this)
    {
      Map<ESystemInformation, String> l_tempMap = m_Valuemap.get();
      if (l_tempMap == null)
      {
        // Without an allowed connection nothing is read, nothing is cached and the result is null.
        if (DeviceConnectUtils.isConnectionAllowed(getDevice()))
        {
          l_tempMap = fetchInfo();
          m_Valuemap = new WeakReference<>(l_tempMap);
        }
      }
      return l_tempMap;
    }
  }

  /**
   * Reads the device information with the device info reader, puts it into a map
   * and stores the serial number of the device.
   *
   * @return Map - A map containing the device information of the connected device.
   */
  private Map<ESystemInformation, String> fetchInfo() throws IOException
  {
    Map<ESystemInformation, String> l_Map = new EnumMap<>(ESystemInformation.class);

    // Progress task with a workload of one, submitted before the read starts.
    final Task l_Task = new Task(Bundle.Device_umg801_FetchDeviceInfo(), null);
    l_Task.setWorkload(1);
    l_Task.setWorkDone(0);
    submitTask(l_Task);
    l_Task.setAction(Bundle.Device_umg801_FetchDeviceInfo());

    try
    {
      final IDeviceInfo deviceInfo = createDeviceInfoReader().readDeviceInfo();

      addDeviceInfosToMap(l_Map, deviceInfo);

      // The serial number is stored only after the map is filled. A missing value stores null.
      storeDeviceSerialNumber(l_Map);
    }
    finally
    {
      // Completes the task even when the read throws, so progress never stays open.
      l_Task.setWorkDone(l_Task.getWorkload());
    }

    return l_Map;
  }

  /**
   * Creates the device info reader for the respective connection type.
   *
   * @return The reader.
   * @throws IOException if there are IO Problems
   */
  protected abstract BaseDeviceInfoReader createDeviceInfoReader() throws IOException;

  /**
   * Passes the serial number string to DeviceIdentityUtils, or null when the map has none.
   */
  private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap)
  {
    final String l_snString = Optional.ofNullable(infoMap.get(ESystemInformation.SerialNumber)).
            map(Object::toString).orElse(null);

    DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), l_snString);
  }

  /**
   * Adds information from the {@link IDeviceInfo} to the map.
   *
   * @param mMap Map that indicates what keys to use.
   * @param deviceInfo Object that is used to get the data that is put in the map.
   */
  protected void addDeviceInfosToMap(final Map<ESystemInformation, String> mMap, final IDeviceInfo deviceInfo)
  {
    // Serial number and hardware release are numbers turned into decimal strings; for example,
    // 12345 becomes "12345".
    mMap.put(ESystemInformation.SerialNumber, Long.toString(deviceInfo.getSerialNumber()));
    mMap.put(ESystemInformation.HardwareRelease, Long.toString(deviceInfo.getHardwareRelease()));
    mMap.put(ESystemInformation.FirmwareRelease, deviceInfo.getFirmwareRelease().getOriginalValue());
    if (m_SupportedItems.contains(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem()))
    {
      // The MAC address is put only when it is supported. An absent address maps to null.
      mMap.put(ESystemInformation.MacAddress, deviceInfo.getMacAddress().orElse(null));
    }
  }

  @Override
  public void reset()
  {
    synchronized (this)
    {
      // Clearing the reference drops the cache, so the next getter reads the device again if a
      // connection is allowed.
      m_Valuemap.clear();
    }
  }

}
