package de.telranix.pasw.device.umg20cm.modbus.alarmsupport;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;

import java.io.IOException;

/**
 * Helper class for checking if Alarm Persist is supported on a device.
 */
public final class AlarmPersistSupport {

  private AlarmPersistSupport() {
    // to prevent constructing the class
  }

  /**
   * @param modbusService - modbus connection to device
   * @return true if and only if Alarm Persist is supported by attached device
   * @throws IOException if an I/O errors occurs during reading from device
   */
  public static boolean checkForPersistSupport(IModbusService modbusService) throws IOException {
    // Reads the device info over the given connection on every call and leaves it open, unlike
    // DeviceInfo.readDeviceInfo(IDevice), which closes it.
    DeviceInfo deviceInfo = new DeviceInfo();
    deviceInfo.readDeviceInfo(modbusService);
    return checkForPersistSupport(deviceInfo);
  }

  /**
   * @param deviceInfo object containing device information
   * @return true if and only if Alarm Persist is supported by attached device
   */
  public static boolean checkForPersistSupport(DeviceInfo deviceInfo) {
    IDeviceType deviceType = deviceInfo.getDeviceType();
    int minFirmware = deviceType.getFirmwareForAlarmPersistSupport();
    // Supported when the combined firmware version reaches the per-device-type minimum. Equality
    // counts as supported.
    return FirmwareReleaseTools.buildVersionTotal(deviceInfo) >= minFirmware;
  }

}
