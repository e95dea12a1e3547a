package de.telranix.pasw.device.umg20cm.configuration.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPredefinedTransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.impl.predefinedtransformers.ECommonTransformerType;
import de.telranix.pasw.device.core.config.ext.api.configuration.predefinedtransformers.ITransformerType;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.function.Supplier;

/**
 * Technical data validation for user input for transformer element.
 *
 */
public class ValidatorTransformer extends BaseValidator
{
	/** Text (I18N resource) to report a not specified value. */
	private static final Supplier<String> CONFIGNOVALUE_I18N = () -> Bundle.Configuration_NoValueSpecified();
	/** Text (I18N resource) to report a value out of range. */
	private static final Supplier<String> VALUEOUTOFRANGE_I18N = () -> Bundle.Configuration_ValueOutOfRange();

	/**
	 * Technical validation of user input for transformer element.
	 * @param transfConfig configuration object retrieved from UI (initial values) and valid (partially validated) user input provided by UI
	 * @param input current channel input which needs to be checked - until there the PrimaryAssignedVoltage is sampled
	 * @return validation ok?
	 */
	public boolean validateCurrentInput(final IPredefinedTransformer transfConfig, final Types input)
	{
		// settings of transformer type - (in worst case): user entered values of ... Primary and ... Rs
		// check transformer type, combination is valid from now on
		boolean result = checkTransformerType(transfConfig, input);

        // user-defined transformer type? -> check the user entered (special) values
        final Element<ITransformerType> transfTypeEle = transfConfig.getSelectedTransformer(input);
        // A missing type element counts as user-defined, so primary and resistance get the full
        // checks.
        final boolean usrDefined = transfTypeEle == null
        	|| ECommonTransformerType.USERDEFINED.equals(transfTypeEle.getValue());

        // &= does not short-circuit, so each field is validated and gets its failure state updated
        // even after an earlier check failed.
        result &= validatePrimary(transfConfig.getPrimary(input), usrDefined);
        result &= validateAppOhmicResist(transfConfig.getAppOhmicResist(input), usrDefined);

        return result;
	}

	// -------------------------------------------------------------------------------------------------------------------
	/**
	 * Technical validation of the ITransformerType (combobox) element. These sub-validations are included:
	 * <ul><li> existing (valid) value
	 * </ul>
	 * @param transfConfig prepared transformer configuration (initial values only)
	 * @param input channel input for which the transformator / PrimaryAssignedVoltage should be checked
	 * @return validation ok?
	 */
	private boolean checkTransformerType(final IPredefinedTransformer transfConfig, Types input)
	{
		final Element<ITransformerType> transfTypeEle = transfConfig.getSelectedTransformer(input);
		// A missing element passes; otherwise the value must be set and must be one of the
		// selectable types of this input.
		return transfTypeEle == null ? true : checkSelectionElement(transfTypeEle, transfConfig.getSelectableTransformers(input));
	}

	/**
	 * Technical validation of the Primary value. These sub-validations are included:
	 * <ul><li> required value check (must not be empty)
	 * <li> validation of the set value depending on transformer type (commom or user-defined)
	 * </ul>
	 * @param ele transformer primary element
	 * @param isUsrDefinedTransformer currently set transformer type = user-defined? (e. g. primary may have a preset value that is not changeable)
	 * @return validation ok?
	 */
	private boolean validatePrimary(final Element<Integer> ele, final boolean isUsrDefinedTransformer)
	{
		final boolean result;
		if (ele == null){			// no UI object provided, so no validation possible (and no messages to UI)
			result = true;
		} else  if (isUsrDefinedTransformer) {
			// 500..65535 inclusive; the upper bound is the largest unsigned 16-bit register value.
			// The unit is empty, so the message reads "(500 ...65535 )".
			final boolean resultTemp = checkIntegerElement(ele, 500, 0xFFFF, "");
			if (!resultTemp){
				result = false;
			} else {			// Primary is within possible range
				result = true;
				ele.resetFailure();	// valid field

			}
		} else {
			// For a predefined type the field is not checked and any old failure is cleared,
			// because the saver sends the type's own value.
			result = true;
			ele.resetFailure();	// valid field
		}
		return result;
	}

	/**
	 * Technical validation of the AppOhmicResistance value. These sub-validations are included:
	 * <ul><li> required value check (must not be empty)
	 * <li> validation of the set value depending on transformer type (commom or user-defined)
	 * </ul>
	 * @param ele transformer apparented ohmic resistance element
	 * @param isUsrDefinedTransformer currently set transformer type = user-defined? (e. g. primary may have a preset value that is not changeable?)
	 * @return validation ok?
	 */
	private boolean validateAppOhmicResist(final Element<Integer> ele, final boolean isUsrDefinedTransformer)
	{
		final boolean result;
		if (ele == null){			// no UI object provided, so no validation possible (and no messages to UI)
			result = true;
		} else  if (isUsrDefinedTransformer) {
			// Without limits only presence is checked here; the step-size check follows.
			final boolean resultTemp = checkIntegerElement(ele, null, null, Bundle.UMG20CM_AppOhmicResistUnit_MilliOhm());
			if (!resultTemp){
				result = false;
			} else {
				// divisible by 10 [m Ohm]?
				if (ele.getValue() % 10 != 0){
					result = false;
					final String errtext = Bundle.UMG20CM_AppOhmicResist_NotDivisibleBy10milliOhm();
					ele.setFailure(true, errtext);

				} else {
					result = true;
					ele.resetFailure();	// valid field
				}
			}
		} else {
			result = true;
			ele.resetFailure();	// valid field
		}
		return result;
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	/**
	 * Technical validation of the elements value (must be a representable integer number, i. e. not null). The sub-validations depends on the given range.
	 * <ul>  <li> format check; unit may be optionally set
	 * <li> validation range optionally
	 *	 <ul><li> value range (lower, upper)
	 * 		<li> lower limit only
	 * 		<li> upper limit only
	 * </ul>	</ul>
	 * @param ele integer element to be validated
	 * @param lowerlimit null or lower limit
	 * @param upperlimit null or upper limit
	 * @param unit unit of quantity (e. g. "V"), optional, for inclusion in error message
	 * @return validation ok?
	 */
	private boolean checkIntegerElement(final Element<Integer> ele, final Integer lowerlimit, final Integer upperlimit, final String unit)
	{
		// check value for absence
		final boolean result;
		// A null value fails whatever limits are given.
		if (ele.getValue() == null){
			result = false;
			final String errtext = CONFIGNOVALUE_I18N.get();
			ele.setFailure(true, errtext);
		} else {
			// check value for range
			if(lowerlimit != null && upperlimit != null) {
				result = checkIntegerRange(ele, ele.getValue(), lowerlimit, upperlimit, unit);
			} else if (lowerlimit != null && upperlimit == null) {
				result = checkIntegerLowerLimit(ele, ele.getValue(), lowerlimit, unit);
			} else if (lowerlimit == null && upperlimit != null ) {
				result = checkIntegerUpperLimit(ele, ele.getValue(), upperlimit, unit);
			} else { // == null
				// With no limits, any non-null value passes. A failure set earlier is not cleared
				// here; the callers reset it on success.
				result = true;
			}
		}
		return result;
	}
	private boolean checkIntegerRange(final Element<Integer> ele, final int value, final int lowerlimit, final int upperlimit, final String unit)
	{
		// simultaneous check for both limits? - a range (valid for lower as well as also for upper limit)
		final boolean result;
		// Both limits are inclusive.
		if (value >= lowerlimit && value <= upperlimit){
			result = true;
		} else {
			result = false;
			final String errRes = VALUEOUTOFRANGE_I18N.get();
			// With lower 0, upper 10 and unit "V", the message ends in "(0 V...10 V)".
			final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
			ele.setFailure(true, errtext);
		}
		return result;
	}
	private boolean checkIntegerLowerLimit(final Element<Integer> ele, final int value, final int lowerlimit, final String unit)
	{

		// just check the lower limit
		final boolean result;
		if (value < lowerlimit){
			result = false;
			final String errRes = VALUEOUTOFRANGE_I18N.get();
			// With lower 500 and unit "V", the message ends in "(500 V...)".
			final String errtext = String.format("%1$s (%2$d %3$s...)", errRes, lowerlimit, unit);
			ele.setFailure(true, errtext);
		} else {
			result = true;
		}
		return result;
	}
	private boolean checkIntegerUpperLimit(final Element<Integer> ele, final int value, final int upperlimit, final String unit)
	{

		// just check the upper limit
		final boolean result;
		if (value > upperlimit){
			result = false;
			final String errRes = VALUEOUTOFRANGE_I18N.get();
			// With upper 10 and unit "V", the message ends in "(...10 V)".
			final String errtext = String.format("%1$s (...%2$d %3$s)", errRes, upperlimit, unit);
			ele.setFailure(true, errtext);
		} else {
			result = true;
		}
		return result;
	}

}
