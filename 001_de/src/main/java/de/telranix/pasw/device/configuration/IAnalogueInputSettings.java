package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;

import java.util.Set;

/**
 * An interface for analogue input settings for a single channel. These settings
 * are consolidated to the {@link IAnalogueInputsConfiguration} to provide those
 * settings for multiple channel.
 *
 *
 */
public interface IAnalogueInputSettings extends IConfigurationItem
{
	/**
	 * Property name constants for the elements below. Code that matches on these strings breaks if
	 * a value changes.
	 */
	public static final String PROPERTY_CURRENTSCALESTART = "CURRENT_SCALESTART";
	public static final String PROPERTY_CURRENTSCALEEND = "CURRENT_SCALEEND";
	public static final String PROPERTY_SCALEDVALUESCALESTART = "SCALEDVALUE_SCALESTART";
	public static final String PROPERTY_SCALEDVALUESCALEEND = "SCALEDVALUE_SCALEEND";
	public static final String PROPERTY_PHYSICALUNIT = "PHYSICALUNIT";
	/**
	 * The constant names the thermo sensor type property but its string reads "THERM_MESSIN".
	 * Matching code must use this exact value.
	 */
	public static final String PROPERTY_THERM_MESSIN = "ANALOGVAL_THERM_MESSIN";
	public static final String PROPERTY_TESTMODEVALUE = "ANALOGVAL_THERM_TESTMODEVALUE";
	/**
	 * This is the property name for getScalingIntegervalue.
	 */
	public static final String PROPERTY_SCALINGINTVALUE = "ANALOGVAL_SCALINGINTVALUE";
	public static final String PROPERTY_VALUETYPE = "ANALOGVAL_VALUETYPE";

	/**
	 * Get the property for the start of the analogue input current scale.
	 */
	Element<Double> getCurrentScaleStart();

	/**
	 * Get the property for the end of the analogue input current scale.
	 */
	Element<Double> getCurrentScaleEnd();

	/**
	 * Gets the property defining the start of the scaled value value.
	 *
	 * @return the element for the measurement start value.
	 */
	Element<Double> getScaledvalueScaleStart();

	/**
	 * Gets the property defining the end of the scaled value.
	 *
	 * @return a changeable element for the measurement end value.
	 */
	Element<Double> getScaledvalueScaleEnd();

	/**
	 * Gets the property for the physical unit.
	 */
	Element<String> getPhysicalUnit();

	/**
	 * Gets the possible thermo types that can be selected for the
	 * {@link #getThermoSensorType} property.
	 *
	 * @return a list of possible values
	 */
	Set<ThermoSensorType> getThermoSensorTypes();

	/**
	 * Gets the property for the analogue imput thermal sensor type.
	 *
	 * @return the currently selected sensor type represented by the property.
	 */
	Element<ThermoSensorType> getThermoSensorType();

	/**
	 * Gets the property containing a value for the test mode value.
	 */
	Element<Integer> getTestModeValue();

	/**
	 * Gets the property to set the integer range start inside the phyiscal range
	 * for the analogue input value.
	 */
	Element<Double> getScalingIntegervalue();

	/**
	 * An Element holding the ValueType of this input. PROPERTY_VALUETYPE carries the matching
	 * property name.
	 */
	Element<ValueType> getValueType();
}
