package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.database.values.Value;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * PROPERTY access: element names come from the accessors, for example "avg" and "startTime", not
 * from the m_ fields.
 */
@XmlRootElement(name = "value")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueEnt {
	
	private long m_StartTime;
	private long m_EndTime;
	private double m_Min;
	private double m_Avg;
	private double m_Max;
		
	//needed for JAXB
	public ValueEnt() {
		
	}
	
	/**
	 * Constructor with only an average value; min and max are set to NaN.
	 * @param startTime, long value
	 * @param endTime, long value
	 * @param avg, double value
	 */
	public ValueEnt(long startTime, long endTime, double avg) {
		// Only the average is known here, so min and max stay NaN and readers of them must accept
		// NaN.
		this(startTime, endTime, avg, Double.NaN, Double.NaN);
	}

	/**
	 * Constructor
	 * @param starttime, long value
	 * @param endtime, long value
	 * @param avg, double value
	 * @param min, double value
	 * @param max, double value
	 */
	public ValueEnt(long starttime, long endtime, double avg, double min, double max) {
		// Argument order is avg, min, max, not the field order min, avg, max; swapping two doubles
		// still compiles.
		m_StartTime = starttime;
		m_EndTime = endtime;
		m_Min = min;
		m_Avg = avg;
		m_Max = max;
	}
	
	/**
	 * Function for converting a object from type {@link Value} into a ValueEnt.
	 * @param val object to be converted
	 * @return ValueEnt, converted object
	 */
	public static ValueEnt of(Value val) {
		// Start and end dates of val become start and end times; val must not be null.
		return new ValueEnt(val.getStartDate(), val.getEndDate(), val.getAverage(),val.getMinimum(),val.getMaximum());
	}

	/**
	 * Function for implementing a dummy object. Should not be used in productive environments.
	 *  
	 * @return ValueEnt object with some example values
	 */
	public static ValueEnt getExample(){
		return new ValueEnt(234234, 234924234, 230.55f, 50.04f, 310.00);
	}
	
	public long getStartTime() {
		return m_StartTime;
	}

	public void setStartTime(long starttime) {
		m_StartTime = starttime;
	}

	public long getEndTime() {
		return m_EndTime;
	}

	public void setEndTime(long endTime) {
		m_EndTime = endTime;
	}

	public double getMin() {
		return m_Min;
	}

	public void setMin(double min) {
		m_Min = min;
	}

	public double getAvg() {
		return m_Avg;
	}

	public void setAvg(double avg) {
		m_Avg = avg;
	}

	public double getMax() {
		return m_Max;
	}

	public void setMax(double max) {
		m_Max = max;
	}

	@Override
	public String toString() {
		return "ValueEnt{" + "m_StartTime=" + m_StartTime + ", m_EndTime=" + m_EndTime + ", m_Min=" + m_Min + ", m_Avg=" + m_Avg + ", m_Max=" + m_Max + '}';
	}
}
