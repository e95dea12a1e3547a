package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)

/**
 * It represents the real data (e.g.:230) with the prefix and unit (V) data
 */

public class OnlineValueItemOut{
  
   /**
    * Value, maximum and minimum are primitives, so an unset one is written as 0.0 and cannot be
    * told apart from a real zero reading. Nothing here checks that min is not above max.
    */
   private double m_Value;

   private double m_Max;

   private double m_Min;

   /**
    * Unlike the readings, the timestamp is a Long, so it may stay null and is then left out of the
    * output.
    */
   private Long  m_Timestamp;
   
   private String m_Prefix;
   
   private String m_Unit;

  /**
   * @return the value
   */
  public double getValue() {
    return m_Value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(double value) {
    this.m_Value = value;
  }

  /**
   * @return the Max
   */
  public double getMax() {
    return m_Max;
  }

  /**
   * @param max is the maximum Value of a measurement(e.g.: Maximum voltage)
   */
  public void setMax(double max) {
    this.m_Max = max;
  }

  /**
   * @return the Min
   */
  public double getMin() {
    return m_Min;
  }

  /**
   * @param min is the minimum value of the measurements(e.g.: minimum voltage)
   */
  public void setMin(double min) {
    this.m_Min = min;
  }
 
  /**
   * @return the m_Prefix
   */
  public String getPrefix() {
    return m_Prefix;
  }

  /**
   * @return the timestamp
   */
  public Long getTimestamp() {
    return m_Timestamp;
  }

  /**
   * @param timestamp the timestamp to set
   */
  public void setTimestamp(Long timestamp) {
    this.m_Timestamp = timestamp;
  }
  /**
   * @param Prefix the value to set
   */
  public void setPrefix(String Prefix) {
    this.m_Prefix = Prefix;
  }
  
  /**
   * @return the m_Unit
   */
  public String getUnit()
  {
    return m_Unit;
  }

  /**
   * @param unit the m_Unit to set
   */
  public void setUnit(String unit) {
    this.m_Unit = unit;
  }

  @Override
  public String toString() {
    return "OnlineValueItemOut{" + "value=" + m_Value + ", m_Max=" + m_Max + ", m_Min=" + m_Min + ", m_Timestamp=" + m_Timestamp + ", m_Prefix=" + m_Prefix + ", m_Unit=" + m_Unit + '}';
  }
   
}
