/*
 * Validates configuration elements and records the outcome on the element itself. Each check
 * either returns true and clears the element's failure, or returns false and sets a failure with a
 * localized message. A null element counts as valid and is left untouched. Presence is tested
 * first, then set membership or range, so a missing value always reports the no-value text.
 */
package de.telranix.pasw.device.umg96rm.configuration.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.Set;

@SuppressWarnings("OptionalUsedAsFieldOrParameterType")
public final class CheckTools {

	private CheckTools() {}

	/**
	 * Passes only when the element holds a non-null value.
	 */
	public static <T> boolean validateValuePresent (Element<T> ele) {
		Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
		boolean isValuePresent = valueOpt.isPresent();
		boolean result;

		if (ele == null) {
			result = true;
		} else if (!isValuePresent) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else {
			result = true;
			ele.resetFailure();
		}

		return result;
	}

	public static <T> boolean validateOneFromSet (Element<T> ele, Set<T> validSettings) {
		Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
		boolean isValuePresent = valueOpt.isPresent();
		// The orElse(false) applies only to a missing value, and the presence branch handles that
		// case first.
		boolean isValueValid = valueOpt.map(validSettings::contains).orElse(false);
		boolean result;

		if (ele == null) {
			result = true;
		} else if (!isValuePresent) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (!isValueValid) {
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
	 * Compares the double inside the ISingleValue against integer limits, and both limits are
	 * inclusive. A null ISingleValue or a null inner double counts as missing.
	 */
	public static boolean validateNumericRange (Element<ISingleValue> ele, int lowerlimit, int upperlimit, String unit) {
		Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
		boolean isValuePresent = valueOpt.isPresent();
		boolean isValueValid = valueOpt.map(value -> (value >= lowerlimit) && (value <= upperlimit)).orElse(false);
		boolean result;

		if (ele == null) {
			result = true;
		} else if (!isValuePresent) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (!isValueValid) {
			result = false;
			String errRes = Bundle.Configuration_ValueOutOfRange();
			// With limits 1 and 10 and unit "s", this produces "<out-of-range text> (1 s...10 s)",
			// because argument 4 is used twice.
			String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
			ele.setFailure (true, errtext);
		} else {
			result = true;
			ele.resetFailure();
		}

		return result;
	}

	/**
	 * Applies the same inclusive check to a plain Integer. For example, limits 1 and 60 reject 0
	 * and 61 but accept 1 and 60.
	 */
	public static boolean validateIntegerRange (Element<Integer> ele, int lowerlimit, int upperlimit, String unit) {
		Optional<Integer> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
		boolean isValuePresent = valueOpt.isPresent();
		boolean isValueValid = valueOpt.map(value -> (value >= lowerlimit) && (value <= upperlimit)).orElse(false);
		boolean result;

		if (ele == null) {
			result = true;
		} else if (!isValuePresent) {
			result = false;
			String errtext = Bundle.Configuration_NoValueSpecified();
			ele.setFailure(true, errtext);
		} else if (!isValueValid) {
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

}
