/*
 * Indexes time-stamp parameters from a TimeMapsHelper by Modbus address and resolves a value type
 * plus sub-type to a register address. The constructor copies the helper's set into its own map
 * once and freezes it, so later changes to the helper do not show up here. Sub-type lookups first
 * fold the measurement sub-types onto one key, then ask the inherited getValueParams.
 */
package de.telranix.pasw.device.valuelist.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemaps.BaseValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BaseValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AbstractTimeMap extends BaseValueMap<TimeStampParam> {
  private final Map<Integer, TimeStampParam> m_Addr2ValueParams;

  public AbstractTimeMap(TimeMapsHelper maps) {
    super(maps);

    Set<TimeStampParam> valueparamsset = maps.getValueParams();
    // Keyed by Modbus address; if two params share an address, only the one put last is kept.
    final Map<Integer, TimeStampParam> addr2valueparams = new HashMap<>(valueparamsset.size());
    valueparamsset
        .stream()
        .forEach(valueparams -> addr2valueparams.put(valueparams.getModbusAddress(), valueparams));
    m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);
  }

  public TimeStampParam findValueParams(int valueid) {
    return m_Addr2ValueParams.get(valueid);
  }

  public Integer findModbusAddress(ValueType valuetype, ValueSubType vSubType) {
    ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
    TimeStampParam timeParams = getValueParams(valuetype, vSubTypeInternal);
    // Yields null, not an exception, when no params exist for the pair.
    return Optional.ofNullable(timeParams).map(BaseValueParams::getModbusAddress).orElse(null);
  }

  protected ValueSubType getValueSubTypeInternal(ValueSubType valSubType) {
    // A null sub-type is treated as MEASVALUE; MEASVALUE and ACTMEASVALUE both become MEASVALUE,
    // and any other sub-type passes through unchanged.
    switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE)) {
      case MEASVALUE:
      case ACTMEASVALUE:
        return convertToCorrectSubType();
      default:
        return valSubType;
    }
  }

  private ValueSubType convertToCorrectSubType() {
    return ValueSubType.MEASVALUE;
  }
}
