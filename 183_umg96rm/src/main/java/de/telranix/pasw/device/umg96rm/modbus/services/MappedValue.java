package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Class that tuples values of type {@link ValueType} and {@link Float}.
 *
 */
public class MappedValue {

  private final ValueType m_ValueType;
  private final float m_Scaling;

  /**
   * Both fields are final and set only here, so a MappedValue never changes once built; a null
   * valueType is stored as is.
   */
  public MappedValue(ValueType valueType, float scaling) {
    m_ValueType = valueType;
    m_Scaling = scaling;
  }

  /**
   * @return the scaling factor for this mapped value.
   */
  public float getScaling() {
    return m_Scaling;
  }

  /**
   * @return the value type of this mapped value.
   */
  public ValueType getValueType() {
    return m_ValueType;
  }

}
