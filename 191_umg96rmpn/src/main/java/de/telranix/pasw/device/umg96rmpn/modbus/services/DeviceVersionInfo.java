/*
 * Reads the device's identity over Modbus: firmware and hardware release, serial number, MAC
 * address, and the extension module's BL and firmware release. Each value is held in an Optional
 * field that stays empty until a read fills it. readDeviceInfo clears all the fields first, then
 * reads three register blocks in turn through one reused buffer. The getters return whatever the
 * last read left.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.SerialNumberHelper;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.SerialNumberFormatter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

public class DeviceVersionInfo
{
  /**
   * A serial number is divided by this and then by 100, that is by 1,000,000, to get the leading
   * part that is checked against VALIDSERENUM.
   */
  private static final int SERENUMRADIX = 10000;
  private static final Set<Integer> VALIDSERENUM;
  private final IDevice m_Device;
  
  private OptionalInt m_Serenum = OptionalInt.empty();
  private OptionalInt m_FWRelease = OptionalInt.empty();
  private OptionalInt m_HWRelease = OptionalInt.empty();
  private OptionalInt m_ModuleFWRelease = OptionalInt.empty();
  private OptionalInt m_ModuleBLRelease = OptionalInt.empty();
  private OptionalLong m_MACAddress = OptionalLong.empty();
  
  /**
   * Set once at class load. It always holds 25, and holds 0 only when SerialNumberHelper allows a
   * zero serial number; after that the set cannot be changed.
   */
  static
  {
    final Set<Integer> set = new HashSet<>(2);
    set.add(25);
    if (SerialNumberHelper.isSerialNumberZeroAllowed()) set.add(0);
    VALIDSERENUM = Collections.unmodifiableSet(set);
  }
  
  public DeviceVersionInfo(IDevice device)
  {
    m_Device = device;
  }
  
  private void clearInfo()
  {
    m_Serenum = OptionalInt.empty();
    m_FWRelease = OptionalInt.empty();
    m_HWRelease = OptionalInt.empty();
    m_ModuleBLRelease = OptionalInt.empty();
    m_ModuleFWRelease = OptionalInt.empty();
    m_MACAddress = OptionalLong.empty();
  }
  
  public void readDeviceInfo() throws IOException
  {
    // Clearing first means values from an earlier read never survive a read that fails.
    clearInfo();
    IModbusService modbusService = m_Device.getService(IModbusService.class);
    try
    {
      readDeviceInfo(modbusService);
    }
    catch (IOException ioexc)
    {
      throw ioexc;
    }
    finally
    {
      // Closed in finally, so the service is released whether reading succeeded or not.
      modbusService.closeService();
    }
  }

  private void readDeviceInfo(IModbusService modbusService) throws IOException
  {
    // read HW relaease, firmware release and serial number
    final ByteBuffer bbuffer = ByteBuffer.allocate(100);
    // Caps the buffer at 12 bytes. The values below use absolute gets at offsets 0, 2 and 8, so
    // they do not depend on where readData leaves the position.
    bbuffer.limit(0x0C);
    modbusService.readData( (short) 0x02EE,
                            bbuffer,
                            null);
    // Masking reads the 16-bit field as unsigned, so raw 0xFFFF gives 65535, not -1. It is stored
    // before the serial check, so a rejected serial number still leaves the firmware release set.
    m_FWRelease = OptionalInt.of(bbuffer.getShort(0) & 0xFFFF);
    final int serenum = bbuffer.getInt(0x08);
    // Integer division keeps the leading digits. 25012345 / 10000 = 2501, and 2501 / 100 = 25,
    // which is accepted. 12345678 gives 12 and throws, which leaves the serial number, hardware
    // release, MAC address and module values empty.
    if (!VALIDSERENUM.contains(serenum / SERENUMRADIX / 100)) {
      throw new WrongSerialNumberException( getSerenumString(serenum) );
    }
    m_Serenum = OptionalInt.of(serenum);
    m_HWRelease = OptionalInt.of(bbuffer.getShort(0x02) & 0xFFFF);

    // read MAC-Address
    bbuffer.clear();
    // clear resets position and limit. The new limit of eight bytes is read as one big-endian long
    // starting at the buffer's current position.
    bbuffer.limit(0x08);
    modbusService.readData( (short) 0x6350,
                            bbuffer,
                            null);
    m_MACAddress = OptionalLong.of(bbuffer.getLong());
    
    // The same buffer is passed on, and readModuleInfo clears it before use.
    readModuleInfo(modbusService, bbuffer);
  }
  
  /**
   * Public, so the module release can be read on its own with the caller's service and buffer. The
   * four bytes read are taken as two unsigned shorts: BL release first, then firmware release.
   */
  public void readModuleInfo(IModbusService modbusService, ByteBuffer bbuffer) throws IOException
  {
    // read release information from extension module
    bbuffer.clear();
    bbuffer.limit(0x04);
    try
    {
      modbusService.readData( (short) 0x4E24,
                              bbuffer,
                              null);
      m_ModuleBLRelease = OptionalInt.of(bbuffer.getShort() & 0xFFFF);
      m_ModuleFWRelease = OptionalInt.of(bbuffer.getShort() & 0xFFFF);
    }
    catch (IOException ioexc)
    {
      // Walks to the innermost cause and appends its message in parentheses on a new line, as in
      // "<text>\n(<root message>)". The new IOException carries no cause, so only this text
      // reaches the caller.
      Throwable ex = ioexc;
      while (ex.getCause() != null)
        ex = ex.getCause();

      String errMsg = Bundle.DeviceInfo_UMG96RMPN_ErrorReadingDeviceInfo();
      if (ex.getMessage() != null)
        errMsg = String.format("%s\n(%s)", errMsg, ex.getMessage());
        
      throw new IOException(errMsg);
    }
  }
  
  public static String getSerenumString(int serenum)
  {
    return SerialNumberFormatter.getSerenumString(serenum);
  }
  
  /**
   * Return firmware release read from the device
   *
   * @return firmware release
   */
  public OptionalInt getFWRelease()
  {
    // Empty until readDeviceInfo has read the first block, and emptied again at the start of each
    // read.
    return m_FWRelease;
  }
  
  public OptionalInt getSerenum()
  {
    return m_Serenum;
  }
  
  public OptionalInt getHWRelease()
  {
    return m_HWRelease;
  }
  
  public OptionalInt getModuleFWRelease()
  {
    return m_ModuleFWRelease;
  }
  
  public OptionalInt getModuleBLRelease()
  {
    return m_ModuleBLRelease;
  }
  
  public OptionalLong getMACAddress()
  {
    // Filled only after the second block is read, so a rejected serial number or an earlier read
    // error leaves it empty.
    return m_MACAddress;
  }
  
}
