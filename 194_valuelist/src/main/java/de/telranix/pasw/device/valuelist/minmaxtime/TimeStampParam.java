/*
 * Parameter record for a time-stamp register, holding a Modbus address, a value type and a
 * sub-type. Equality and hash both use exactly these three fields, so instances with the same
 * settings collapse in hash-based sets and maps.
 */
package de.telranix.pasw.device.valuelist.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.BaseValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

public class TimeStampParam extends BaseValueParams implements IValueParams<ValueSubType> {

  public TimeStampParam(int modbusAddress, ValueType valueType, ValueSubType valueSubType) {
    super(modbusAddress, valueType, valueSubType);
  }

  @Override
  public int hashCode() {
    return Objects.hash(getValueType(), getValueSubType(), getModbusAddress());
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // The exact-class check means a subclass instance never equals a TimeStampParam, which keeps
    // equals symmetric.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    return compareSettings((TimeStampParam) obj);
  }

  private boolean compareSettings(TimeStampParam other) {
    // The address compares as an int; type and sub-type use null-tolerant Objects.equals.
    boolean result =
        getModbusAddress() == other.getModbusAddress();
    result = result && Objects.equals(getValueType(), other.getValueType());
    result = result && Objects.equals(getValueSubType(), other.getValueSubType());
    return result;
  }
}
