package de.telranix.pasw.device.modbus;

import java.nio.ByteBuffer;

/**
 * CRC-16 with start value 0xFFFF and reflected polynomial 0xA001, as used by Modbus RTU.
 */
public final class CRC16Tools {

  private CRC16Tools() {
  }

  /**
   * Checks the CRC (cyclic redundancy check) stored in the last two bytes
   * (low byte first) against the CRC of the preceding bytes.
   *
   * @param input buffer which include crc
   * @return true if the crc matches
   */
  public static boolean checkCRC(final ByteBuffer input) {
    int data;
    int crc = 0xFFFF;

    // Reads from the current position and leaves the position at the limit. At least two bytes
    // must remain, or the two get calls throw BufferUnderflowException.
    while (input.remaining() > 2) {
      data = (int) input.get() & 0xff;
      crc = crc16Char(data, crc);
    }
    int newcrc = (int) input.get() & 0xff;
    newcrc += ((int) input.get() & 0xff) << 8;
    return newcrc == crc;
  }

  /**
   * calculate crc from input bytes
   *
   * @param input input bytes for calculate crc
   * @return crc
   */
  public static int calculateCRC(final ByteBuffer input) {
    int data;
    int crc = 0xFFFF;

    while (input.remaining() > 0) {
      data = (int) input.get() & 0xff;
      crc = crc16Char(data, crc);
    }
    return crc;
  }

  private static int crc16Char(final int data, final int wCrc) {

    int data1 = data;
    int wCrc1 = wCrc;
    int iC;
    int wCheck;

    wCrc1 = wCrc1 ^ data1;
    for (iC = 0; iC < 8; iC++) {
      wCheck = (wCrc1) & 1;
      // The value never goes above 16 bits, because it starts at 0xFFFF and only bytes and 0xA001
      // are XORed in. This makes the shift safe.
      wCrc1 = wCrc1 >> 1;
      if (wCheck == 1) {
        wCrc1 = wCrc1 ^ 0xA001;
      }
    }
    return wCrc1;
  }

  /**
   * calculate crc and add crc to buffer.
   *
   * @param modbus buffer in write mode; flipped and extended by the two crc bytes
   */
  public static void insertCRCToBuffer(final ByteBuffer modbus) {
    modbus.flip();
    int crc = 0xFFFF;
    while (modbus.hasRemaining()) {
      crc = crc16Char((int) modbus.get() & 0xff, crc);
    }
    // Capacity must be at least the data length plus 2, or limit throws IllegalArgumentException.
    // Afterwards the position equals the limit, so the caller must flip or rewind before reading.
    modbus.limit(modbus.limit() + 2);
    // Low byte first, which is the order checkCRC expects.
    modbus.put((byte) (crc & 0xFF));
    modbus.put((byte) ((crc & 0xFF00) >> 8));
  }

}
