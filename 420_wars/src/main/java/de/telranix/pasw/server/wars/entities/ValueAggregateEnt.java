/*
 * Holds the result of one value aggregation over one interval: the value type, the named
 * aggregated values, the interval start and end, the timebase, whether online values were used,
 * the raw statistic measured, and the aggregation time and function. All state is set through the
 * one constructor and then read or replaced through getter and setter pairs. Because the class
 * uses property access, JAXB builds the "valueAggregate" element from those pairs rather than from
 * the fields, so a property without both accessors is not mapped.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.server.wars.rest.device.hist.INamedValueEnt;
import de.telranix.pasw.server.wars.rest.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Used to return a value aggregation. A list of aggregated values in one
 * interval.
 */
@XmlRootElement(name = "valueAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueAggregateEnt {

    private ValueTypeEnt m_ValueType;
    private INamedValueEnt[] m_Values;
    private long m_StartTime;
    private long m_EndTime;
    /**
     * Held as a long here, while the fetcher that reads raw values keeps its timebase as an int of
     * seconds.
     */
    private long m_Timebase;
    /**
     * True when the values came from the online series rather than the average series, matching
     * the online flag passed to the value fetcher.
     */
    private boolean m_Online;
    private EAggregationTime m_AggregationTime;
    private EAggregationFunction m_AggregationFunction;
    /**
     * Names which statistic of each raw value was used (MIN, AVG, MAX or ENERGY_COUNTER_READING).
     */
    private RawStatisticEnum m_MeasuringType;

    /**
     * The parameter order differs from the field order: measuringType comes before aggregationTime
     * and aggregationFunction, so callers must pass them in that order.
     */
    public ValueAggregateEnt(
            ValueTypeEnt valueType,
            INamedValueEnt[] values,
            long start,
            long end,
            long timebase,
            boolean online,
            RawStatisticEnum measuringType,
            EAggregationTime aggregationTime,
            EAggregationFunction aggregationFunction) {
        m_ValueType = valueType;
        // The array reference is stored as given, so later changes to the caller's array show up
        // through getValues().
        m_Values = values;
        m_StartTime = start;
        m_EndTime = end;
        m_Timebase = timebase;
        m_Online = online;
        m_MeasuringType = measuringType;
        m_AggregationTime = aggregationTime;
        m_AggregationFunction = aggregationFunction;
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
    public INamedValueEnt[] getValues() {
        return m_Values;
    }

    public void setValues(INamedValueEnt[] values) {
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

    public long getTimebase() {
        return m_Timebase;
    }

    public void setTimebase(long timebase) {
        m_Timebase = timebase;
    }

    public boolean getOnline() {
        return m_Online;
    }

    public void setOnline(boolean online) {
        this.m_Online = online;
    }

    public RawStatisticEnum getMeasuringType() {
        return m_MeasuringType;
    }

    public void setMeasuringType(RawStatisticEnum measuringType) {
        this.m_MeasuringType = measuringType;
    }

    public EAggregationTime getAggregationTime() {
        return this.m_AggregationTime;
    }

    public void setAggregationTime(EAggregationTime aggregationTime) {
        this.m_AggregationTime = aggregationTime;
    }

    public EAggregationFunction getAggregationFunction() {
        return this.m_AggregationFunction;
    }

    public void setAggregationFunction(EAggregationFunction aggregationFunction) {
        this.m_AggregationFunction = aggregationFunction;
    }

}
