/*
 * Holds one energy aggregation result for XML binding: a value type, an array of named energy
 * entries, a start and end time, and the aggregation time period. Because access is by property,
 * JAXB reads and writes the bean through its getter and setter pairs, not its fields, and needs
 * the public no-argument constructor to create it.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import de.telranix.pasw.server.wars.entities.ValueEnt;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "energyAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EnergyAggregateEnt
{
    private ValueTypeEnt m_ValueType;
    /**
     * Declared with the interface type, but the constructor and setter take the generated
     * NamedEnergyEnt array, which is stored as given, not copied.
     */
    private INamedEnergyEnt[] m_Values;
    private long m_StartTime;
    private long m_EndTime;
    private EAggregationTime m_AggregationTime;

    /**
     * Leaves references null and times zero so a binding framework can create the object and then
     * fill it through the setters.
     */
    public EnergyAggregateEnt()
    {
    }

    public EnergyAggregateEnt(ValueTypeEnt of, ValueEnt valueEnt, String kWh, int start, int end, EAggregationTime aggregationTime)
    {
    }

    /**
     * Stores each argument unchecked; nulls are kept and start need not precede end.
     */
    public EnergyAggregateEnt(ValueTypeEnt valueType, NamedEnergyEnt[] values, long start, long end, EAggregationTime aggregationTime)
    {
        this.m_ValueType = valueType;
        this.m_Values = values;
        this.m_StartTime = start;
        this.m_EndTime = end;
        this.m_AggregationTime = aggregationTime;
    }

    public ValueTypeEnt getValueType()
    {
        return this.m_ValueType;
    }

    public void setValueType(ValueTypeEnt value)
    {
        this.m_ValueType = value;
    }

    public INamedEnergyEnt[] getValues()
    {
        return this.m_Values;
    }

    public void setValues(NamedEnergyEnt[] values)
    {
        this.m_Values = values;
    }

    public long getStartTime()
    {
        return this.m_StartTime;
    }

    public void setStartTime(long start)
    {
        this.m_StartTime = start;
    }

    public long getEndTime()
    {
        return this.m_EndTime;
    }

    public void setEndTime(long end)
    {
        this.m_EndTime = end;
    }

    public EAggregationTime getAggregationTime()
    {
        return this.m_AggregationTime;
    }

    public void setAggregationTime(EAggregationTime aggregationTime)
    {
        this.m_AggregationTime = aggregationTime;
    }
}
