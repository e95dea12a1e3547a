/*
 * Registers time-stamp parameters with the inherited map helper, one Modbus address per value
 * type. Each time stamp spans two registers, so the three-entry helpers place the phase or
 * phase-to-phase entries at two-register steps from a base address.
 */
package de.telranix.pasw.device.valuelist.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class TimeMapsHelper extends BaseValueMapsHelper<TimeStampParam> {
  /* zwei register für L1 oder L2 oder L3 bzw. L2L1 oder L3L2 oder L1L3 */
  private static final int NR_MODBUSREG_TIMESTAMP = 2;

  public void putValue(TimeStampParam valueParams) {
    // Keys the stored param by the value and type taken from its own ValueType, and reuses its own
    // address.
    putValue(
        valueParams.getValueType().getValue(),
        valueParams.getValueType().getType(),
        valueParams,
        valueParams.getModbusAddress());
  }

  public void putValue(
      Values value, Types type, ValueSubType vsubtype, Integer modbusAddress) {
    ValueType vtype = ValueType.valueOf(value, type);
    TimeStampParam valueParams = new TimeStampParam(modbusAddress, vtype, vsubtype);
    putValue(value, type, valueParams, modbusAddress);
  }

  public void putValue3(
      Values value, ValueSubType vsubtype, Integer baseAddress) {
    putValue(value, Types.L1, vsubtype, baseAddress);
    // Example: base 100 gives L1 at 100, L2 at 102 and L3 at 104; baseAddress must not be null
    // because the offset arithmetic unboxes it.
    putValue(value, Types.L2, vsubtype, baseAddress + NR_MODBUSREG_TIMESTAMP);
    putValue(value, Types.L3, vsubtype, baseAddress + 2 * NR_MODBUSREG_TIMESTAMP);
  }

  public void putValue3LL(
      Values value, ValueSubType vsubtype, Integer baseAddress) {
    putValue(value, Types.L2L1, vsubtype, baseAddress);
    putValue(value, Types.L3L2, vsubtype, baseAddress + NR_MODBUSREG_TIMESTAMP);
    putValue(value, Types.L1L3, vsubtype, baseAddress + 2 * NR_MODBUSREG_TIMESTAMP);
  }
}
