/*
 * Reads the device's serial number and its bootloader, firmware and hardware release numbers over
 * Modbus, and keeps them for the getters. readDeviceInfo first empties the kept values and closes
 * the Modbus service even when reading throws. The serial number is checked before any release is
 * read, so when a number is rejected, all kept values stay empty.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.OptionalInt;
import java.util.Set;

public class DeviceVersionInfo {

   private static final int SERENUMRADIX = 10000;
   private static final int SERENUM_RADIX_FIRSTPART = 100;
   private static final Set<Integer> VALIDSERENUM = Collections.singleton(43);

   private OptionalInt m_Serenum = OptionalInt.empty();
   private OptionalInt m_FWRelease = OptionalInt.empty();
   private OptionalInt m_BLRelease = OptionalInt.empty();
   private OptionalInt m_HWRelease = OptionalInt.empty();
   private final IDevice m_Device;

   public DeviceVersionInfo(IDevice device) {
      m_Device = device;
   }

   private void clearInfo() {
      m_Serenum = OptionalInt.empty();
      m_FWRelease = OptionalInt.empty();
      m_HWRelease = OptionalInt.empty();
      m_BLRelease = OptionalInt.empty();
   }

   public void readDeviceInfo() throws IOException {
      clearInfo();
      IModbusService modbusService = m_Device.getService(IModbusService.class);
      try {
         readDeviceInfo(modbusService);
      } finally {
         modbusService.closeService();
      }
   }

   private void readDeviceInfo(IModbusService modbusService) throws IOException {
      ByteBuffer bbuffer = ByteBuffer.allocate(200);
      bbuffer.limit(4);
      modbusService.readData(((short) 911), bbuffer, null);
      int sereNum = bbuffer.getInt(0);
      // Dividing by 10000 and then by 100 keeps the digits above the sixth. For example, 43012345
      // gives 4301 and then 43, which is in VALIDSERENUM and passes. The bootload value is let
      // through even though 170000000 gives 170.
      if (!VALIDSERENUM.contains(sereNum / SERENUMRADIX / SERENUM_RADIX_FIRSTPART) && !isDeviceInBootload(sereNum)) {
         throw new WrongSerialNumberException(getSerialNumberString(sereNum));
      }
      m_Serenum = OptionalInt.of(sereNum);
      bbuffer.clear();
      bbuffer.limit(4);
      modbusService.readData(((short) 20003), bbuffer, null);
      // Both relative reads advance the position by two bytes, so the first short becomes the
      // bootloader release and the next one the firmware release; swapping these lines swaps the
      // values.
      m_BLRelease = fetchShortFromBuffer(bbuffer);
      m_FWRelease = fetchShortFromBuffer(bbuffer);
      bbuffer.clear();
      bbuffer.limit(2);
      modbusService.readData(((short) 20037), bbuffer, null);
      m_HWRelease = fetchShortFromBuffer(bbuffer);
   }

   private OptionalInt fetchShortFromBuffer(ByteBuffer bBuffer) {
      // Masking with 0xFFFF makes the short unsigned, so 0xFFFF gives 65535 rather than -1.
      return OptionalInt.of(bBuffer.getShort() & 0xFFFF);
   }

   public OptionalInt getFWRelease() {
      return m_FWRelease;
   }

   public OptionalInt getBLRelease() {
      return m_BLRelease;
   }

   public OptionalInt getHWRelease() {
      return m_HWRelease;
   }

   public OptionalInt getSerenum() {
      return m_Serenum;
   }

   public static String getSerialNumberString(int serenum) {
      // Splits the number into two zero-padded four-digit groups: 43012345 gives "4301-2345".
      return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
   }

   private static boolean isDeviceInBootload(int serenum) {
      return serenum == 170000000;
   }

}
