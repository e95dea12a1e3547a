package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * This interface provides access to hardware/pasw device specific/aware
 * properties defined for analogue outputs. This interface also contains
 * containers for sub configurations for each possible output.
 *
 *
 */
public interface IAnalogueOutputsConfiguration extends IConfigurationItem
{
	/** Key constant for providing change listeners possible changes. */
	public static final String PROPERTY_ANALOGUEOUTCONFIG = "ANALOGUEOUTPUTCONFIGURATION";

	/**
	 * The outputs meant to be passed to getAnalogueOutputSettings.
	 */
	Set<Types> getOutputs();

	IAnalogueOutputSettings getAnalogueOutputSettings(Types output);

	/**
	 * An additional hint for the current selection. The input settings counterpart documents null
	 * as meaning none.
	 */
	String getSpecialHint();
}
