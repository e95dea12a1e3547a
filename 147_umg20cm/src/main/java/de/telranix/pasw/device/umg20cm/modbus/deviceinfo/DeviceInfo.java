/*
 * Reads the meter's identity over Modbus: serial number, firmware major and minor, hardware
 * version, device type and, where firmware allows, module count. It supplies the firmware parts to
 * release checks. Fields hold their defaults until readDeviceInfo(IModbusService) runs. The static
 * variant takes the device's Modbus service and closes it afterwards, even when the read fails.
 */
package de.telranix.pasw.device.umg20cm.modbus.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.firmwarerelease.IFirmwareReleaseSupply;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceInfo implements IFirmwareReleaseSupply {

  // minimum firmware major version that provides the module count
  private final static int FW_REL_FOR_MODULE_COUNT = 14;

  private int m_FWVersionMajor = 0;
  private int m_FWVersionMinor = 0;
  private int m_HWVersion = 0;
  private int m_Serenum = 0;
  private IDeviceType m_DeviceType = null;
  /**
   * Starts at 0, but after a read it is null whenever the count was not queried.
   */
  private Integer m_ModuleCount = 0;

  /**
   * create Object DeviceInfo, the modbus service of the device is closed afterwards
   */
  public static DeviceInfo readDeviceInfo(IDevice device) throws IOException {
    DeviceInfo devInfo = new DeviceInfo();
    IModbusService modbusService = device.getService(IModbusService.class);
    try {
      devInfo.readDeviceInfo(modbusService);
    } finally {
      // Runs on success and on failure, so the caller never has to close the service.
      modbusService.closeService();
    }
    return devInfo;
  }

  public void readDeviceInfo(IModbusService modbusService) throws IOException {
    final ByteBuffer bbuffer = ByteBuffer.allocate(50);

    // get serenum, fwv and hwv, device type
    bbuffer.clear();
    bbuffer.limit(10);
    // Ten bytes from register 911, read in ByteBuffer's default big-endian order: a 4-byte serial,
    // then a 2-byte firmware value, a 2-byte hardware value and a 2-byte type id.
    modbusService.readData((short) 911, bbuffer, null);
    m_Serenum = bbuffer.getInt();
    short fwversion = bbuffer.getShort();
    // The high byte is the major version and the low byte the minor; for example 0x0E05 gives
    // major 14 and minor 5.
    m_FWVersionMajor = (fwversion >> 8) & 0xff;
    m_FWVersionMinor = fwversion & 0xff;
    // getShort is signed, so a hardware value above 0x7FFF is stored as a negative int.
    m_HWVersion = bbuffer.getShort();
    m_DeviceType = decodeDeviceType(bbuffer.getShort());

    // get module count if firmware suport
    if (!m_DeviceType.isModule() && (m_FWVersionMajor >= FW_REL_FOR_MODULE_COUNT)) {
      bbuffer.clear();
      bbuffer.limit(2);
      modbusService.readData((short) 916, bbuffer, null);
      // The mask makes the count unsigned, in the range 0 to 65535.
      m_ModuleCount = (int) bbuffer.getShort() & 0xffff;
    } else {
      // Null separates "not read" from a real count of zero.
      m_ModuleCount = null;
    }
  }

  /**
   * Unknown ids are logged as a warning and fall back to UMG20CM, so this never returns null.
   */
  private static IDeviceType decodeDeviceType(int intValue) {
    IDeviceType result;
    switch (intValue) {
    case 46:
      result = DeviceType.UMG20CM;
      break;
    case 50:
      result = DeviceType.UMG20CM_CT6;
      break;
    default:
      Logger.getLogger(DeviceInfo.class.getName()).log(Level.WARNING, String.format("invalid id for device type (id=%d)", intValue));
      result = DeviceType.UMG20CM;
      break;
    }
    return result;
  }

  @Override
  public int getFirmwareVersionMajor() {
    return m_FWVersionMajor;
  }

  @Override
  public int getFirmwareVersionMinor() {
    return m_FWVersionMinor;
  }

  public int getHWVersion() {
    return m_HWVersion;
  }

  public int getSerenum() {
    return m_Serenum;
  }

  public IDeviceType getDeviceType() {
    return m_DeviceType;
  }

  public Integer getModuleCount() {
    return m_ModuleCount;
  }

}
