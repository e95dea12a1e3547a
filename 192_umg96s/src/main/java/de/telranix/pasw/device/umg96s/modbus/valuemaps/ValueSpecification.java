/*
 * Immutable description of one measured value read over Modbus: its register address, value type,
 * min/max kind, scaling type and factor, and whether the raw value is signed. All six fields are
 * set once in the constructor and only read back through getters.
 */
package de.telranix.pasw.device.umg96s.modbus.valuemaps;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

/**
 * bestimmt einen Wert, bspw. den U_eff_L1 und die zugehörige Modbus adresse.
 * Auch die Skalierung wird bestimmt.
 */
public class ValueSpecification {

    private final int m_ModbusAddress;
    private final ValueType m_ValueType;
    private final MinMaxEnum m_MinMax;
    private final ScalingType m_ScalingType;
    private final float m_ScaleFactor;
  /**
   * Einige Werte sind vorzeichenbehaftet bspw. Temperatur.
   */
  private final boolean m_ValueIsSigned;

  /**
   * Arguments are stored as given, with no null or range check, so an invalid address or a null
   * type only shows up where a getter's result is used.
   */
  public ValueSpecification(int address, ValueType vtype,
          MinMaxEnum minmax,
          ScalingType scalingtype,
          float scalefactor,
          boolean valueissigned) {
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_MinMax = minmax;
        m_ScalingType = scalingtype;
        m_ScaleFactor = scalefactor;
        m_ValueIsSigned = valueissigned;
    }

    public MinMaxEnum getMinMax() {
        return m_MinMax;
    }

    public int getModbusAddress() {
        return m_ModbusAddress;
    }

    public float getScaleFactor() {
        return m_ScaleFactor;
    }

    public ScalingType getScalingType() {
        return m_ScalingType;
    }

    public boolean valueIsSigned() {
        return m_ValueIsSigned;
    }

    public ValueType getValueType() {
        return m_ValueType;
    }
}
