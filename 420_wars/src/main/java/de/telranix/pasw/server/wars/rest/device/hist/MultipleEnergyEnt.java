/*
 * Holds a value type, an array of timed values, start and end times and a timebase in a mutable
 * bean that JAXB maps to and from an energyAggregate XML element through its getter and setter
 * pairs.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.server.wars.entities.ValueTypeEnt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="energyAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultipleEnergyEnt {
	private ValueTypeEnt m_ValueType;
	/**
	 * The setter stores the caller's array reference and the getter returns that same reference
	 * without copying it.
	 */
	private IValueEnt[] m_Values;
	private long m_StartTime;
	private long m_EndTime;
	private int m_Timebase;
	
	
	/**
	 * JAXB needs a no-argument constructor to create the bean before filling it through the
	 * setters.
	 */
	public MultipleEnergyEnt() {
	}

	public MultipleEnergyEnt(ValueTypeEnt of, de.telranix.pasw.server.wars.entities.ValueEnt queryValue, String kWh, int start, int end, int timebase) {
	}

	public MultipleEnergyEnt(ValueTypeEnt value_type, IValueEnt[] values, long starttime,
			long endtime, int timebase) {
		m_ValueType = value_type;
		m_Values = values;
		m_StartTime = starttime;
		m_EndTime = endtime;
		m_Timebase = timebase;
	}
	
	public ValueTypeEnt getValueType()
	{
		return m_ValueType;
	}
	public void setValueType(ValueTypeEnt value)
	{
		m_ValueType = value;
	}
	public IValueEnt[] getValues()
	{
		return m_Values;
	}
	public void setValues(IValueEnt[] values)
	{
		m_Values = values;
	}
	
	public long getStartTime()
	{
		return m_StartTime;
	}
	public void setStartTime(long start)
	{
		m_StartTime = start;
	}
	
	public long getEndTime()
	{
		return m_EndTime;
	}
	public void setEndTime(long end)
	{
		m_EndTime = end;
	}

	public int getTimebase() {
		return m_Timebase;
	}

	public void setTimebase(int value)
	{
		m_Timebase = value;
	}
}
