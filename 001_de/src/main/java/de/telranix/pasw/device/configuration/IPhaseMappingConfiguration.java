package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface IPhaseMappingConfiguration extends IConfigurationItem {
    
	public static final String PROPERTY_PHASEMAPPING_U = "PhaseMappingU";
	public static final String PROPERTY_PHASEMAPPING_I = "PhaseMappingI";
	/**
	 * Inversion is looked up by current input, not voltage input, and is stored under its own key.
	 */
	public static final String PROPERTY_PHASEMAPPING_I_INV = "PhaseMappingI_INV";
	
	/**
	 * 
	 * @return all voltage inputs
	 */
	Set<Input> getVoltageInputs();

	
	/**
	 * 
	 * @return all current inputs
	 */
	Set<Input> getCurrentInputs();

	
	/**
	 * 
	 * @param voltageInput the voltage input where the mapping will be returned for
	 * @return the mapped voltage input for the specified voltage input voltageInput
	 */
	Element<Input> getMappingU(Input voltageInput);
	
	/**
	 * 
	 * @param voltageInput
	 * @return the mapped current input for the specified voltage input voltageInput
	 */
	Element<Input> getMappingI(Input voltageInput);
	
	/**
	 * 
	 * @param currentInput the current input where the invert property will be returned for.
	 * @return a value indicating whether the specified currentInput will be inverted
	 */
	Element<Boolean> getInvertI(Input currentInput);
	
	
}
