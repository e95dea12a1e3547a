package de.telranix.pasw.device.umg103plusbase.configuration.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Tools for validation of configuration values.
 * <p>
 * This class provides common methods for validation of configuration values.
 *
 */
// CPD-OFF
public final class CheckTools {
	private CheckTools() {
	}

	/**
	 * Validates whether the configuration element is present.
	 *
	 * @param <T> type of the configuration element
	 * @param ele element to check
	 * @return Returns {@code true}, if the parameter element has a configuration value, otherwise {@code false}
	 */
	public static <T> boolean validateValuePresent(Element<T> ele) {
		final Optional<T> valueOpt = Optional.ofNullable(ele)
				.map(Element::getValue);

		final boolean isValuePresent = valueOpt.isPresent();

		final boolean result;
		// A null element counts as valid and nothing is marked, so callers can pass optional
		// elements without checking them first.
		if (ele == null) {
			result = true;
		} else if (isValuePresent == false) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else {
			result = true;
			// Clearing the failure on success matters because the same element is revalidated
			// after every change; otherwise an old error would stay shown.
			ele.resetFailure();
		}
		return result;
	}

	/**
	 * Validates whether the configuration element is present and its value is in a set of valid values.
	 *
	 * @param <T> type of the configuration element
	 * @param ele element to check
	 * @param validSettings Set of valid values
	 * @return Returns {@code true}, if the parameter element has a configuration value and if this value is one of the valid values, otherwise
	 * {@code false}
	 */
	public static <T> boolean validateOneFromSet(Element<T> ele, Set<T> validSettings) {
		final Optional<T> valueOpt = Optional.ofNullable(ele)
				.map(Element::getValue);

		final boolean isValuePresent = valueOpt.isPresent();
		// validSettings must never be null, even when ele is null, because the bound method
		// reference checks its receiver before Optional is consulted. Membership uses the equals
		// of T.
		final boolean isValueValid = valueOpt
				.map(validSettings::contains)
				.orElse(false);

		final boolean result;
		if (ele == null) {
			result = true;
		} else if (isValuePresent == false) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (isValueValid == false) {
			result = false;
			String errtext = Bundle.Device_Config_InvalidValue();
			ele.setFailure(true, errtext);
		} else {
			result = true;
			ele.resetFailure();
		}
		return result;
	}

	/**
	 * Validates whether the configuration value is present and is in a numeric range.
	 *
	 * @param ele element to check
	 * @param lowerlimit lower limit of the numeric range
	 * @param upperlimit upper limit of the numeric range
	 * @param unit name of the unit of this value
	 * @return Returns {@code true}, if the parameter element has a configuration value and if this value is in the specified numeric range, otherwise
	 * {@code false}
	 */
	public static boolean validateNumericRange(Element<ISingleValue> ele, int lowerlimit, int upperlimit, String unit) {
		final Optional<Double> valueOpt = Optional.ofNullable(ele)
				.map(Element::getValue)
				.map(ISingleValue::getValue);
		return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
	}

	/**
	 * Shared by the ISingleValue and Double variants. Both limits are inclusive and compared as
	 * doubles, e.g. the range 0..100 accepts 100.0 but rejects 100.5.
	 */
	private static <T> boolean validateNumEle(Optional<Double> valueOpt, int lowerlimit, int upperlimit, Element<T> ele, String unit) {
		final boolean isValuePresent = valueOpt.isPresent();
		// NaN fails both comparisons, so it is reported as out of range rather than as missing.
		final boolean isValueValid = valueOpt
				.map(value -> value >= lowerlimit && value <= upperlimit)
				.orElse(false);

		final boolean result;
		if (ele == null) {
			result = true;
		} else if (isValuePresent == false) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (isValueValid == false) {
			result = false;
			String errRes = Bundle.Configuration_ValueOutOfRange();
			// Lower limit, upper limit, then the unit used twice, e.g. lowerlimit 0, upperlimit
			// 100 and unit "V" give "<text> (0 V...100 V)". A null unit prints as "null".
			String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
			ele.setFailure(true, errtext);
		} else {
			result = true;
			ele.resetFailure();
		}
		return result;
	}

	/**
	 * Validates whether the configuration value is present and is in a numeric range.
	 *
	 * @param ele element to check
	 * @param lowerlimit lower limit of the numeric range
	 * @param upperlimit upper limit of the numeric range
	 * @param unit name of the unit of this value
	 * @return Returns {@code true}, if the parameter element has a configuration value and if this value is in the specified numeric range, otherwise
	 * {@code false}
	 */
	public static boolean validateDoubleRange(Element<Double> ele, int lowerlimit, int upperlimit, String unit) {
		final Optional<Double> valueOpt = Optional.ofNullable(ele)
				.map(Element::getValue);
		return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
	}

	/**
	 * Validates whether the configuration value is present and is in a numeric range.
	 * 
	 * @param ele element to check
	 * @param lowerlimit lower limit of the numeric range
	 * @param upperlimit upper limit of the numeric range
	 * @param unit name of the unit of this value
	 * @return Returns {@code true}, if the parameter element has a configuration value and if this value is in the specified numeric range, otherwise
	 * {@code false}
	 */
	public static boolean validateIntegerRange(Element<Integer> ele, int lowerlimit, int upperlimit, String unit) {
		final Optional<Integer> valueOpt = Optional.ofNullable(ele)
				.map(Element::getValue);

		final boolean isValuePresent = valueOpt.isPresent();
		// Same inclusive check as validateNumEle, done on int values so no conversion to double
		// takes place.
		final boolean isValueValid = valueOpt
				.map(value -> value >= lowerlimit && value <= upperlimit)
				.orElse(false);

		final boolean result;
		if (ele == null) {
			result = true;
		} else if (isValuePresent == false) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (isValueValid == false) {
			result = false;
			String errRes = Bundle.Configuration_ValueOutOfRange();
			String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
			ele.setFailure(true, errtext);
		} else {
			result = true;
			ele.resetFailure();
		}
		return result;
	}

	/**
	 * Validates whether the configuration string value has no more characters than {@code maxlength}.
	 *
	 * @param ele element to check
	 * @param maxlength maximum length of the text
	 * @param tooLongResString text to display when the text is too long
	 * @param restrctnsResString text describing the restrictions of the text
	 * @return Returns {@code false}, if the parameter element has a configuration string value with more than the specified number of
	 * characters, otherwise {@code true}
	 */
	public static boolean checkStringElement(Element<String> ele, int maxlength, String tooLongResString, String restrctnsResString) {
		// Length counts UTF-16 chars, and a text of exactly maxlength chars is accepted.
		return checkStringElement(ele, value -> value.length() > maxlength, tooLongResString, restrctnsResString);
	}

	/**
	 * Validates whether the configuration string value fullfils a condition.
	 *
	 * @param ele element to check
	 * @param isTooLong checks, whether the element text is too long
	 * @param tooLongResString text to display when the text is too long
	 * @param restrctnsResString text describing the restrictions of the text
	 * @return Returns {@code false}, if the parameter element has a configuration string value and {@code isTooLong} evaluates to {@code true}, otherwise
	 * {@code true}
	 */
	public static boolean checkStringElement(Element<String> ele, Predicate<String> isTooLong, String tooLongResString, String restrctnsResString) {
		final boolean result;
		// Unlike the other checks, ele must not be null here. A missing text is accepted and gives
		// no "no value" failure.
		if (ele.getValue() == null) {
			ele.resetFailure();
			result = true;
		} else if (isTooLong.test(ele.getValue()) == true) {
			result = false;
			// Message shape is "<tooLong> (<restrictions>)".
			final StringBuilder errText = new StringBuilder(tooLongResString);
			errText.append(" (");
			errText.append(restrctnsResString);
			errText.append(")");
			ele.setFailure(true, errText.toString());
		} else {
			ele.resetFailure();
			result = true;
		}
		return result;
	}
}
// CPD-ON
