/*
 * Mutable JAXB bean bound to the XML element energyAggregate, carrying a value type, an array of
 * values, a start and end time, and a timebase. XML binding uses property access, so it reads and
 * writes through the getter and setter pairs and needs the no-argument constructor. The five-field
 * constructor stores its arguments directly.
 */
package de.telranix.pasw.server.wars.rest.device.hist.dto;

import de.telranix.pasw.server.wars.entities.ValueTypeEnt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "energyAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultipleEnergyEnt {

    private ValueTypeEnt m_ValueType;
    /**
     * Holds the caller's array by reference in both the constructor and setValues, and getValues
     * hands out that same array, so changes made by either side are visible to the other.
     */
    private IValueEnt[] m_Values;
    private long m_StartTime;
    private long m_EndTime;
    private int m_Timebase;

    public MultipleEnergyEnt() {
    }

    public MultipleEnergyEnt(ValueTypeEnt of, de.telranix.pasw.server.wars.entities.ValueEnt valueEnt, String kWh, int start, int end, int timebase) {
    }

    public MultipleEnergyEnt(final ValueTypeEnt valueType, final IValueEnt[] values, long start, long end,
            int timebase) {
        m_ValueType = valueType;
        m_Values = values;
        m_StartTime = start;
        m_EndTime = end;
        m_Timebase = timebase;
    }

    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt value) {
        this.m_ValueType = value;
    }

    public IValueEnt[] getValues() {
        return m_Values;
    }

    public void setValues(IValueEnt[] values) {
        this.m_Values = values;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long start) {
        this.m_StartTime = start;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long end) {
        this.m_EndTime = end;
    }

    public int getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(int timebase) {
        this.m_Timebase = timebase;
    }
}
