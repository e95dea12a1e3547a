/*
 * Holds one decoded Modbus reading with its format, scale factor and reference count. setValue
 * stores the raw number multiplied by the current scale factor, so the factor must be set first.
 * The value stays NaN until it is first set, and the format defaults to FLOAT.
 */
package de.telranix.pasw.device.genericmodbus.modbus;

public class OnlineValue
{
  private int m_RefCounter = 0;
  private float m_Value = Float.NaN;
  private float m_ScaleFactor = 1.0F;
  private ModbusValueFormat m_ValueFormat = ModbusValueFormat.FLOAT;

  public OnlineValue()
  {
  }

  public void setValueFormat(ModbusValueFormat valueformat)
  {
    this.m_ValueFormat = valueformat;
  }

  public ModbusValueFormat getValueFormat()
  {
    return this.m_ValueFormat;
  }

  public void setScaleFactor(float scalefactor)
  {
    this.m_ScaleFactor = scalefactor;
  }

  public void setValue(float value)
  {
    this.m_Value = value * this.m_ScaleFactor;
  }

  public float getValue()
  {
    return this.m_Value;
  }

  public int getRefCounter()
  {
    return this.m_RefCounter;
  }

  public void addReference()
  {
    this.m_RefCounter += 1;
  }

  public void removeReference()
  {
    this.m_RefCounter -= 1;
  }
}
