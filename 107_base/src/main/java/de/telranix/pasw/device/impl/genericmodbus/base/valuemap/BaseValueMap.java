/*
 * Indexes the register values declared in a Modbus template's value packets, once by value type
 * and once by Modbus address. The constructor walks every packet, lets the packet's start register
 * set each value's address, and skips values of unknown type; the public lookups read only the
 * type index.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.valuemap;

import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValue;
import de.telranix.pasw.device.core.modbusprofile.profile.RegisterValueList;
import de.telranix.pasw.device.core.modbusprofile.profile.ValuePacketTools;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseValueMap {
  /**
   * A value type that appears in several packets keeps only the last value seen, since put
   * replaces the earlier entry.
   */
  private final Map<ValueType, RegisterValue> m_VType2ValueParams = new HashMap<>();
  private final Map<Integer, RegisterValue> m_Address2ValueParams = new HashMap<>();

  protected BaseValueMap(final Xmlmodbustemplate template) {
    for (final Xmlmodbusvaluepacket modbuspacket : template.getModbusvaluepacketsArray()) {
      final RegisterValueList valueList = BaseValueMap.createValueListIndexed(modbuspacket);
      // Values whose type resolves to Values.Unknown go into neither map, so getValueParams
      // returns null for them.
      valueList.stream().filter(regValue -> !Values.Unknown.equals(regValue.getValueType().getValue())).forEach(regValue -> {
        m_VType2ValueParams.put(regValue.getValueType(), regValue);
        m_Address2ValueParams.put(regValue.getModbusAddress(), regValue);
      });
    }
  }

  private static RegisterValueList createValueListIndexed(final Xmlmodbusvaluepacket modbuspacket) {
    final int modbusaddress = modbuspacket.getStartregister();
    final RegisterValueList valueList = ValuePacketTools.getValueList(modbuspacket);
    // assign each value its Modbus address, counting from the packet's start register
    ValuePacketTools.calcModbusAddresses(modbusaddress, valueList.getModbusFunction(), valueList);
    return valueList;
  }

  public Set<ValueType> getValueTypes() {
    // This is a read-only view over the map's keys, not a copy, so callers cannot add or remove
    // types through it.
    return Collections.unmodifiableSet(m_VType2ValueParams.keySet());
  }

  public RegisterValue getValueParams(final ValueType vType) {
    // Returns null when the template declares no value of this type.
    return m_VType2ValueParams.get(vType);
  }
}
