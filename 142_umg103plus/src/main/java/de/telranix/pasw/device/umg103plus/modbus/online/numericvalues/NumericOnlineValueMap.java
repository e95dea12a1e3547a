/*
 * Keeps the numeric online values being read, indexed both by value type and by Modbus address,
 * and decodes incoming register data into the value registered at that address. Values are added
 * by looking up their parameters in the UMG103Plus value map. Both indexes are changed together
 * under a lock on this object, while decoding reads the address index without locking.
 */
package de.telranix.pasw.device.umg103plus.modbus.online.numericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.modbus.online.values.BaseOnlineValue;
import de.telranix.pasw.device.umg103plus.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg103plus.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plus.valuemapsnumericvalues.ValueMapUMG103Plus;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NumericOnlineValueMap implements IOnlineValueMap{
  private final Map<Integer, NumericOnlineValue> m_Addr2Value = new ConcurrentHashMap<>(1);
  private final Map<ValueType, NumericOnlineValue> m_VType2Value = new ConcurrentHashMap<>(1);

  @Override
  public BaseOnlineValue addValueType(ValueType vType) {
    // Returns null when the value map has no measured-value parameters for the type, so nothing is
    // registered.
    ValueParams valueparam = ValueMapUMG103Plus.getInstance().getValueParams(vType, ValueSubType.MEASVALUE);
    return valueparam == null ? null : addNumericCodedValue(vType, valueparam);
  }

  private BaseOnlineValue addNumericCodedValue(ValueType vType, ValueParams valueparam) {
    synchronized (this) {
      int modbusAddress = valueparam.getModbusAddress();
      // Adding the same type twice reuses the existing value instead of creating a second one.
      NumericOnlineValue onlineValue = m_VType2Value.computeIfAbsent(vType, vt -> new NumericOnlineValue(vt, valueparam));
      m_Addr2Value.put(modbusAddress, onlineValue);
      m_VType2Value.put(vType, onlineValue);
      return onlineValue;
    }
  }


  @Override
  public void removeValueType(ValueType vType) {
    synchronized (this) {
      NumericOnlineValue onlValue = m_VType2Value.remove(vType);
      if (onlValue != null) {
        int modbusAddress = onlValue.getModbusAddress();
        m_Addr2Value.remove(modbusAddress);
      }
    }
  }


  @Override
  public void decodeAddressValues(ByteBuffer bbBuffer, int modbusAddress) {
    NumericOnlineValue onlValue = m_Addr2Value.get(modbusAddress);
    if (onlValue != null) {
      onlValue.decodeValue(bbBuffer);
    } else {
      // Consumes 2 bytes so the buffer stays aligned for the next address.
      bbBuffer.getShort();//Address unknown,should not be
    }
  }
}
