package de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Transport object for the result of an aggregation query. This transport
 * object is used for the value aggregation REST API for the return value of the
 * method.
 * 
 */
@XmlRootElement(name = "valueAggregate")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueAggregateEnt
{
	/**
	 * The ValueType of the aggregated value
	 */
	private ValueTypeEnt m_ValueType;

	/**
	 * The values of the aggregates aggregated values
	 */
	private INamedValueEnt[] m_Values;

	/**
	 * The start time of the aggregate
	 */
	private long m_StartTime;
	/**
	 * The end time of the aggregate
	 */
	private long m_EndTime;
	/**
	 * The timebase of the aggregate's start and end time
	 */
	private long m_Timebase;

	/**
	 * The information whether this aggregated value is an online value
	 */
	private boolean m_Online;
	
	/**
	 * The AggregationTime of this aggregation.
	 */
	private EAggregationTime m_AggregationTime;
	
	/**
	 * The AggregationFunction for the aggregated value  
	 */
	private EAggregationFunction m_AggregationFunction;
	
	/**
	 * The MeasuringType
	 */
	private EMeasurementValueMeasuringType m_MeasuringType;
	
	/**
	 * Standard constructor for this transport object.
	 * 
	 * @param valueType
	 *            The value type of the aggregation result.
	 * @param values
	 *            The aggregation result's values.
	 * @param start
	 *            The start time of the aggregate.
	 * @param end
	 *            The end time of the aggregate.
	 * @param timebase
	 *            The timebase of the aggregate.
	 * @param online
	 *            The information, whether this aggregated value is an online
	 *            value.
	 * @param measuringType The measuring type of this measurement
	 * @param aggregationTime the aggregation time
	 * @param aggregationFunction the aggregationFunction 
	 */
	public ValueAggregateEnt(ValueTypeEnt valueType,
	        INamedValueEnt[] values,
	        long start,
	        long end,
	        long timebase,
	        boolean online,
	        EMeasurementValueMeasuringType measuringType, 
	        EAggregationTime aggregationTime,
	        EAggregationFunction aggregationFunction)
	{
		// Arguments are stored without null checks, so any object argument may be null and its
		// getter then returns null.
		m_ValueType = valueType;
		// The array is kept as passed in, not copied, so the caller and this object share it and
		// later changes to its elements show through getValues.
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
	 * With PROPERTY access JAXB binds each getter and setter pair as one property, so renaming
	 * either side of a pair renames or drops that element.
	 */
	public ValueTypeEnt getValueType()
	{
		return m_ValueType;
	}

	public void setValueType(ValueTypeEnt value)
	{
		m_ValueType = value;
	}

	/**
	 * Returns the stored array itself, so changes made by the caller reach this object too.
	 */
	public INamedValueEnt[] getValues()
	{
		return m_Values;
	}

	/**
	 * Replaces the reference only; no copy or null check is made.
	 */
	public void setValues(INamedValueEnt[] values)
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

	public long getTimebase()
	{
		return m_Timebase;
	}

	public void setTimebase(long timebase)
	{
		m_Timebase = timebase;
	}

	/**
	 * The boolean property "online" is taken from this getter and setOnline.
	 */
	public boolean getOnline()
	{
		return m_Online;
	}

	public void setOnline(boolean online)
	{
		this.m_Online = online;
	}

	public EMeasurementValueMeasuringType getMeasuringType()
	{
		return m_MeasuringType;
	}

	public void setMeasuringType(EMeasurementValueMeasuringType measuringType)
	{
		this.m_MeasuringType = measuringType;
	}

	public EAggregationTime getAggregationTime()
	{
		return m_AggregationTime;
	}

	public void setAggregationTime(EAggregationTime aggregationTime)
	{
		m_AggregationTime = aggregationTime;
	}

	public EAggregationFunction getAggregationFunction()
	{
		return m_AggregationFunction;
	}

	public void setAggregationFunction(EAggregationFunction aggregationFunction)
	{
		m_AggregationFunction = aggregationFunction;
	}

}
