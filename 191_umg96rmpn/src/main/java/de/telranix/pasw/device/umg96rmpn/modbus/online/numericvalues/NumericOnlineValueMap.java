package de.telranix.pasw.device.umg96rmpn.modbus.online.numericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg96rmpn.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueMapUMG96RMPN;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is a Map of NumericOnlineValues.
 * 
 * The NumericOnlineValues are mapped by their modbus-address and by their
 * ValueType.
 * 
 */
public class NumericOnlineValueMap implements IOnlineValueMap
{
  
  /**
   * Written only while holding the lock on this map, so both maps stay in step. Reads do not lock.
   */
  private final Map<Integer, NumericOnlineValue> m_Addr2Value;
  private final Map<ValueType, NumericOnlineValue> m_VType2Value;
  
  /**
   * Constructor, creating empty maps for modbus-address - NumericOnlineValue 
   * and ValueType - NumericOnlineValue
   */
  public NumericOnlineValueMap()
  {
    // Initial capacity 1; the maps grow as value types are added.
    m_Addr2Value = new ConcurrentHashMap<>(1);
    m_VType2Value = new ConcurrentHashMap<>(1);
  }

  /**
   * This function adds an NumericOnlineValue with the specified ValueType to the
   * two maps.
   * 
   * The needed parameters of this ValueType are read from the ValueMaps of
   * class ValueMapUMG96RMPN.
   * 
   * @param vType ValueType, which will be added to map
   * @return created numeric OnlineValue, or null if the ValueType is unknown
   */
  @Override
  public BaseOnlineValue addValueType(ValueType vType)
  {
    final ValueParams valueparam = ValueMapUMG96RMPN
                                      .getInstance()
                                      .getValueParams(vType, ValueSubType.MEASVALUE);
    // Types without measurement-value params are not added, and null is returned.
    return valueparam == null ? null : addNumericCodedValue(vType, valueparam);
  }

  private BaseOnlineValue addNumericCodedValue(ValueType vType, ValueParams valueparam)
  {
    NumericOnlineValue onlineValue;
    synchronized (this)
    {
      // Adding a type again returns the existing instance, and its address entry is put again.
      onlineValue = m_VType2Value
                      .computeIfAbsent(vType, valType -> 
                        new NumericOnlineValue(valType, valueparam));
      final int modbusAddress = valueparam.getModbusAddress();
      // If two types share an address, the later one replaces the earlier one here, and removing
      // the earlier one keeps the later one's entry.
      m_Addr2Value.put(modbusAddress, onlineValue);
    } // synchronized (this)
    return onlineValue;
  }
  
  @Override
  public void removeValueType(ValueType vType)
  {
    synchronized (this)
    {
      final NumericOnlineValue onlValue = m_VType2Value.remove(vType);
      if (onlValue != null)
      {
        final int modbusAddress = onlValue.getModbusAddress();
        m_Addr2Value.remove(modbusAddress, onlValue);
      }
    }
  }
  
  /**
   * Converts bytes read from device to a normal online value.
   * 
   * The NumericOnlineValue mapped to the given modbus address is decoded
   * from the buffer.
   * 
   * @param bbBuffer - buffer with data bytes read from device
   * @param modbusAddress Modbus address
   */
  @Override
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress)
  {
    // An unmapped address gives null, and the decoder then skips two bytes.
    final NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
    DecoderNumericValues.decodeValue(onlValue, bbBuffer);
  }
}
