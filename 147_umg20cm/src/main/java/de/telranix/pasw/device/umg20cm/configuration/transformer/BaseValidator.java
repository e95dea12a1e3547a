package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.configuration.Element;

import java.util.Set;

/**
 * Validators report through the element itself: a failed check sets a failure text on it, and a
 * passed check clears it.
 */
public class BaseValidator
{

	/**
	 * Technical validation of the values of an element to be filled with a value from a fixed selection (e. g. ComboBox) . Included sub-validations:
	 * <ul><li> Value must be set
	 * <li> existing (valid) value
	 * </ul>
	 * @param <T> Type of the selectable value 
	 * @param ele Element with value to be validated and owner of state (fail/ok) - i. e. "Primary" 
	 * @param valueSet Set with entries one of which may be selected - e. g.  available auxiliary voltages 
	 * @return validation ok?
	 */
	protected <T> boolean checkSelectionElement(final Element<T> ele, final Set<T> valueSet)
	{
		final boolean result;
		if (ele.getValue() == null){
			result = false;
			ele.setFailure(true, Bundle.Device_Config_ValueNotSet());
		} else if (valueSet != null && !valueSet.contains(ele.getValue())) {	// check for a valid (selectable) value
			result = false;
			ele.setFailure(true, Bundle.Device_Config_InvalidValue());
		} else {
			result = true;
			ele.resetFailure();
		}
		return result;
	}
}
