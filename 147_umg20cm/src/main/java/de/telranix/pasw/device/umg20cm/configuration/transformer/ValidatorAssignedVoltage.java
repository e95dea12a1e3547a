package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.value.core.legacy.api.Types;

/**
 * Technical data validation for user input for the assigned voltage of a transformer element.
 *
 */
public class ValidatorAssignedVoltage extends BaseValidator
{

	/**
	 * Technical validation of user input for the assigned voltage of a transformer element.
	 * @param transfConfig configuration object retrieved from UI (initial values) and valid (partially validated) user input provided by UI
	 * @param input current channel input which needs to be checked - until there the PrimaryAssignedVoltage is sampled
	 * @return validation ok?
	 */
	public boolean validateAssignedVoltage(final IPredefinedTransformer transfConfig, final Types input)
	{
		final Element<Types> assVoltEle = transfConfig.getAssignedVoltage(input);
		final boolean result;
		if (assVoltEle == null) {				// no UI object provided, so no validation possible (and no messages to UI)
			result = true;
		} else {
			// A null value fails with "not set" and a value outside the assignable voltages fails
			// with "invalid". If the assignable set is null, any non-null value passes.
			result = checkSelectionElement(assVoltEle, transfConfig.getAssignableVoltages(input));
		}
		return result;
	}

}
