/*
 * Static checks that each validate one configuration Element and record the outcome on it: a
 * failure text from Bundle on rejection, and a reset failure state on acceptance. Every check
 * returns true when it accepts. The set and range checks accept a null element and leave it
 * untouched, and reject a missing value before testing membership or bounds. The string checks
 * instead accept a missing value and test only the length rule.
 */
package de.telranix.pasw.device.pqa.configuration.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public final class CheckTools {

    private CheckTools() {
        /* no instances */
    }

    /**
     * Membership uses Set.contains, so it relies on the element type's equals and hashCode.
     */
    public static <T> boolean validateOneFromSet(Element<T> ele, Set<T> validSettings) {
        Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        boolean isValuePresent = valueOpt.isPresent();
        boolean isValueValid = valueOpt.map(validSettings::contains).orElse(false);
        boolean result;

        if (ele == null) {
            result = true;
        } else if (!isValuePresent) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        } else if (!isValueValid) {
            result = false;

            final String errtext = Bundle.Device_Config_InvalidValue();

            ele.setFailure(true, errtext);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }

    public static boolean validateNumericRange(Element<ISingleValue> ele, int lowerlimit, int upperlimit,
            String unit) {
        // A null element, a null single value and a null number inside it all collapse to an empty
        // Optional here; validateNumEle then tells the null element apart by testing ele itself.
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue).map(ISingleValue::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
    }

    private static <T> boolean validateNumEle(Optional<Double> valueOpt, int lowerlimit, int upperlimit, Element<T> ele,
            String unit) {
        boolean isValuePresent = valueOpt.isPresent();

        // Bounds are inclusive and compared as doubles: with limits 0 and 100, 100.0 passes but
        // 100.5 fails, and NaN fails both comparisons, so it is reported as out of range.
        boolean isValueValid = valueOpt.map(value -> value >= lowerlimit && value <= upperlimit).orElse(false);
        boolean result;

        if (ele == null) {
            result = true;
        } else if (!isValuePresent) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();

            ele.setFailure(true, errtext);
        } else if (!isValueValid) {
            result = false;

            final String errRes = Bundle.Configuration_ValueOutOfRange();

            // Argument 4 fills in the unit twice: with errRes "X", limits 0 and 100 and unit "V",
            // the text is "X (0 V...100 V)".
            String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);

            ele.setFailure(true, errtext);
        } else {
            result = true;

            ele.resetFailure();
        }
        return result;

    }

    public static boolean validateDoubleRange(Element<Double> ele, int lowerlimit, int upperlimit, String unit) {
        Optional<Double> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
    }

    /**
     * Repeats validateNumEle's logic for Integer values, because an Optional<Integer> cannot be
     * passed where an Optional<Double> is expected; the bounds stay inclusive.
     */
    public static boolean validateIntegerRange(Element<Integer> ele, int lowerlimit, int upperlimit, String unit) {
        Optional<Integer> valueOpt = Optional.ofNullable(ele).map(Element::getValue);
        boolean isValuePresent = valueOpt.isPresent();
        boolean isValueValid = valueOpt.map(value -> value >= lowerlimit && value <= upperlimit).orElse(false);
        boolean result;

        if (ele == null) {
            result = true;
        } else if (!isValuePresent) {
            result = false;

            final String errtext = Bundle.Configuration_NoValueSpecified();

            ele.setFailure(true, errtext);
        } else if (!isValueValid) {
            result = false;

            final String errRes = Bundle.Configuration_ValueOutOfRange();

            String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);

            ele.setFailure(true, errtext);
        } else {
            result = true;

            ele.resetFailure();
        }
        return result;

    }

    public static boolean checkStringElement(Element<String> ele, int maxlength, String tooLongResString,
            String restrctnsResString) {
        // A string counts as too long only above maxlength, so with maxlength 10 a 10-character
        // value passes and an 11-character value fails.
        return CheckTools.checkStringElement(ele, value -> value.length() > maxlength, tooLongResString,
                restrctnsResString);
    }

    /**
     * Unlike the checks above, ele must not be null, because getValue() is called on it directly;
     * a null value is accepted and clears any earlier failure. The failure text joins both
     * resource strings in the form tooLong (restrictions).
     */
    public static boolean checkStringElement(Element<String> ele, Predicate<String> isTooLong,
            String tooLongResString,
            String restrctnsResString) {
        boolean result;
        if (ele.getValue() == null) {
            ele.resetFailure();

            result = true;
        } else if (isTooLong.test(ele.getValue())) {
            result = false;

            String errText = tooLongResString + " (" + restrctnsResString + ")";

            ele.setFailure(true, errText);
        } else {
            ele.resetFailure();
            result = true;
        }
        return result;
    }
}
