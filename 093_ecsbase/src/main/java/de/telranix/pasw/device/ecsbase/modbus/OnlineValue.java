/*
 * Holds one reading and multiplies each stored value by a fixed scale factor, which is 1.0 unless
 * one is given; the reading is 0 until set.
 */
package de.telranix.pasw.device.ecsbase.modbus;

public class OnlineValue
{
  private final float m_ScaleFactor;
  private float m_Value;
  
  public OnlineValue()
  {
    m_ScaleFactor = 1.0f;
  }
  
  public OnlineValue(float factor)
  {
    m_ScaleFactor = factor;
  }
    
  public void setValue(float value)
  {
    // For example, factor 0.1 turns raw 2300 into 230.
    m_Value = value * m_ScaleFactor;
  }
  
  public float getValue()
  {
    return m_Value;  
  }
}
