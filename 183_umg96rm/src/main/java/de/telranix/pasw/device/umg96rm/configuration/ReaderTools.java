package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/** class provides the functionality of handling device data in reserved memory */
public final class ReaderTools {
  
  private ReaderTools() {
  }
  
  /**
   * reads ByteBuffer-stream convert to a string. Expects a (0)byte by the end of content
   * 
   * @param srcbuffer databuffer from device
   */
  public static String buffer2string(ByteBuffer srcbuffer) {
    ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
    buffer.limit(srcbuffer.limit());
    for (int i = 0; i < srcbuffer.limit(); i++) {
      // Absolute get and put always start at index 0 and leave srcbuffer's position unchanged.
      buffer.put(i, srcbuffer.get(i));
      if (srcbuffer.get(i) == 0) {
        // Limit is set to the zero's index, so the terminator and anything after it are not
        // decoded. Without a zero byte, everything up to srcbuffer's limit is decoded.
        buffer.limit(i);
        break;
      }
    }
    CharBuffer cbuffer = AbstractDeviceInfoUMG96RM.getDeviceCharset().decode(buffer);
    
    // trim also drops leading and trailing spaces and control characters.
    return cbuffer.toString().trim();
  }
  
  /**
   * writes a string into a byte buffer. fills the remaining buffer with zero.
   * 
   * @param string written in buffer
   * @param destbuffer destination buffer for writing
   */
  public static void string2buffer(String string, ByteBuffer destbuffer) {
    // A null or empty string zeroes the whole buffer up to its limit.
    if (string == null || string.isEmpty()) {
      for (int i = 0; i < destbuffer.limit(); i++) {
        destbuffer.put(i, (byte) 0);
      }
      return;
    }
    // encode string
    final ByteBuffer bbuffer = AbstractDeviceInfoUMG96RM.getDeviceCharset().encode(string);
    final byte[] bytearray = bbuffer.array();
    
    // write byte-array into destination buffer
    destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
    
    // write termination null byte at the last position of the buffer
    destbuffer.put(destbuffer.limit() - 1, (byte) 0);
    // write remaining zeros if bytearray is shorter then destination buffer
    if (bytearray.length < destbuffer.limit()) {
      // For example, 5 encoded bytes in a 16-byte limit leave indices 5 to 15 zeroed.
      for (int i = bytearray.length; i < destbuffer.limit(); i++) {
        destbuffer.put(i, (byte) 0);
      }
    }
  }
  
}
