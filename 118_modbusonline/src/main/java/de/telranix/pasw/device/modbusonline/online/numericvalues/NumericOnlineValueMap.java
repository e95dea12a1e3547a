/*
 * Keeps the numeric value types being read, indexed both by type and by register address. Each
 * address of a packet read is decoded through the one value registered there. Adds and removes
 * update both maps under the object's lock, and addresses with no value are skipped one register
 * at a time.
 */
package de.telranix.pasw.device.modbusonline.online.numericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.modbusonline.online.values.BaseOnlineValue;
import de.telranix.pasw.device.modbusonline.online.values.IOnlineValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NumericOnlineValueMap implements IOnlineValueMap
{
  private final Map<Integer, NumericOnlineValue> m_Addr2Value = new ConcurrentHashMap<>(1);
  private final Map<ValueType, NumericOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

  private final INumericValueMap<ValueParams> m_ValueMap;

  public NumericOnlineValueMap(INumericValueMap<ValueParams> valueMap)
  {
    m_ValueMap = valueMap;
  }

  @Override
  public BaseOnlineValue addValueType(ValueType vType)
  {
    // Only measured-value params are used; a type without them is not added and null is returned.
    ValueParams valueparam = m_ValueMap.getValueParams(vType, ValueSubType.MEASVALUE);
    return (valueparam == null) ? null : addNumericCodedValue(vType, valueparam);
  }

  private BaseOnlineValue addNumericCodedValue(ValueType vType, ValueParams valueparam)
  {
    NumericOnlineValue onlineValue;
    synchronized (this)
    {
      int modbusAddress = valueparam.getModbusAddress();
      onlineValue = m_VType2Value.computeIfAbsent(vType, vt -> new NumericOnlineValue(vt, valueparam));
      // One value per address: adding another type at the same address replaces this entry, so
      // only the last one added is decoded.
      m_Addr2Value.put(modbusAddress, onlineValue);
    }
    return onlineValue;
  }

  @Override
  public void removeValueType(ValueType vType)
  {
    synchronized (this)
    {
      NumericOnlineValue onlValue = m_VType2Value.remove(vType);
      if (onlValue != null)
      {
        int modbusAddress = onlValue.getModbusAddress();
        // The two-argument remove deletes the entry only if it still points to this value, so a
        // type that has since replaced it at that address stays.
        m_Addr2Value.remove(modbusAddress, onlValue);
      }
    }
  }

  @Override
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress)
  {
    NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
    if (onlValue != null)
    {
      onlValue.decodeValue(bbBuffer);
    }
    else
    {
      bbBuffer.getShort(); // leere Werte skippen
    }
  }

}
