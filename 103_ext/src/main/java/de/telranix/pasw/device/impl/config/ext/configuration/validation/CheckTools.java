package de.telranix.pasw.device.impl.config.ext.configuration.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.Set;

/**
 * This utility class can be used by devicemodules. It provides a set of methods for
 * the validation of concrete configuration items. After a valdidation the result 
 * is written to the item (failure state set or reset), unless the item is null.
 */
public final class CheckTools {

    /**
     * Only static helpers, so no instances.
     */
    private CheckTools() {
    }

    /**
     * Validates that a value is given.
     * @param <T> the type of the values
     * @param ele the element to check
     */
    public static <T> boolean validateValuePresent(Element<T> ele) {
        // A null element and a null value both give an empty Optional, so both count as "no
        // value".
        Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        boolean isValuePresent = valueOpt.isPresent();
        // Any present value is accepted, so only presence decides the result.
        boolean isValueValid = true;
        return createValidationResult(ele, isValuePresent, isValueValid);
    }

    /**
     * Validates that a value is given and that this value is included in the list of all valid settings.
     * @param <T> the type of the values
     * @param ele the element to check
     * @param validSettings the list of all <b>valid</b> values for this element
     */
    public static <T> boolean validateOneFromSet(Element<T> ele, Set<T> validSettings) {
        Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        boolean isValuePresent = valueOpt.isPresent();
        // The cast unboxes the Boolean from contains. An absent value counts as invalid, but
        // createValidationResult reports the missing value first.
        boolean isValueValid = (boolean)valueOpt.map(validSettings::contains).orElse(false);
        return createValidationResult(ele, isValuePresent, isValueValid);
    }

    /**
     * Validates that a number of values is given and that these values are included in the list of all valid settings.
     * Unless emptyAllowed is set, at least one value must be given but it is possible to give more than one.
     * @param <T> the type of the values
     * @param ele the element to check
     * @param validSettings the list of all <b>valid</b> values for this element
     * @param emptyAllowed true if an empty set of values is accepted
     */
    public static <T> boolean validateManyFromSet(Element<Set<T>> ele, Set<T> validSettings, boolean emptyAllowed) {
        Optional<Set<T>> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        // An empty set counts as "no value" unless emptyAllowed, so it gets the NoValueSpecified
        // message rather than InvalidValue.
        boolean isValuePresent = valueOpt.isPresent() && (emptyAllowed || !valueOpt.get().isEmpty());
        // containsAll of an empty set is true, so an allowed empty set passes.
        boolean isValueValid = (boolean)valueOpt.map(validSettings::containsAll).orElse(false);
        return createValidationResult(ele, isValuePresent, isValueValid);
    }

    /**
     * Checks run in order: a null element returns true and touches nothing. A missing value wins
     * over an invalid one, so only one message is set. Success clears any earlier failure on the
     * element.
     */
    private static <T> boolean createValidationResult(Element<?> ele, boolean isValuePresent, boolean isValueValid) {
        boolean result;
        if(ele == null) {
            result = true;
        } else if(!isValuePresent) {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if(!isValueValid) {
            result = false;
            final String errtext = Bundle.Device_Config_InvalidValue();
            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }

    /**
     * Validates that a value (ISingleValue, from which we take the doubleValue) is given and that this value is inside 
     * given bounds. The boundaries are included.
     * @param ele the element to check (ISingleValue values will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     */
    public static boolean validateNumericRange(Element<ISingleValue> ele, double lowerlimit, double upperlimit, String unit) {
        // A null ISingleValue or a null double inside it also ends as empty and is reported as
        // missing. A step size of 0.0 turns the step check off.
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit, 0.0);
    }

    /**
     * Validates that a value (ISingleValue, from which we take the doubleValue) is given and that this value is inside 
     * given bounds. The boundaries are included.
     * @param ele the element to check (ISingleValue values will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     * @param stepSize the step size which is allowed. Example step size = 10: valid values are on multiples of 10 ...
     */
    public static boolean validateNumericRange(Element<ISingleValue> ele, double lowerlimit, double upperlimit, String unit, double stepSize) {
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit, stepSize);
    }

    private static <T> boolean validateNumEle(Optional<Double> valueOpt, double lowerlimit, double upperlimit, Element<T> ele, String unit, double stepSize) {
        boolean isValuePresent = valueOpt.isPresent();
        // Both bounds are inclusive. NaN fails both comparisons and so counts as out of range.
        boolean isValueValid = (boolean)valueOpt.map(value -> value >= lowerlimit && value <= upperlimit).orElse(false);
        boolean isConformWithStepSize;
        // Zero means no step constraint and keeps isConformWithStepSize from dividing by zero.
        if(stepSize == 0.0) {
            isConformWithStepSize = true;
        } else {
            // An absent value defaults to conforming, so only the "no value" message surfaces.
            isConformWithStepSize = valueOpt.map(value -> isConformWithStepSize(value, stepSize)).orElse(true);
        }

        boolean result;
        if(ele == null) {
            result = true;
        } else if(!isValuePresent) {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if(!isValueValid) {
            result = false;
            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Limits get three decimals with grouping in the default locale and the unit after
            // each. For example 0, 1000 and "V" give "<text> (0.000 V...1,000.000 V)" in an
            // English locale.
            final String errtext = String.format("%1$s (%2$,.3f %4$s...%3$,.3f %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        } else if(!isConformWithStepSize) {
            result = false;
            // The step is printed without trailing zeros and the unit follows without a space: 10.0 and
            // "V" give "10V".
            final String stepSizeString = String.format("%s%s", BigDecimal.valueOf(stepSize).stripTrailingZeros().toPlainString(), unit);
            ele.setFailure(true, Bundle.Device_Config_StepSizeViolation(stepSizeString));
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }

    private static boolean isConformWithStepSize(final double value, final double stepSize) {
        // Rounds to the nearest multiple and allows an absolute error of 1e-5. Value 30.000001
        // with step 10 gives round(3.0000001)*10 = 30, a difference of 1e-6, so it conforms. Value
        // 25 gives round(2.5)*10 = 30, a difference of 5, so it fails.
        return Math.abs(value - Math.round(value / stepSize) * stepSize) < 0.00001; // floating point imprecision tolerance
    }

    /**
     * Validates that a value is given and that this value is inside given bounds. The boundaries are included.
     * @param ele the element to check (the double will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     */
    public static boolean validateDoubleRange(Element<Double> ele, int lowerlimit, int upperlimit, String unit) {
        // The int limits are widened to double, and no step check is done.
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit, 0.0);
    }

    /**
     * Validates that a value is given and that this value is inside given bounds. The boundaries are included.
     * @param ele the element to check (the double will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     */
    public static boolean validateDoubleRangeWithDoubleLimit(Element<Double> ele, double lowerlimit, double upperlimit, String unit) {
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit, 0.0);
    }

    /**
     * Validates that a value is given and that this value is inside given bounds. The boundaries are included.
     * @param ele the element to check (the integer will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     */
    public static boolean validateIntegerRange(Element<Integer> ele, int lowerlimit, int upperlimit, String unit) {
        // Step 1 means every integer conforms.
        return validateIntegerRange(ele, lowerlimit, upperlimit, unit, 1);
    }

    /**
     * Validates that a value is given and that this value is inside given bounds. The boundaries are included.
     * @param ele the element to check (the integer will be read out)
     * @param lowerlimit the lower boundary value
     * @param upperlimit the upper boundary value
     * @param unit the unit of the value
     * @param stepSize the step size which is allowed. Example step size = 10: valid values are on multiples of 10 ...
     */
    public static boolean validateIntegerRange(Element<Integer> ele, int lowerlimit, int upperlimit, String unit, int stepSize) {
        Optional<Integer> valueOpt = Optional.ofNullable(ele).map(Element::getValue);

        boolean isValuePresent = valueOpt.isPresent();
        boolean isValueValid = (boolean)valueOpt.map(value -> value >= lowerlimit && value <= upperlimit).orElse(false);
        boolean isConformWithStepSize;
        // Step 1 skips the remainder check. A step of 0 would make the remainder throw
        // ArithmeticException, so callers must not pass it.
        if(stepSize == 1) {
            isConformWithStepSize = true;
        } else {
            isConformWithStepSize = valueOpt.map(value -> isIntegerConformWithStepSize(value, stepSize)).orElse(true);
        }

        boolean result;
        if(ele == null) {
            result = true;
        } else if(!isValuePresent) {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if(!isValueValid) {
            result = false;
            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Integer limits are printed as they are, for example "<text> (0 V...100 V)".
            final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        } else if(!isConformWithStepSize) {
            result = false;
            final String stepSizeString = String.format("%d%s", stepSize, unit);
            ele.setFailure(true, Bundle.Device_Config_StepSizeViolation(stepSizeString));
        } else {
            result = true;
            ele.resetFailure();
        }

        return result;
    }

    private static boolean isIntegerConformWithStepSize(final Integer value, final int stepSize) {
        // The remainder takes the sign of the value, so negatives work too: -20 % 10 == 0, and -25
        // % 10 == -5 fails.
        return value % stepSize == 0; // integer solution via the remainder of the division
    }

    /**
     * Validates that a given string is not longer than a given length.
     * @param ele the element to check
     * @param limit the maximum allowed length
     * @param notNull true if it is not allowed that the value is not given = null
     */
    public static boolean validateStringValueLength(Element<String> ele, int limit, boolean notNull) {
        // Integer.MIN_VALUE as the minimum means the too-short check can never fail.
        return validateStringValueLength(ele, Integer.MIN_VALUE, limit, notNull);
    }

    /**
     * Validates that a given string is not longer than a given length and not 
     * less than another length.
     * @param ele the element to check
     * @param minLimit the minimum allowed length
     * @param maxLimit the maximum allowed length
     * @param notNull true if it is not allowed that the value is not given = null
     */
    public static boolean validateStringValueLength(Element<String> ele, int minLimit, int maxLimit, boolean notNull) {
        Optional<String> valueOpt = Optional.ofNullable(ele).map(Element::getValue);

        boolean isValuePresent = valueOpt.isPresent();

        boolean result;
        if(ele == null) {
            result = true;
        } else if(!isValuePresent) {
            // When null is allowed, a missing value passes and clears any earlier failure.
            if(notNull) {
                result = setInvalidWithMessage(ele, Bundle.Configuration_NoValueSpecified());
            } else {
                result = checkOK(ele);
            }
        } else {
            // The maximum is checked on the raw length, including whitespace. The minimum is
            // checked on the trimmed length, so "  a " (length 4) counts as 1. "Too long" is
            // reported before "too short".
            if(valueOpt.get().length() > maxLimit) {
                result = setInvalidWithMessage(ele, Bundle.Device_Config_StringValueIsTooLong(maxLimit));
            } else if(valueOpt.get().trim().length() < minLimit) {
                result = setInvalidWithMessage(ele, Bundle.Device_Config_StringValueIsTooShort(minLimit));
            } else {
                result = checkOK(ele);
            }
        }
        return result;
    }

    /**
     * Returns false so callers can assign the result directly.
     */
    private static boolean setInvalidWithMessage(Element<String> ele, String errtext) {
        ele.setFailure(true, errtext);
        return false;
    }

    /**
     * Clears any earlier failure and returns true for direct assignment.
     */
    private static boolean checkOK(Element<String> ele) {
        ele.resetFailure();
        return true;
    }
}
