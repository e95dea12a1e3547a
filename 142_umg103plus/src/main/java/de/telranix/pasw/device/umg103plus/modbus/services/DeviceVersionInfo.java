/*
 * Reads the serial number and the bootloader, firmware and hardware release numbers from a device
 * over Modbus, and keeps them as optional values. readDeviceInfo first empties all four values,
 * opens the device's Modbus service, reads three register blocks into one buffer and closes the
 * service in a finally block. A serial number is accepted only when its leading part is in
 * VALIDSERENUM or it equals the bootload value. Otherwise a WrongSerialNumberException is thrown
 * and every value stays empty. The getters report empty until a read succeeds.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.OptionalInt;
import java.util.Set;

public class DeviceVersionInfo
{
   // const
   private static final int SERENUMRADIX = 10000,
                               SERENUM_RADIX_FIRSTPART = 10; // this is a hack: the first digit of a serial number means the radix point of the
                                                             // production batch, thus e.g. the serial number 751 equals to the device 75.1

   private static final Set<Integer> VALIDSERENUM = Collections.singleton(751); //common for umg103+, cbm and ctf

   // members
   private OptionalInt m_Serenum  = OptionalInt.empty(),
                       m_FWRelease = OptionalInt.empty(),
                       m_BLRelease = OptionalInt.empty(),
                       m_HWRelease = OptionalInt.empty();

   private final IDevice m_Device;

   public DeviceVersionInfo(final IDevice device)
   {
      this.m_Device = device;
   }

   private void clearInfo()
   {
      m_Serenum   = OptionalInt.empty();
      m_FWRelease = OptionalInt.empty() ;
      m_HWRelease = OptionalInt.empty() ;
      m_BLRelease = OptionalInt.empty() ;
   }

   public void readDeviceInfo() throws IOException
   {
      clearInfo();
      final IModbusService modbusService = m_Device.getService(IModbusService.class);
      try
      {
         readDeviceInfo(modbusService);
      }
      finally
      {
         modbusService.closeService();
      }
   }

   private void readDeviceInfo(final IModbusService modbusService) throws IOException
   {
      // read the info form device
      final ByteBuffer bbuffer = ByteBuffer.allocate(200);

      bbuffer.limit(4);
      modbusService.readData((short)  0x038f, bbuffer, null); // read Serenum

      // getInt(0) reads from index 0 regardless of where the read left the position; for example,
      // 75100123 / 10000 / 10 gives 751, which passes the check below.
      final int sereNum = bbuffer.getInt(0);

      if (!VALIDSERENUM.contains(sereNum / SERENUMRADIX / SERENUM_RADIX_FIRSTPART) && !isDeviceInBootload(sereNum))
         throw new WrongSerialNumberException(getSerialNumberString(sereNum));

      m_Serenum  = OptionalInt.of(sereNum);

      // clear() resets the limit to the full capacity, so the limit must be set again before each
      // read.
      bbuffer.clear();
      bbuffer.limit(4);
      modbusService.readData((short) 0x4e23, bbuffer, null); // addr 20003
      // Each fetch reads the next two bytes relative to the position, so this order takes the
      // bootloader value from bytes 0-1 and the firmware value from bytes 2-3.
      m_BLRelease = fetchShortFromBuffer(bbuffer);
      m_FWRelease = fetchShortFromBuffer(bbuffer);

      bbuffer.clear();
      bbuffer.limit(2);
      modbusService.readData((short) 0x4e45, bbuffer, null); // addr 20037
      m_HWRelease = fetchShortFromBuffer(bbuffer);
   }

   private OptionalInt fetchShortFromBuffer(final ByteBuffer bBuffer)
   {
      // Masking keeps the register unsigned, from 0 to 65535, so the bytes 0xFFFF give 65535
      // rather than -1.
      return OptionalInt.of(bBuffer.getShort() & 0xFFFF);
   }

   public OptionalInt getFWRelease()
   {
      return m_FWRelease;
   }

   public OptionalInt getBLRelease()
   {
      return m_BLRelease;
   }

   public OptionalInt getHWRelease()
   {
      return m_HWRelease;
   }

   public OptionalInt getSerenum()
   {
      return m_Serenum;
   }

   public static String getSerialNumberString(final int serenum)
   {
      // Splits the number into two zero-padded four-digit groups; for example, 75100123 becomes
      // 7510-0123.
      return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
   }

   private static boolean isDeviceInBootload(final int serenum)
   {
      return serenum == 170000000;
   }
}
