package de.telranix.pasw.server.wars.entities.onlinevaluerecording;

import de.telranix.pasw.server.wars.entities.ValueTypeEnt;
import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Pairs a value type with a timebase; PROPERTY access names the elements "valueType" and
 * "timebase".
 */
@XmlRootElement(name = "onlineRecordingValue")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlRecValueEnt {
	
	private ValueTypeEnt m_ValueType;
	private int m_Timebase;
	
	//needed by jaxb
	public OnlRecValueEnt(){
		
	}
	
	/**
	 * Constructor for creating a OnlRecValueEnt.
	 * @param valueType, ValueTypeEnt value
	 * @param timebase, int value
	 */
	public OnlRecValueEnt(ValueTypeEnt valueType, int timebase) {
		// Both are stored as given, with no range check on timebase; the ValueTypeEnt instance is
		// kept, not copied.
		m_ValueType = valueType;
		m_Timebase = timebase;
	}
	
	/**
	 * Function for converting a object from type {@link ValueTypeWrapper} into a OnlRecValueEnt.
	 * @param wrapper, ValueTypeWrapper object to be converted
	 * @param timebase, int value
	 * @return OnlRecValueEnt, converted object
	 */
	public static OnlRecValueEnt of(ValueTypeWrapper wrapper, int timebase) {
		// Goes through the wrapper overload, so a mapped type name from the wrapper wins over the
		// ValueType's own.
		ValueTypeEnt vTypeEnt = ValueTypeEnt.of(wrapper);
		return new OnlRecValueEnt(vTypeEnt, timebase);
	}
	
	public ValueTypeEnt getValueType() {
		return m_ValueType;
	}
	
	public void setValueType(ValueTypeEnt valueType) {
		m_ValueType = valueType;
	}
	
	public int getTimebase() {
		return m_Timebase;
	}
	
	public void setTimebase(int timebase) {
		m_Timebase = timebase;
	}
	
	public static OnlRecValueEnt getExample1() {
		return new OnlRecValueEnt(ValueTypeEnt.of(Values.U_Effective, Types.L1), 900);
	}
	
	public static OnlRecValueEnt getExample2() {
		return new OnlRecValueEnt(ValueTypeEnt.of(Values.Frequency, Types.Overall), 900);
	}

}
