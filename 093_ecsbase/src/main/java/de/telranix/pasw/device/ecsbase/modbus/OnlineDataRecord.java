/*
 * Keeps the latest scaled float reading for every value type listed by ValueMap and fills those
 * readings from raw Modbus register buffers. The constructor creates one OnlineValue per value
 * type and indexes that same object both by Modbus address and by value type. This way
 * getModbusValues writes through the address map and getValue reads the result through the type
 * map.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.modbus.valuemaps.ValueMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OnlineDataRecord
{
  private final Map<Integer, OnlineValue> m_Address2ValueMap = new HashMap<>();
  private final Map<ValueType, OnlineValue> m_ValueType2ValueMap = new HashMap<>();
  private final ByteOrder m_ByteOrder;
  
  public OnlineDataRecord(ByteOrder byteOrder)
  {
    m_ByteOrder = byteOrder;
    fillValueMap();
  }

  private void fillValueMap()
  {
    ValueType vtype = null;
    OnlineValue onlineValue = null;

    // Uses the value table for DeviceSubType.UNKNOWN.
    Map<Values, Set<Types>> valueMap = ValueMap.getVtypeMap(DeviceSubType.UNKNOWN);        
    for (Map.Entry<Values, Set<Types>> entry : valueMap.entrySet())
    {
      Values value = entry.getKey();
      for (Types type : entry.getValue())
      {
        vtype = ValueType.valueOf(value, type);        
        float scaling = ValueMap.getScaling(vtype);
        onlineValue = new OnlineValue(scaling);
        int address = ValueMap.convertValueType2ModbusAddress(vtype);
        m_ValueType2ValueMap.put(vtype, onlineValue);
        m_Address2ValueMap.put(address, onlineValue);                 
      }
    }
    
  }
  
  public void getModbusValues(int startAddress,int numberBytes,ByteBuffer buffer)
  {   
    // Switches the caller's buffer to this record's byte order before the absolute float reads
    // below.
    buffer.order(m_ByteOrder);
    // Each float spans two registers, or 4 bytes. Start 100 with 8 bytes gives end 104, so address
    // 100 is read at byte 0 and address 102 at byte 4.
    int endAddress = startAddress + numberBytes / 2 ;
    for (int address = startAddress; address < endAddress; address+=2)
    {      
      int arrayIndex = (address-startAddress)*2;
      OnlineValue onlineValue = m_Address2ValueMap.get(address);      
      // Addresses without a mapped value are skipped.
      if (onlineValue != null)
      {        
        onlineValue.setValue(buffer.getFloat(arrayIndex));        
      }
    }
  }
  
  public float getValue(ValueType valueType)
  {
    OnlineValue onlineValue = m_ValueType2ValueMap.get(valueType);
    // A type with no mapped value yields NaN; a mapped type that was never filled yields 0.
    return (onlineValue == null)?Float.NaN:onlineValue.getValue();
  }  
}
