package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.server.wars.rest.device.hist.IValueEnt;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used to return an energy aggregation. A list of aggregated energy values in
 * one interval.
 */
@XmlRootElement(name = "energyAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class MultipleEnergyEnt {

    /**
     * The root element name is the same "energyAggregate" as EnergyAggregateEnt, so the XML root
     * alone does not tell the two types apart.
     */
    private ValueTypeEnt m_ValueType;
    private IValueEnt[] m_Values;
    private long m_StartTime;
    private long m_EndTime;
    /**
     * Held as int here, whereas ValueAggregateEnt keeps its timebase as long. Moving a value from
     * there to here needs a narrowing cast.
     */
    private int m_Timebase;

    public MultipleEnergyEnt() {
    }

    public MultipleEnergyEnt(ValueTypeEnt of, ValueEnt valueEnt, String kWh, int start, int end, int timebase) {

    }

    /**
     * The values array is stored by reference, not copied.
     */
    public MultipleEnergyEnt(ValueTypeEnt valueType, IValueEnt[] values, long start, long end, int timebase) {
        m_ValueType = valueType;
        m_Values = values;
        m_StartTime = start;
        m_EndTime = end;
        m_Timebase = timebase;
    }

    /**
     * Returns the value type of this aggregation.
     */
    public ValueTypeEnt getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueTypeEnt value) {
        m_ValueType = value;
    }

    /**
     * Returns the value agregation for this value type.
     */
    public IValueEnt[] getValues() {
        return m_Values;
    }

    public void setValues(IValueEnt[] values) {
        m_Values = values;
    }

    /**
     * Returns the start time of agregation in nanoseconds.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    public void setStartTime(long start) {
        m_StartTime = start;
    }

    /**
     * Returns the end time of agregation in nanoseconds.
     */
    public long getEndTime() {
        return m_EndTime;
    }

    public void setEndTime(long end) {
        m_EndTime = end;
    }

    public int getTimebase() {
        return m_Timebase;
    }
    
    public void setTimebase(int timebase) {
        m_Timebase = timebase;
    }

}
