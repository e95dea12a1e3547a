/*
 * Reads one contiguous Modbus address range from a device and writes the decoded numbers into
 * caller-supplied OnlineValue objects keyed by address. getValues sizes a byte buffer for the
 * Modbus function, fills it through the device's Modbus service, and then hands it to
 * decodeValues. That step shifts the addresses by the function's segment offset and then either
 * unpacks single bits or decodes registers with a word and byte order picked from the packet's
 * value format. The buffer is kept between calls and is only replaced when it is too small.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.BaseValueDecoder;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_HighWordFirst_HighByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_HighWordFirst_LowByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_LowWordFirst_HighByteFirst;
import de.telranix.pasw.device.genericmodbus.modbus.valuedecoders.ValueDecoder_LowWordFirst_LowByteFirst;
import de.telranix.pasw.device.genericmodbus.services.IModbusServiceExt;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

public class OnlineDataPacket
{
  private ByteBuffer m_bbData;                  // buffer to store the read data records  
  private final Map<Integer, ValueType> m_Values;
  private final IDevice m_Device;
  private final int m_StartAddress;
  private final int m_LastAddress;
  private final ModbusFunction m_ModbusFunction;
  private final Xmlmodbusvaluepacket m_XMLModbusValuePacket;  

  public OnlineDataPacket(IDevice device, Xmlmodbusvaluepacket xmlvaluepacket, int startaddress, int lastaddress, ModbusFunction modbusfunction, Map<Integer, ValueType> valuemap)
  {
    this.m_bbData = ByteBuffer.allocate(0);
    this.m_Device = device;
    this.m_XMLModbusValuePacket = xmlvaluepacket;
    this.m_StartAddress = startaddress;
    this.m_LastAddress = lastaddress;
    this.m_ModbusFunction = modbusfunction;
    // The entries are copied into a new map, so later changes to the caller's map do not affect
    // this packet.
    this.m_Values = new HashMap<>(valuemap.size());
    
    for (Map.Entry<Integer, ValueType> entry : valuemap.entrySet()) 
    {
      Integer address = entry.getKey();
      ValueType vType = entry.getValue();
      this.m_Values.put(address, vType);
    }
  }
  
  public boolean containsValue(ValueType valuetype)
  {
    boolean result = false;
    
    if(m_Values != null)
    {
      result = m_Values.containsValue(valuetype);
    }
        
    return result;
  }

  public void getValues(Map<Integer, OnlineValue> address2ValueMap) throws IOException
  {
    int bytecount;                              // signifies the number of bytes which the read function reads in the buffer
    // Both addresses count as part of the range, e.g. start 100 and last 109 give 10 data points.
    int nrdatapoints = m_LastAddress + 1 - m_StartAddress;

    if (m_bbData != null)
    {
      m_bbData.clear();
    }

    switch (m_ModbusFunction)
    {
      case ReadCoilStatus:
      case ReadInputStatus:
        // Status reads pack eight points into each byte, so 10 points need (10+7)/8 = 2 bytes.
        bytecount = (nrdatapoints + 7) / 8;
        break;

      default:
        // Each register is two bytes, so 10 registers need 20 bytes.
        bytecount = nrdatapoints * 2;
        break;
    }

    // The first call always allocates, because the constructor starts with a zero-capacity buffer.
    // A larger buffer from an earlier call is reused.
    if (m_bbData == null || m_bbData.capacity() < bytecount)
    {
      this.m_bbData = ByteBuffer.allocate(bytecount);
      this.m_bbData.order(ByteOrder.LITTLE_ENDIAN);
    }
    // The limit restricts the read and both decoders to this call's byte count, even when a reused
    // buffer is bigger.
    this.m_bbData.limit(bytecount);
    this.m_bbData.position(0);

    IModbusServiceExt modbus = this.m_Device.getService(IModbusServiceExt.class);
    try
    {
      switch (m_ModbusFunction)
      {
        case ReadCoilStatus:
          modbus.readCoilStatus((short) this.m_StartAddress, (short) nrdatapoints, this.m_bbData, null);
          break;

        case ReadInputStatus:
          modbus.readInputStatus((short) this.m_StartAddress, (short) nrdatapoints, this.m_bbData, null);
          break;

        case ReadInputRegisters:
          modbus.readInputRegisters((short) this.m_StartAddress, this.m_bbData, null);
          break;

        default:
          modbus.readData((short) this.m_StartAddress, this.m_bbData, null);
          break;
      }
    }
    finally
    {
      // The service is closed even if the read throws, and in that case no decoding runs.
      modbus.closeService();
    }

    decodeValues(this.m_bbData, address2ValueMap);
  }

  private void decodeValues(ByteBuffer bbuffer, Map<Integer, OnlineValue> address2ValueMap)
  {
    // Single bytes read for bit values do not depend on this order. decodeNumericValues replaces
    // it with the decoder's own order.
    bbuffer.order(ByteOrder.BIG_ENDIAN);

    int offset = m_ModbusFunction.getSegmentOffset();
    // Lookups in the caller's map use the shifted address, so the key for the first point is the
    // start address plus the segment offset.
    int startaddress = this.m_StartAddress + offset;
    int endaddress = this.m_LastAddress + offset;
    switch (m_ModbusFunction)
    {
      case ReadCoilStatus:
      case ReadInputStatus:
        decodeBitValues(bbuffer, startaddress, endaddress, address2ValueMap);
        break;

      default:
        decodeNumericValues(bbuffer, startaddress, endaddress, address2ValueMap);
        break;
    }
  }

  private void decodeBitValues(ByteBuffer bbuffer, int startaddress, int endaddress, Map<Integer, OnlineValue> address2ValueMap)
  {
    OnlineValue onlinevalue;
    float value;
    int address = startaddress;

    int byteindex = 0;
    // Bits are taken least significant first. For example, a first byte of 0x05 sets the start
    // address to 1, the next address to 0 and the address after that to 1, and each value is
    // scaled by OnlineValue.setValue.
    while (byteindex < bbuffer.limit() && address <= endaddress)
    {
      int bitindex = 0;
      Byte bytevalue = bbuffer.get(byteindex);
      while (bitindex < 8 && address <= endaddress)
      {
        onlinevalue = address2ValueMap.get(address);
        if (onlinevalue != null)
        {
          value = 1.0F;
          if ((bytevalue & (1 << bitindex)) == 0)
          {
            value = 0.0F;
          }
          onlinevalue.setValue(value);
        }
        bitindex += 1;
        address += 1;
      }
      byteindex += 1;
    }
  }

  private void decodeNumericValues(ByteBuffer bbuffer, int startaddress, int endaddress, Map<Integer, OnlineValue> address2ValueMap)
  {
    BaseValueDecoder valuedecoder;
    OnlineValue onlinevalue;
    int address = startaddress;

    // Format values 2, 3 and 4 select the other orders, and every other value uses high word first
    // and high byte first.
    switch (this.m_XMLModbusValuePacket.getValueformat().intValue())
    {
      case 2:
        valuedecoder = new ValueDecoder_HighWordFirst_LowByteFirst();
        break;
      case 3:
        valuedecoder = new ValueDecoder_LowWordFirst_HighByteFirst();
        break;
      case 4:
        valuedecoder = new ValueDecoder_LowWordFirst_LowByteFirst();
        break;
      default:
        valuedecoder = new ValueDecoder_HighWordFirst_HighByteFirst();
    }

    ByteOrder oldorder = bbuffer.order();
    bbuffer.order(valuedecoder.getBufferByteOrder());

    // A mapped address is decoded and then advanced by its format's register count. An unmapped
    // address skips exactly one register of two bytes.
    while (bbuffer.hasRemaining() && address <= endaddress)
    {
      onlinevalue = address2ValueMap.get(address);
      if (onlinevalue != null)
      {
        valuedecoder.decodevalue(bbuffer, onlinevalue);
        address += ModbusValueFormat.getRegisterCount(onlinevalue.getValueFormat());
      }
      else
      {
        bbuffer.getShort();
        address += 1;
      }
    }
    // The byte order in use before this method is restored.
    bbuffer.order(oldorder);
  }
}
