/*
 * Holds a fixed-size byte image of one device configuration block at a Modbus address and tracks
 * whether it has changed since the last transfer. readData and sendData move the whole buffer
 * through an IModbusService and reset the changed flag. The typed put methods write at absolute
 * offsets and set the flag only when a byte actually differs. Byte order is chosen per call and
 * the buffer's own order is restored afterwards, so fields of different byte order can share one
 * buffer.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConfigBuffer
{
   /**
    * Once set, this stays set until the next readData or sendData; the put methods only ever set
    * it and never clear it.
    */
   private boolean m_Changed = false;
   private final int m_Address;
   private final ByteBuffer m_Buffer;
   
   public ConfigBuffer(int address, int buffersize)
   {
      m_Address = address;
      m_Buffer = ByteBuffer.allocate(buffersize);
   }
   
   public int getAddress()
   {
      return m_Address;
   }
   
   public ByteBuffer getBuffer()
   {
      return m_Buffer;
   }

   public boolean isChanged()
   {
      return m_Changed;
   }

   public void readData(IModbusService modbusService) throws IOException
   {
      // Sets position 0 and the limit to capacity, so the transfer covers the full buffer whatever
      // relative access happened before.
      m_Buffer.clear();
      modbusService.readData((short) m_Address, m_Buffer, null);
      // Cleared only after the call returns; if the service throws, the flag keeps its previous
      // value.
      m_Changed = false;
   }

   public void sendData(IModbusService modbusService) throws IOException, InterruptedException
   {
      m_Buffer.clear();
      modbusService.sendData((short) m_Address, m_Buffer, null);
      m_Changed = false;
   }
  
   public boolean putFloat(int offset, float floatvalue, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);

      // The old bytes are copied before writing, so the change check compares raw bytes and does
      // not depend on byte order; writing the same float again returns false.
      byte[] oldcont = new byte[4];
      // With an 8-byte buffer, offsets 0 to 4 are valid for a float; a higher offset makes this
      // absolute get throw IndexOutOfBoundsException before anything is written.
      for (int i = 0; i < 4; i++)
      {
         oldcont[i] = m_Buffer.get(offset+i);
      }

      m_Buffer.putFloat(offset, floatvalue);
      m_Buffer.order(oldorder);
            
      boolean changed = false;
      for (int i = 0; i < 4; i++)
      {
         changed |= oldcont[i] != m_Buffer.get(offset+i);
      }
      m_Changed |= changed;
      return changed;
   }

   public float getFloat(int offset, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);
      float result = m_Buffer.getFloat(offset);
      m_Buffer.order(oldorder);
      return result;
   }
   
   public boolean putByte(int offset, byte value)
   {
      // Compared before the put, because afterwards the old value is gone.
      boolean changed = value != m_Buffer.get(offset);
      m_Changed |= changed;
      m_Buffer.put(offset, value);
      return changed;
   }

   public byte getByte(int offset)
   {
      return m_Buffer.get(offset);
   }

   public boolean putShort(int offset, short value, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);

      byte[] oldcont = new byte[2];
      for (int i = 0; i < 2; i++)
      {
         oldcont[i] = m_Buffer.get(offset + i);
      }

      m_Buffer.putShort(offset, value);
      m_Buffer.order(oldorder);
      
      boolean changed = false;
      for (int i = 0; i < 2; i++)
      {
         changed |= oldcont[i] != m_Buffer.get(offset+i);
      }
      m_Changed |= changed;
      return changed;
   }

   public short getShort(int offset, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);
      short result = m_Buffer.getShort(offset);
      m_Buffer.order(oldorder);
      return result;
   }

   public boolean putInteger(int offset, int intvalue, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);

      byte[] oldcont = new byte[4];
      for (int i = 0; i < 4; i++)
      {
         oldcont[i] = m_Buffer.get(offset + i);
      }

      m_Buffer.putInt(offset, intvalue);
      m_Buffer.order(oldorder);
      
      boolean changed = false;
      for (int i = 0; i < 4; i++)
      {
         changed |= oldcont[i] != m_Buffer.get(offset+i);
      }
      m_Changed |= changed;
      return changed;
   }

   public int getInteger(int offset, ByteOrder byteorder)
   {
      ByteOrder oldorder = m_Buffer.order();
      m_Buffer.order(byteorder);
      int result = m_Buffer.getInt(offset);
      m_Buffer.order(oldorder);
      return result;
   }
}
