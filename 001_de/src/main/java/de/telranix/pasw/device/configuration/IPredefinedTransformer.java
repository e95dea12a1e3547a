package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.predefinedtransformers.ITransformerType;

import java.util.Set;

/**
 * device configuration
 *
 */
public interface IPredefinedTransformer extends IConfigurationItem {
	
	/**
	 * Every per-input getter takes a Types value from getCurrentInputs. Transformer, primary,
	 * secondary, apparent ohmic resistance and range info each have their own key.
	 */
	public static final String PROPERTY_CURRTRANSF = "CURRENT_TRANSFORMER";
	public static final String PROPERTY_CURRTRANSF_PRIMARY = "CURRENT_TRANSFORMER_PRIMARY";
	public static final String PROPERTY_CURRTRANSF_SECONDARY = "CURRENT_TRANSFORMER_SECONDARY";
	/**
	 * The number carries no unit; getAppOhmicResistUnit supplies it for the same input.
	 */
	public static final String PROPERTY_CURRTRANSF_APPOHMICRESIST = "CURRENT_TRANSFORMER_APPOHMICRESIST";
	public static final String PROPERTY_CURRTRANSF_RANGEINFO = "CURRENT_TRANSFORMER_RANGEINFO";
	
	/**
	 * The voltage assigned to a current input is chosen from getAssignableVoltages for that same
	 * input.
	 */
	public static final String PROPERTY_ASSIGNEDVOLTAGE = "CURRENT_VOLTAGEASSIGNMENT";
	
	/**
	 * 
	 * @return the assignable current inputs
	 */
	Set<Types> getCurrentInputs();
	
	/**
	 * 
	 * @param currentInput the current input where all transformers will be returned for
	 * @return all selectable transformers for the specified currentInput
	 */
	Set<ITransformerType> getSelectableTransformers(Types currentInput);
	
	/**
	 * 
	 * @param currentInput the current input where the selected transformer will be returned for
	 * @return the selected transformer for the specified currentInput
	 */
	Element<ITransformerType> getSelectedTransformer(Types currentInput);
	
	/**
	 * 
	 * @param currentInput
	 * @return the primary transformer value
	 */
	Element<Integer> getPrimary(Types currentInput);
	
	/**
	 * 
	 * @param currentInput
	 * @return the secondary transformer value
	 */
	Element<Integer> getSecondary(Types currentInput);

	/**
	 * 
	 * @param currentInput
	 * @return the apparent ohmic resistance value for the specified currentInput
	 */
	Element<Integer> getAppOhmicResist(Types currentInput);
	
	/**
	 * 
	 * @param currentInput
	 * @return the ohmic resistance unit
	 */
	String getAppOhmicResistUnit(Types currentInput);
	
	
	/**
	 * 
	 * @param currentInput
	 * @return the current input measurement range info
	 */
	Element<String> getInputRangeInfo(Types currentInput);
	
	/**
	 * 
	 * @param currentInput
	 * @return all assignable voltage inputs for the specified currentInput
	 */
	Set<Types> getAssignableVoltages(Types currentInput);
	
	/**
	 * 
	 * @param currentInput
	 * @return the assigned voltage input for the specified currentInput
	 */
	Element<Types> getAssignedVoltage(Types currentInput);
	
	
}
