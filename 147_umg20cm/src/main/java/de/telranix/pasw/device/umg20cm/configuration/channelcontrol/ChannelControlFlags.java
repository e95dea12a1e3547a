package de.telranix.pasw.device.umg20cm.configuration.channelcontrol;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.umg20cm.modbus.deviceinfo.DeviceInfo;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Helper class for bit flags (to reduce redundant code)
 */
public final class ChannelControlFlags {

   /**
    * private because class only provides helper functions
    */
   private ChannelControlFlags() {
   }

   /**
    * Reads the device info over Modbus before checking, so each call costs a device read; an
    * IOException from that read propagates.
    */
   public static boolean checkForChannelControlFlagSupport(IModbusService modbusService) throws IOException {
      DeviceInfo deviceInfo = new DeviceInfo();
      deviceInfo.readDeviceInfo(modbusService);

      return checkForChannelControlFlagSupport(deviceInfo);
   }

   /**
    * Check if the ChannelControlFlags are supported by the current firmware
    *
    * @param deviceInfo
    *
    * @return true if ChannelControlFlags are supported
    */
   public static boolean checkForChannelControlFlagSupport(DeviceInfo deviceInfo) {
      // Uses the same minimum firmware as alarm persist support. Versions are compared as the
      // single total built by buildVersionTotal.
      int minFirmware = deviceInfo.getDeviceType().getFirmwareForAlarmPersistSupport();
      return FirmwareReleaseTools.buildVersionTotal(deviceInfo) >= minFirmware;
   }

   /**
    * Is a flag set
    *
    * @param flags
    * @param flagValue
    *
    * @return checks if flags are set
    */
   public static boolean isFlagSet(int flags, int flagValue) {
      // True only when every bit of flagValue is set, e.g. flags 0x03 with flagValue 0x02 gives
      // true, flags 0x01 gives false. A flagValue of 0 always gives true.
      return (flags & flagValue) == flagValue;
   }

   /**
    * Create a new flag set
    *
    * @param ele
    * @param flagValue
    * @param oldFlags
    *
    * @return new flag value
    */
   public static short calcNewFlag(Element<Boolean> ele, int flagValue, short oldFlags) {
      // A null value counts as false and clears the bits. All other bits of oldFlags are kept,
      // e.g. old 0x01, flag 0x02, true gives 0x03.
      return Boolean.TRUE.equals(ele.getValue())
            ? (short) (oldFlags | flagValue)
            : (short) (oldFlags & ~flagValue);
   }

   /**
    * Reads the channel control bit flags.
    *
    * @param modbusService
    * @param channels
    *
    * @return byte buffer
    *
    * @throws IOException
    */
   public static ByteBuffer readChannelControlFlags(IModbusService modbusService, List<Types> channels)
         throws IOException {
      // The buffer size sets how much is read: one uint16 per channel, e.g. 8 channels give 16
      // bytes.
      ByteBuffer recvBuffer = ByteBuffer.allocate(channels.size() * 2); // 2 byte per channel, one uint16 each

      recvBuffer.clear();
      // Register 3340 must stay the same as in transmitChannelControlFlags.
      modbusService.readData((short) 3340, recvBuffer, null);

      return recvBuffer;
   }

   /**
    * Send channel Control flags
    *
    * @param modbusService
    * @param sendBuffer
    *
    * @throws IOException
    */
   public static void transmitChannelControlFlags(IModbusService modbusService, ByteBuffer sendBuffer) throws IOException {
      // Writes to the same register 3340 that readChannelControlFlags reads, so the buffer must
      // use that layout of one uint16 per channel.
      modbusService.sendData((short) 3340, sendBuffer, null);
   }

}
