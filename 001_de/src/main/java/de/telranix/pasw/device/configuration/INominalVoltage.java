package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.SingleValue;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface INominalVoltage extends IConfigurationItem {
	
	/**
	 * The key for the per-input values returned by getNominalVoltage. Each input passed there
	 * should come from getInputs.
	 */
	public static final String PROPERTY_NOMINAL_VOLTAGE = "NOMINAL_VOLTAGE";
	
	/**
	 * 
	 * @param input
	 * @return a nominal voltage element for the specified input, where the user specifies the nominal voltage value for this input
	 */
	Element<SingleValue> getNominalVoltage(Input input);
	
	/**
	 * 
	 * @return the inputs where the user can specify nominal voltages
	 */
	Set<Input> getInputs();

}
