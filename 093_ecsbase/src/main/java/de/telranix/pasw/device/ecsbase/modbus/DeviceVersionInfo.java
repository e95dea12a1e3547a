/*
 * Reads a device identification block over Modbus and decodes it into a device subtype, a firmware
 * release number and a product-ID string. readDeviceInfo fills a buffer from register 0x1003; the
 * buffer is either passed in by the caller or newly allocated. It maps the first 16-bit word to a
 * subtype and takes the second word as the firmware release. It then hands the buffer to
 * readPIDBuffer, which copies the ID bytes into m_PID for getPID to decode later.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class DeviceVersionInfo
{
  /**
   * Holds the copied ID bytes, flipped so that its limit equals the number of bytes copied.
   */
  private final ByteBuffer m_PID = ByteBuffer.allocate(50);
  private int m_FWRelease;
  private DeviceSubType m_DevType;

  public void readDeviceInfo(IModbusService modbusService,ByteOrder byteOrder) throws IOException
  {
    ByteBuffer buffer = ByteBuffer.allocate(50);     
    readDeviceInfo(modbusService,buffer,byteOrder);           
  }    
  
  public void readDeviceInfo(IModbusService modbusService,ByteBuffer buffer,ByteOrder byteOrder) throws IOException
  {        
    buffer.clear();
    // A 24-byte limit covers the type word at byte 0, the firmware word at byte 2 and the 14 ID
    // bytes at bytes 10 to 23.
    buffer.limit(24);
    modbusService.readData((short)0x1003,buffer,null);
    
    ByteOrder oldOrder = buffer.order();
    buffer.order(byteOrder);

    // Masked so the word is treated as unsigned, e.g. 0xFFFF gives 65535 rather than -1.
    int devTypeId = buffer.getShort(0) & 0xFFFF;
    switch (devTypeId)
    {
      case 1:
        m_DevType = DeviceSubType.ANALYSATOR_THREEPHASE;
        break;
      case 2:
        m_DevType = DeviceSubType.COUNTER_THREEPHASE;
        break;
      case 3:
        m_DevType = DeviceSubType.ANALYSATOR_SINGLEPHASE;
        break;
      case 4:
        m_DevType = DeviceSubType.COUNTER_SINGLEPHASE;
        break;
      
      // Any other id leaves the type UNKNOWN and throws before the firmware and ID are read.
      default:
        m_DevType = DeviceSubType.UNKNOWN;
        throw new IOException(Bundle.CounterEM_CounterModuleNoResponse());
    }

    m_FWRelease = buffer.getShort(2) & 0xFFFF;
    readPIDBuffer(buffer,byteOrder);
    buffer.order(oldOrder);         
  }
    
  private void readPIDBuffer(ByteBuffer buffer,ByteOrder byteOrder)
  {
    m_PID.clear();
    // Reads up to seven 16-bit registers starting at byte 10. For big-endian order the two bytes
    // of each register are swapped, so stored bytes 'B','A' come out as "AB". Copying stops after
    // the register whose second output byte is 0.
    for (int i = 0; i < 7; i++)
    {
      byte firstByte = ByteOrder.BIG_ENDIAN.equals(byteOrder)?buffer.get(10+2*i + 1):buffer.get(10+2*i);
      byte secondByte = ByteOrder.BIG_ENDIAN.equals(byteOrder)?buffer.get(10+2*i):buffer.get(10+2*i + 1);
      
      m_PID.put(firstByte);
      m_PID.put(secondByte);

      if (secondByte == 0)
      {
        break;
      }
    }
    m_PID.flip();
  }

  public String getPID(Charset charset)
  {
    // Decodes a duplicate, so m_PID's position is left alone and repeated calls return the same
    // string; trim also strips trailing NUL padding.
    return (m_PID.limit() == 0)?"":charset.decode(m_PID.duplicate()).toString().trim();
  }

  public int getFWRelease()
  {
    return m_FWRelease;
  }

  public DeviceSubType getDeviceType()
  {
    return m_DevType;
  }
}
