package de.telranix.pasw.server.wars.entities;

import de.telranix.pasw.server.wars.entities.wrapper.ValueTypeWrapper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Flat copy of a ValueType: both enums plus unit and names as plain strings. PROPERTY access makes
 * each accessor pair an element.
 */
@XmlRootElement(name = "valuetype")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ValueTypeEnt {
	
	private String m_Unit;
	private Values m_Value;
	private String m_ValueName;
	private Types m_Type;
	private String m_TypeName;
	
	//public constructor needed for JAXB
	public ValueTypeEnt(){
		
	}
	
	/**
	 * Constructor
	 * @param unit, String value
	 * @param value, {@link Values} value
	 * @param valueName, String value
	 * @param type, {@link Types} value
	 * @param typeName, String value
	 */
	public ValueTypeEnt(String unit, Values value, String valueName, Types type, String typeName){
		m_Unit = unit;
		m_Value = value;
		m_ValueName = valueName;
		m_Type = type;
		m_TypeName = typeName;
	}
	
	/**
	 * Function for implementing a dummy object. Should not be used in productive environments.
	 *  
	 * @return ValueTypeEnt object with some example values
	 */
	public static ValueTypeEnt getExample(){
		// These strings are fixed here and are not read from a ValueType.
		return new ValueTypeEnt("V", Values.U_Effective, "Voltage Effective", Types.L1, "L1");
	}
	
	/**
	 * Function to convert Values and Types to a object of type ValueTypeEnt.
	 * @param value, {@link Values} value
	 * @param type, {@link Types} value
	 * @return, ValueTypeEnt
	 */
	public static ValueTypeEnt of(Values value, Types type){
		// Resolves the pair through ValueType.valueOf first, so unit and names are those of the
		// resolved ValueType.
		return ValueTypeEnt.of(ValueType.valueOf(value, type));
	}
	
	/**
	 * Function for converting a object from type {@link ValueTypeWrapper} into a ValueTypeEnt.
	 * @param wrapper object to be converted
	 * @return ValueTypeEnt, converted object
	 */
	public static ValueTypeEnt of(ValueTypeWrapper wrapper){
		// A non-null mapped type replaces the type name; null keeps the name of the ValueType.
		// Unit, value, value name and type always come from the ValueType.
		String mappedType = wrapper.getMappedType();
		ValueType valueType = wrapper.getValueType();
		return new ValueTypeEnt(
				valueType.getUnit(),
				valueType.getValue(),
				valueType.getValueName(),
				valueType.getType(),
				mappedType != null ? mappedType : valueType.getTypeName());
	}
	
	/**
	 * Function for converting a object from type {@link ValueType} into a ValueTypeEnt.
	 * @param valType object to be converted
	 * @return ValueTypeEnt, converted object
	 */
	public static ValueTypeEnt of(ValueType valType){
		return new ValueTypeEnt(
				valType.getUnit(), 
				valType.getValue(), 
				valType.getValueName(), 
				valType.getType(), 
				valType.getTypeName());
	}
	
	/**
	 * Function for converting a object from type {@link ValueType} into a ValueTypeEnt.
	 * @param valType object to be converted
	 * @param mappedType type name to use instead of the one of valType
	 * @return ValueTypeEnt, converted object
	 */
	public static ValueTypeEnt of(ValueType valType, String mappedType){
		// mappedType is used as given with no fallback, so null here gives a null type name,
		// unlike the wrapper overload.
		return new ValueTypeEnt(
				valType.getUnit(),
				valType.getValue(),
				valType.getValueName(),
				valType.getType(),
				mappedType);
	}
	
	public String getUnit() {
		return m_Unit;
	}
	
	public void setUnit(String unit) {
		m_Unit = unit;
	}

	public Values getValue() {
		return m_Value;
	}
	
	public void setValue(Values value) {
		m_Value = value;
	}

	public String getValueName() {
		return m_ValueName;
	}
	
	public void setValueName(String valueName) {
		m_ValueName = valueName;
	}

	public Types getType() {
		return m_Type;
	}
	
	public void setType(Types type) {
		m_Type = type;
	}

	public String getTypeName() {
		return m_TypeName;
	}
	
	public void setTypeName(String typeName) {
		m_TypeName = typeName;
	}
}
