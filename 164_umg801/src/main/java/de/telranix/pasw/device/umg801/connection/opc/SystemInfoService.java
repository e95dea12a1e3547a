/*
 * Supplies system information for the umg801 on top of AbstractSystemInfoService. The set of
 * supported items is the SimpleSystemInfoExtender items plus the MAC address, status, measurement
 * group mode and virtual meter state. Values come from an IDeviceInfo, which a DeviceInfoReader
 * created for this device reads and addDeviceInfosToMap copies into the information map.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.DeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;

import java.util.Map;

public class SystemInfoService extends AbstractSystemInfoService{

  /**
   * Built once and shared by every instance through the constructor.
   */
  private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS = ImmutableSet.<ISystemInfoItem>builder()
          .addAll(SimpleSystemInfoExtender.getSupportedItems())
          .add(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem())
          .add(SystemInfoBaseItems.STATUS.getSystemInfoItem())
          .add(SystemInfoBaseItems.MEASUREMENT_GROUP_MODE.getSystemInfoItem())
          .add(SystemInfoBaseItems.VIRTUAL_METER_STATE.getSystemInfoItem())
          .build();

  public SystemInfoService(IDevice device) {
    super(device, SUPPORTED_ITEMS);
  }

  @Override
  protected void addDeviceInfosToMap(Map<ESystemInformation, String> mMap, IDeviceInfo deviceInfo) {
    // Serial number and hardware release are stored as decimal strings, while the firmware keeps
    // its original string.
    mMap.put(ESystemInformation.SerialNumber, Long.toString(deviceInfo.getSerialNumber()));
    mMap.put(ESystemInformation.HardwareRelease, Long.toString(deviceInfo.getHardwareRelease()));
    mMap.put(ESystemInformation.FirmwareRelease, deviceInfo.getFirmwareRelease().getOriginalValue());
    // The entry is put with a null value when the device reports no MAC address, rather than being
    // left out.
    mMap.put(ESystemInformation.MacAddress, deviceInfo.getMacAddress().orElse(null));
    mMap.put(ESystemInformation.BaseDeviceStatus, deviceInfo.getStatus());
    mMap.put(ESystemInformation.MeasurementGroupMode, deviceInfo.getMeasurementGroupModes());
    mMap.put(ESystemInformation.VirtualMeterState, deviceInfo.getVirtualMeterState().toString());
  }

  @Override
  protected BaseDeviceInfoReader createDeviceInfoReader() {
    // Reads the device info through a reader bound to this device and a fixed namespace string.
    return new DeviceInfoReader(getDevice(), "https://opc.telranix.de/umg801/public:Device");
  }

}
