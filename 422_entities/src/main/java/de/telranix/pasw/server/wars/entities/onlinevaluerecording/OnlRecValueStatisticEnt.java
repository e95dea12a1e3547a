/*
 * Holds statistics for one recorded value setting: number of values, min, max, average, error
 * count and last-interval count. A nested OnlRecValueEnt names the value type and its timebase.
 * The constructor and of() take avg before min and max, which is a different order from the
 * fields. getExample1 and getExample2 build fixed samples for voltage on L1 and for overall
 * frequency.
 */
package de.telranix.pasw.server.wars.entities.onlinevaluerecording;

import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "onlinerecordingvaluestatistic")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlRecValueStatisticEnt {
	
	private int m_ValueCount;
	private double m_Min;
	private double m_Max;
	private double m_Avg;
	private int m_ErrorCount;
	private int m_LastCount;
	/**
	 * JAXB writes this as a nested "valueSetting" element that holds the value type and timebase.
	 */
	private OnlRecValueEnt m_ValueSetting;
	
	//needed for JAXB
	public OnlRecValueStatisticEnt(){}

	/**
	 * Constructor for creating a object of the class OnlRecValueStatisticEnt.
	 * @param valueType, OnlRecValueEnt value
	 * @param avg, double value
	 * @param min, double value
	 * @param max, double value
	 * @param count, int value
	 * @param errorCount, int value
	 * @param lastCount, int value
	 */
	public OnlRecValueStatisticEnt(OnlRecValueEnt valueType, double avg, double min, double max, int count, int errorCount, int lastCount) {
		m_ValueSetting = valueType;
		m_Min = min;
		m_Max = max;
		m_Avg = avg;
		m_ValueCount = count;
		m_ErrorCount = errorCount;
		m_LastCount = lastCount;
	}
	
	/**
	 * Passes its arguments straight to the constructor in the same order, avg, min, max, then
	 * valueCount, errorCount and lastCount.
	 */
	public static OnlRecValueStatisticEnt of(OnlRecValueEnt vTypeEnt, double avg, double min, double max, int valueCount, int errorCount, int lastCount) {
		return new OnlRecValueStatisticEnt(vTypeEnt, avg, min, max, valueCount, errorCount, lastCount);
	}
	
	public OnlRecValueEnt getValueSetting() {
		return m_ValueSetting;
	}
	
	public void setValueSetting(OnlRecValueEnt valueType) {
		m_ValueSetting = valueType;
	}

	public int getValueCount() {
		return m_ValueCount;
	}
	
	public void setValueCount(int valueCount) {
		m_ValueCount = valueCount;
	}
	
	public int getErrorCount() {
		return m_ErrorCount;
	}
	
	public void setErrorCount(int errorCount) {
		m_ErrorCount = errorCount;
	}

	/**
	 * The XML element is named "lastIntervalValueCount" after this property, not after the
	 * m_LastCount field.
	 */
	public int getLastIntervalValueCount() {
		return m_LastCount;
	}
	public void setLastIntervalValueCount(int lastCount) {
		m_LastCount = lastCount;
	}
	
	public double getAvg() {
		return m_Avg;
	}

	public void setAvg(double avg) {
		m_Avg = avg;
	}
	
	public double getMax(){
		return m_Max;
	}
	
	public void setMax(double max){
		m_Max = max;
	}
	
	public double getMin(){
		return m_Min;
	}
	
	public void setMin(double min){
		m_Min = min;
	}
	
	public static OnlRecValueStatisticEnt getExample1() {
		return new OnlRecValueStatisticEnt(new OnlRecValueEnt(ValueTypeEnt.of(Values.U_Effective, Types.L1), 900), 
				230.0, 
				222.0, 
				238.0, 
				100, 5, 200);
	}
	
	public static OnlRecValueStatisticEnt getExample2() {
		return new OnlRecValueStatisticEnt(new OnlRecValueEnt(ValueTypeEnt.of(Values.Frequency, Types.Overall), 900), 
				50.0, 
				49.98f, 
				50.01f, 
				100, 5, 200);
	}

}
