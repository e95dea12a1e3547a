/*
 * Carries one transient measurement (peak, energy, start and end time, value type, transient kind)
 * as a JAXB entity, with a getter and setter pair for each field. of() builds it from an
 * ITransient by copying each getter's result and turning the value type into a ValueTypeEnt
 * through ValueTypeEnt.of. getExample() builds a fixed sample from Values.U_Effective on Types.L1.
 */
package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.TransientType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With PROPERTY access, JAXB reads and writes the getter/setter pairs rather than the m_ fields,
 * so the XML element names come from the property names, such as "max", "energy" and "startTime".
 */
@XmlRootElement(name = "transient")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class TransientEnt {
	
	private double m_Max;
	private double m_Energy;
	private long m_StartTime;
	private long m_EndTime;
	private ValueTypeEnt m_ValueType;
	private TransientType m_Type;
	
	/**
	 * Unmarshalling calls this first and then fills the object through the setters, so until then
	 * the numbers are 0 and the references are null.
	 */
	public TransientEnt(){
		//used by jaxb
	}
	
	public TransientEnt(double max, double energy, long startTime, long endTime, ValueTypeEnt valueType,
			TransientType type) {
		super();
		m_Max = max;
		m_Energy = energy;
		m_StartTime = startTime;
		m_EndTime = endTime;
		m_ValueType = valueType;
		m_Type = type;
	}
	
	/**
	 * Function for implementing a dummy object. Should not be used in productive environments.
	 *  
	 * @return TransientEnt object with some example values
	 */
	public static TransientEnt getExample(){
		ValueType vType = ValueType.valueOf(Values.U_Effective, Types.L1);
		ValueTypeEnt vTypeEnt = ValueTypeEnt.of(vType);
		// The energy is NaN in this sample, so a consumer of the example must handle a non-numeric
		// energy.
		return new TransientEnt(420.0, Double.NaN, 342344, 3423443, vTypeEnt,
				TransientType.Slope);
	}
	
	/**
	 * Function for converting a object from type {@link ITransient} into a TransientEnt.
	 * @param trans object to be converted
	 * @return TransientEnt, converted object
	 */
	public static TransientEnt of(ITransient trans){
		// The value type is turned into a new ValueTypeEnt, while the TransientType enum constant
		// is passed on as it is.
		return new TransientEnt(trans.getMax(),
				trans.getEnergy(),
				trans.getStartTime(),
				trans.getEndTime(),
				ValueTypeEnt.of(trans.getValueType()),
				trans.getType());
	}

	public double getMax() {
		return m_Max;
	}
	
	public void setMax(double max) {
		m_Max = max;
	}

	public double getEnergy() {
		return m_Energy;
	}
	
	public void setEnergy(double energy) {
		m_Energy = energy;
	}

	public long getStartTime() {
		return m_StartTime;
	}
	
	public void setStartTime(long startTime) {
		m_StartTime = startTime;
	}

	public long getEndTime() {
		return m_EndTime;
	}
	
	public void setEndTime(long endTime) {
		m_EndTime = endTime;
	}

	public ValueTypeEnt getValueType() {
		return m_ValueType;
	}
	
	public void setValueType(ValueTypeEnt valueType) {
		m_ValueType = valueType;
	}

	public TransientType getType() {
		return m_Type;
	}
	
	public void setType(TransientType type) {
		m_Type = type;
	}
}
