package de.telranix.pasw.device.impl.base.values;

import de.telranix.pasw.device.impl.base.tools.MappingTool;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

/**
 * Factory mostly used in the Devices to create a {@link ISingleValue}.
 *
 */
public final class SingleValueFactory {

	/**
	 * Method to create {@link SingleValue}, from enum {@link Input}, of the type {@link Values#I_Effective}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createCurrentSV(final Double value, final Input type){
		// Each Input overload maps the Input to Types and then calls the matching Types overload,
		// so both forms build the same ValueType.
		return createCurrentSV(value, transform(type));
	}
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Input}, of the type {@link Values#Frequency}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createFrequencySV(final Double value, final Input type){
		// Delegates to the Types overload after the same Input mapping.
		return createFrequencySV(value, transform(type));
	}
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Input}, of the type {@link Values#U_Effective}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createVoltageSV(final Double value, final Input type){
		// Delegates to the Types overload after the same Input mapping.
		return createVoltageSV(value, transform(type));
	}

	/**
	 * Method to create {@link SingleValue}, from enum {@link Input}, of the type {@link Values#Unknown}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createUnknownVTypeSV(final Double value, final Input type) {
		// Delegates to the Types overload after the same Input mapping.
		return createUnknownVTypeSV(value, transform(type));
	}
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Types}, of the type {@link Values#I_Effective}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createCurrentSV(final Double value, final Types type){
		return createSV(value, Values.I_Effective, type);
	}
	
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Types}, of the type {@link Values#Frequency}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createFrequencySV(final Double value, final Types type){
		return createSV(value, Values.Frequency, type);
	}
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Types}, of the type {@link Values#Temperature}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createTemperatureSV(final Double value, final Types type){
		// Unlike the other builders, temperature has only a Types overload and no Input form.
		return createSV(value, Values.Temperature, type);
	}
	
	
	/**
	 * Method to create {@link SingleValue}, from enum {@link Types}, of the type {@link Values#U_Effective}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createVoltageSV(final Double value, final Types type){
		return createSV(value, Values.U_Effective, type);
	}

	/**
	 * Method to create {@link SingleValue}, from enum {@link Types}, of the type {@link Values#Unknown}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	public static ISingleValue createUnknownVTypeSV(final Double value, final Types type) {
		// Uses Values.Unknown as the measure, so the result carries only the number and the Types
		// value.
		return createSV(value, Values.Unknown, type);
	}

	/**
	 * Method to create {@link SingleValue}.
	 * 
	 * @param value represents the value for the {@link ValueType}.
	 * @param measureType the enum for the {@link ValueType}.
	 * @param type specifies whether to set it as Input, Secondary or Primary.
	 * @return the {@link SingleValue}.
	 */
	private static ISingleValue createSV(final Double value, final Values measureType,
			final Types type) {
		// Every public builder goes through this method. The measure and the type are combined
		// through ValueType.valueOf, and value is handed to SingleValue unchanged, including null.
		return new SingleValue(value, ValueType.valueOf(measureType, type));
	}

	/**
	 * Transform {@link Input} to {@link Types}.
	 * 
	 * @param input to translate
	 * @return {@link Types} to use for the creation of the {@link SingleValue}
	 */
	private static Types transform(final Input input) {
		// The Input-to-Types mapping is kept in MappingTool, not here. Both overload families
		// depend on it.
		return MappingTool.get(input);
	}	
}
