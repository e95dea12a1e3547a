/*
 * Describes where and how one value sits in the register map: address, value, subtype, scale
 * factor and format, all final and set in a constructor. The copy constructor reads each field
 * through its getter, which lets ValueTypeParams build on an existing instance and add a type.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Defines no equals or hashCode, so HashSets of these compare by identity and keep entries whose
 * fields are equal.
 */
public class ValueParams
{ private final int          m_ModbusAddress;
  private final Values       m_Value;
  private final ValueSubType m_ValueSubType;
  /**
   * This is a boxed Float, so it may be null; the helpers shown always pass 1.0f.
   */
  private final Float        m_ScaleFactor;
  private final ValueFormat  m_ValueFormat;

  public ValueParams(ValueParams valueparams)
  {
    this(valueparams.getModbusAddress(),
         valueparams.getValue(),
         valueparams.getValueSubType(),
         valueparams.getScaleFactor(),
         valueparams.getValueFormat());
  }

  public ValueParams(int address, Values value, ValueSubType valuesubtype, Float scalefactor, ValueFormat valueformat)
  {
    m_ModbusAddress    = address;
    m_Value            = value;
    m_ValueSubType     = valuesubtype;
    m_ScaleFactor      = scalefactor;
    m_ValueFormat      = valueformat;
  }

  public int getModbusAddress()
  {
    return m_ModbusAddress;
  }

  public Values getValue()
  {
    return m_Value;
  }

  public ValueSubType getValueSubType()
  {
    return m_ValueSubType;
  }

  public Float getScaleFactor()
  {
    return m_ScaleFactor;
  }

  public ValueFormat getValueFormat()
  {
    return m_ValueFormat;
  }
}
