/*
 * Holds the result for one requested online value: the reading, its maximum and minimum, a
 * timestamp, a prefix and a unit. JAXB binds it through the getter and setter pairs, and the
 * public no-argument constructor lets JAXB create instances.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Entry class to model the output information for a requested online value. 
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueItem
{
	/**
	 * Every field is a boxed type, so a value that was never set stays null and JAXB writes no
	 * element for it, unlike a primitive that would default to zero.
	 */
	private Float m_Value;
	private Float m_Max;
	private Float m_Min;
	private Long m_Timestamp;
	private String m_Prefix;
	private String m_Unit;
	public OnlineValueItem()
	{
		
	}
	public Float getValue()
	{
		return m_Value;
	}
	public void setValue(Float value)
	{
		m_Value = value;
	}
	public Float getMax()
	{
		return m_Max;
	}
	public void setMax(Float max)
	{
		m_Max = max;
	}
	public Float getMin()
	{
		return m_Min;
	}
	public void setMin(Float min)
	{
		m_Min = min;
	}
	public String getPrefix()
	{
		return m_Prefix;
	}
	public Long getTimestamp()
	{
		return m_Timestamp;
	}
	public void setTimestamp(Long timestamp)
	{
		m_Timestamp = timestamp;
	}
	public void setPrefix(String prefix)
	{
		m_Prefix = prefix;
	}
	public String getUnit()
	{
		return m_Unit;
	}
	public void setUnit(String unit)
	{
		m_Unit = unit;
	}
	@Override
	public String toString()
	{
		return "OnlineValueItem{m_Value=" + m_Value + ", m_Max=" + m_Max + ", m_Min=" + m_Min + ", m_Timestamp=" + m_Timestamp + ", m_Prefix=" + m_Prefix + ", m_Unit=" + m_Unit + '}';
	}
	
}
