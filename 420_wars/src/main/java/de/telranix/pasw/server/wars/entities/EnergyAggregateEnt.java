package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.server.wars.rest.device.hist.INamedEnergyEnt;
import de.telranix.pasw.server.wars.rest.device.hist.NamedEnergyEnt;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used to return an energy aggregation. A list of aggregated energy values in
 * one interval.
 */
@XmlRootElement(name = "energyAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EnergyAggregateEnt {

    private ValueTypeEnt m_ValueType;
    private INamedEnergyEnt[] m_Values;
    private long m_StartTime;
    private long m_EndTime;
    private EAggregationTime m_AggregationTime;

    public EnergyAggregateEnt() {
    }

    public EnergyAggregateEnt(ValueTypeEnt of, ValueEnt valueEnt, String kWh, int start, int end, EAggregationTime aggregationTime) {

    }

    /**
     * The array is stored as passed and getValues returns that same array, so later changes by the
     * caller show up in this entity.
     */
    public EnergyAggregateEnt(ValueTypeEnt valueType, NamedEnergyEnt[] values, long start, long end, EAggregationTime aggregationTime) {
        m_ValueType = valueType;
        m_Values = values;
        m_StartTime = start;
        m_EndTime = end;
        m_AggregationTime = aggregationTime;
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
    public INamedEnergyEnt[] getValues() {
        return m_Values;
    }

    /**
     * Takes the concrete NamedEnergyEnt array although getValues exposes the interface type. The
     * array is kept by reference.
     */
    public void setValues(NamedEnergyEnt[] values) {
        m_Values = values;
    }
    
    /**
     * Returns the start time of agregation in nanoseconds.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Start and end are nanoseconds per the getter docs. Nothing here checks that start is not
     * after end.
     */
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
    
    public EAggregationTime getAggregationTime() {
        return m_AggregationTime;
    }
    
    public void setAggregationTime(EAggregationTime aggregationTime) {
        m_AggregationTime = aggregationTime;
    }

}
