package de.telranix.pasw.device.prodata.modbus.tools;

import de.telranix.pasw.device.prodata.Device;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/** Prodata specific tools for helping with stuff
 * like charsets in modbus values.
 */
public final class ProdataStringTools
{
  private ProdataStringTools()
  {
    // nothing must be done!
  }
  
  /** Extract a string with a fixed maximum length from a buffer.
   * @param srcbuffer The ByteBuffer holding the string.
   * @param startindex the start index of the string.
   * @param maxlength  the maximum length of the string to
   *        be extracted.
   * @return the string extracted from the buffer.
   */
  public static String buffer2string(ByteBuffer srcbuffer, int startindex, int maxlength)
  {
    String result = "";
    ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
    
    // Clamped to the source limit. Example: startindex 10, maxlength 20 and limit 25 give ende 25,
    // so at most 15 bytes. A startindex past the limit makes the new limit negative, and
    // Buffer.limit throws IllegalArgumentException.
    int ende = Math.min(startindex+maxlength, srcbuffer.limit());
    // limit this buffer to the size of the
    // string to extract
    buffer.limit(ende - startindex);
    // fill the target buffer until its
    // full (limit reached) or a
    // zero byte has been found
    for (int i = startindex; i < ende; i++)
    {
      // The first zero byte ends the string. Example: with a zero at startindex + 4, only 4 bytes
      // are decoded.
      if (srcbuffer.get(i) == (byte) 0)
      {
        // reread this buffer with the real size.
        // NOTE: set limit (and not position) to
        // the size of the actual extracted string
        buffer.limit(i - startindex);
        break;
      }
      // Absolute put keeps the position at 0, so decode reads from 0 up to the limit.
      buffer.put(i - startindex, srcbuffer.get(i));
    }
    
    // An empty or immediately zero-terminated field returns "".
    if (buffer.limit() > 0)
    {
      // decode the extracted bytes
      CharBuffer cbuffer = Device.DEVICE_CHARSET.decode(buffer);
      // Trim drops padding spaces around the stored text.
      result = cbuffer.toString().trim();
    }
    return result;
  }
  
  
  /** Copy a string to the buffer. If the string is too long
   * it will be truncated (the string in the buffer is still zero
   * terminated).
   * 
   * @param string a string that will be ended by a zero character
   *        before being copied into the buffer.
   * @param destbuffer the buffer the string shall be copied to.
   */
  public static void string2buffer(String string, ByteBuffer destbuffer)
  {
    if ((string == null) || (string.isEmpty()))
    {
      // clear buffer
      for (int i = 0; i < destbuffer.limit(); i++)
      {
        // Absolute puts leave the position of destbuffer unchanged.
        destbuffer.put(i, (byte) 0);
      }
    }
    
    else
    {
      // Convert string to byte array
      ByteBuffer bbuffer = Device.DEVICE_CHARSET.encode(string);
      byte[] bytearray = bbuffer.array();
      
      // Copy byte array to parameter buffer
      destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
      // The last byte is always forced to zero, so at most limit - 1 content bytes survive.
      destbuffer.put(destbuffer.limit() - 1, (byte) 0);
      
      // Zero the tail so no bytes of an earlier, longer string remain.
      if (bytearray.length < destbuffer.limit())
      {
        // Set the rest of the buffer to 0
        for (int i = bytearray.length; i < destbuffer.limit(); i++)
        {
          destbuffer.put(i, (byte) 0);
        }
      }
    }
  }
}
