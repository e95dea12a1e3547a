/*
 * Keeps a set of ConfigBuffer objects keyed by their device address and sends typed reads and
 * writes to the buffer at a given address. Subclasses register buffers with addConfigBuffer, and
 * callers then address a value by buffer address plus byte offset within that buffer. Each put
 * reports whether the stored bytes changed. When no buffer is registered at the address, the
 * accessors return false, null or zero.
 */
package de.telranix.pasw.device.shared_503_505.configuration;

import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseConfigReader
{
   /**
    * Insertion order is kept, so iterating getBufferMap yields buffers in the order they were
    * added; adding a second buffer with the same address replaces the first one.
    */
   private final Map<Integer, ConfigBuffer> m_Address2Buffer = new LinkedHashMap<>();
   
   protected void addConfigBuffer(ConfigBuffer configbuffer)
   {
      m_Address2Buffer.put(configbuffer.getAddress(), configbuffer);
   }
   
   public int getSize()
   {
      return m_Address2Buffer.size();
   }
   
   /**
    * Returns the map itself rather than a copy, so changes made through it affect this reader.
    */
   protected Map<Integer,ConfigBuffer> getBufferMap()
   {
      return m_Address2Buffer;
   }
  
   public boolean putFloat(int address, int offset, float floatvalue, ByteOrder order)
   {
      boolean result = false;
      // An unknown address returns false without touching any buffer; the other typed accessors
      // handle it the same way.
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.putFloat(offset, floatvalue, order);
      }
      return result;
   }
  
   public Float getFloat(int address, int offset, ByteOrder order)
   {
      Float result = null;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.getFloat(offset, order);
      }
      return result;
   }

   public boolean putShort(int address, int offset, short value, ByteOrder byteorder)
   {
      boolean result = false;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.putShort(offset, value, byteorder);
      }
      return result;
   }

   public Short getShort(int address, int offset, ByteOrder byteorder)
   {
      Short result = null;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.getShort(offset,byteorder);
      }
      return result;
   }

   public boolean putByte(int address, int offset, byte value)
   {
      boolean result = false;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.putByte(offset, value);
      }
      return result;
   }

   /**
    * Unlike the other getters this cannot return null, so an unknown address and a stored zero
    * byte both give 0.
    */
   public byte getByte(int address, int offset)
   {
      byte result = 0;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.getByte(offset);
      }
      return result;
   }
   
   public boolean putInteger(int address, int offset, int intvalue, ByteOrder order)
   {
      boolean result = false;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.putInteger(offset, intvalue, order);
      }
      return result;
   }
   
   public Integer getInteger(int address, int offset, ByteOrder order)
   {
      Integer result = null;
      ConfigBuffer buffer = m_Address2Buffer.get(address);
      if (buffer != null)
      {
         result = buffer.getInteger(offset, order);
      }
      return result;
   }
}
