/*
 * Describes one contiguous block of Modbus registers and the value types expected inside it, and
 * reads that block on demand. Callers set the start and last register, add value types, then call
 * getValues. getValues asks the device for its IModbusService and reads the block into a buffer
 * sized from the register range. It closes the service afterwards.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class OnlineDataPacket
{
  /**
   * Keeps insertion order, so value types come back in the order they were added; an added
   * duplicate is kept only once.
   */
  private final Set<ValueType> m_Values = new LinkedHashSet<>(50);
  private ByteBuffer m_bbData = ByteBuffer.allocate(0);
  private boolean m_ReadPacket = false;
  private final IDevice m_Device;  
  private int m_StartRegister;  
  private int m_LastRegister;  
  private final ByteOrder m_ByteOrder;
  
  public OnlineDataPacket(IDevice device,ByteOrder byteOrder)
  {
    m_Device = device;    
    m_ByteOrder = byteOrder;
  }
  
  public void setStartRegister(int startRegister)
  {
    m_StartRegister = startRegister;
  }

  public int getStartRegister()
  {
    return m_StartRegister;
  }

  public void setLastRegister(int lastRegister)
  {
    m_LastRegister = lastRegister;
  }
  
  public int getByteCount()
  {
    // The register range is inclusive and each register is 16 bits: start 100 and last 105 give 6
    // registers, which is 12 bytes.
    return (m_LastRegister + 1 - m_StartRegister)*2;
  }    
  
  public void addValueType(Values value, Types type)
  {
    m_Values.add(ValueType.valueOf(value, type));
  }

  public Set<ValueType> getValueTypes()
  {
    Set<ValueType> result;
    if (m_Values != null)
    {
      Iterator<ValueType> values = m_Values.iterator();
      // Returns a copy, so a caller changing the result leaves the packet's own set unchanged.
      result = new LinkedHashSet<>(m_Values.size());
      while (values.hasNext())
      {
        ValueType valueType = values.next();
        result.add(valueType);
      }
    }
    else
    {
      result = new LinkedHashSet<>(0);
    }
    return result;
  }

  public ByteBuffer getValues() throws IOException
  {
    if (m_bbData != null)
    {
      // After clear, remaining equals capacity, so the buffer is reused only when its capacity
      // matches the current byte count. Otherwise a new buffer is allocated with the configured
      // byte order.
      m_bbData.clear();          
    }
    if (m_bbData == null || m_bbData.remaining() != getByteCount())
    {
      m_bbData = ByteBuffer.allocate(getByteCount());      
      m_bbData.order(m_ByteOrder);    
    }
    IModbusService modbus = m_Device.getService(IModbusService.class);
    try
    {        
      modbus.readData((short)m_StartRegister,m_bbData, null);
    }
    finally        
    {
      // Runs even when the read throws, so the service is always closed.
      modbus.closeService();
    }
    // Later calls return this same buffer object, and each read overwrites its contents.
    return m_bbData;
  }

  public boolean isReadPacket()
  {
    return m_ReadPacket;
  }

  public void setReadPacket(boolean readPacket)
  {
    this.m_ReadPacket = readPacket;
  }
}
