/*
 * Reads one contiguous block of Modbus registers from a device and decodes it into online values.
 * The constructor fixes the register range and its value types. readValues fetches the raw bytes
 * through the device's IModbusService and then walks the buffer one address at a time, letting the
 * IOnlineValueMap consume as many bytes as each value needs. Whatever the map leaves is handed,
 * together with the packet, to an optional extra decoder.
 */
package de.telranix.pasw.device.modbusonline.online;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.modbusonline.online.values.IOnlineValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BiConsumer;

public class OnlineDataPacket
{
  /**
   * Reused between reads and only reallocated when a read needs more bytes than its capacity, so
   * the buffer given to a decoder is overwritten by the next read.
   */
  private ByteBuffer m_BbData = ByteBuffer.allocate(0);

  private final Set<ValueType> m_Values;
  private final IDevice m_Device;

  private final int m_StartRegister;
  private final int m_LastRegister;
  private final IOnlineValueMap m_ValueMap;

  public OnlineDataPacket(IDevice device, AddressRange addrRange, IOnlineValueMap valueMap)
  {
    m_Device = device;
    m_StartRegister = addrRange.getStartAddress();
    m_LastRegister = addrRange.getLastAddress();

    Set<ValueType> valueset = addrRange.getValueTypes();
    m_Values = new LinkedHashSet<>(valueset.size());
    m_Values.addAll(valueset);
    m_ValueMap = valueMap;
  }

  public int getStartRegister()
  {
    return m_StartRegister;
  }

  public int getLastRegister()
  {
    return m_LastRegister;
  }

  public boolean containsValue(ValueType valuetype)
  {
    return m_Values.contains(valuetype);
  }

  public boolean containsAtLeastOneValue(Set<ValueType> vTypes)
  {
    // True only when the two sets share an element, so an empty argument always gives false.
    return !Sets.intersection(m_Values, vTypes).isEmpty();
  }

  public void readValues()
    throws IOException
  {
    readValues((dataPacket, dataBuffer) -> { /* do nothing */ });
  }

  public void readValues(BiConsumer<OnlineDataPacket, ByteBuffer> specialDecode)
    throws IOException
  {
    ByteBuffer bbBuffer = getValues();
    bbBuffer.order(ByteOrder.BIG_ENDIAN);
    int address = getStartRegister();
    int endaddress = getLastRegister();
    while ((bbBuffer.hasRemaining()) && (address <= endaddress))
    {
      int bufferpos = bbBuffer.position();
      m_ValueMap.decodeAddressValues(bbBuffer, address);
      // A register is two bytes, so the address advances by half the bytes consumed: a 32-bit
      // value taking 4 bytes moves the address from 100 to 102.
      address += (bbBuffer.position() - bufferpos) / 2;
    }
    specialDecode.accept(this, bbBuffer);
  }

  /**
   * Returns a buffer with the values from the register addresses.
   */
  private ByteBuffer getValues()
    throws IOException
  {
    if (m_BbData != null)
    {
      m_BbData.clear();
    }
    
    // Example: registers 100 to 109 give (110 - 100) * 2 = 20 bytes.
    int bytecount = (((m_LastRegister + 1) - m_StartRegister) * 2); //+1 because it starts with 0
    if ((m_BbData == null) || (m_BbData.capacity() < bytecount))
    {
      m_BbData = ByteBuffer.allocate(bytecount);
      m_BbData.order(ByteOrder.LITTLE_ENDIAN);
    }
    m_BbData.limit(bytecount);
    // Spezialfall ByteCount = 0 auch mit abfangen
    m_BbData.position(0);
    
    IModbusService modbus = m_Device.getService(IModbusService.class);
    try
    {
      modbus.readData((short)m_StartRegister, m_BbData, null);
    }
    finally
    {
      // Placed in finally so the service is closed even when readData throws.
      modbus.closeService();
    }

    return m_BbData;
  }
}
