/*
 * Holds a ValueType and a MinMaxEnum selector as final fields, which are set once in the
 * constructor and only read back through the two getters.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

/**
 * Verknüpft einen ValueType mit einer Min/Max-Angabe.
 */
public class MinMaxValueSpec
{
  private final ValueType m_ValueType;
  private final MinMaxEnum m_MinMax;

  public MinMaxValueSpec(ValueType valueType, MinMaxEnum minMax)
  {
    super();
    this.m_ValueType = valueType;
    this.m_MinMax = minMax;
  }

  public MinMaxEnum getMinMax()
  {
    return m_MinMax;
  }

  public ValueType getValueType()
  {
    return m_ValueType;
  }
}
