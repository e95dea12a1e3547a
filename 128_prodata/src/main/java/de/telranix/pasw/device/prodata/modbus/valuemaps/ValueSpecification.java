/*
 * Immutable description of one mapped value, created by ValueMap.putValue: its register address,
 * the ValueType it carries, the format of the register data and the scale factor recorded for it.
 */
package de.telranix.pasw.device.prodata.modbus.valuemaps;

import de.telranix.pasw.device.ValueType;

public class ValueSpecification {
  private final int m_ModbusAddress;
  private final ValueType m_ValueType;
  private final float m_ScaleFactor;
  private final ValueFormat m_ValueFormat;

  public ValueSpecification(int address, ValueType vtype, ValueFormat valueformat, float scalefactor) {
    m_ModbusAddress = address;
    m_ValueType = vtype;
    m_ValueFormat = valueformat;
    m_ScaleFactor = scalefactor;
  }

  public int getModbusAddress() {
    return m_ModbusAddress;
  }

  public ValueType getValueType() {
    return m_ValueType;
  }

  public float getScaleFactor() {
    return m_ScaleFactor;
  }

  public ValueFormat getValueFormat() {
    return m_ValueFormat;
  }

  
}
