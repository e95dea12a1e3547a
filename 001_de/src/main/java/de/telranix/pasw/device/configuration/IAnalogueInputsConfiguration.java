package de.telranix.pasw.device.configuration;

import de.telranix.pasw.device.Types;

import java.util.Set;

/**
 * Interface for analogue input configuration containing one setting for each
 * active input.
 *
 */
public interface IAnalogueInputsConfiguration extends IConfigurationItem
{
	/** Key constant for providing change listeners possible changes. */
	public static final String PROPERTY_ANALOGUEINPUTCONFIG = "ANALOGUEINPUTCONFIGURATION";

	/**
	 * Retrieve the inputs configurable by this configuration interface.
	 * @return a list of possible inputs
	 */
	Set<Types> getInputs();

	/**
	 * Returns the settings for one input.
	 *
	 * @param input for which the settings should be returned.
	 * @return the settings for the given input. See {@link #getInputs()}.
	 */
	IAnalogueInputSettings getAnalogueInputSettings(Types input);
}
