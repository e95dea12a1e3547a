/*
 * Validates configuration elements and records the outcome on the element itself. When the value
 * is missing or not allowed, a check returns false and calls setFailure with a localized message;
 * when the value passes, it calls resetFailure. A null element counts as valid and is left
 * untouched. Every check tests in the same order: null element, then missing value, then allowed
 * set or range. A missing value therefore reports the no-value text and never the range text. The
 * ISingleValue and Double range checks share one private helper, while the Integer check repeats
 * the same logic inline.
 */
package de.telranix.pasw.device.jasic.configuration.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.commonoption.ICommonOption;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Class with check functions for configuration elements
 *
 */
public final class CheckTools
{
    private CheckTools()
    {
    }

    /**
     * Returns true and clears any earlier failure when the element holds a value. Returns false
     * and marks the element failed when getValue yields null.
     */
    public static <T> boolean validateValuePresent(final Element<T> ele)
    {
        // Optional.ofNullable covers a null element, and map turns a null value into an empty
        // Optional, so neither case throws here.
        final Optional<T> valueOpt = Optional.ofNullable(ele)
                                            .map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        boolean result;

        if (ele == null)
        {
            result = true;
        }
        else if (!isValuePresent)
        {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        }
        else
        {
            result = true;
            ele.resetFailure();
        }

        return result;
    }

    /**
     * Membership is decided by the set's contains, so equality follows the value type's equals and
     * hashCode.
     */
    public static <T> boolean validateOneFromSet(final Element<T> ele, final Set<T> validSettings)
    {
        final Optional<T> valueOpt = Optional.ofNullable(ele)
                                            .map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        // An absent value maps to false here, but the missing-value branch is tested first, so
        // this flag only decides the outcome for present values.
        final boolean isValueValid = valueOpt.map(validSettings::contains)
                                            .orElse(false);
        boolean result;

        if (ele == null)
        {
            result = true;
        }
        else if (!isValuePresent)
        {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        }
        else if (!isValueValid)
        {
            result = false;
            final String errtext = Bundle.Device_Config_InvalidValue();
            // Builds a comma-separated list of the allowed entries for the message. ICommonOption
            // entries are shown through getDisplayString and all others through toString, so
            // allowed entries A and B end the text with " (<valid selection text> : A,B)".
            final String selectString = validSettings.stream()
                                                     .map(item -> item instanceof ICommonOption ? ((IElementContentDisplayer) item).getDisplayString() : item.toString())
                                                     .collect(Collectors.joining(","));
            ele.setFailure(true, String.format("%s (%s : %s)", errtext, Bundle.Device_Config_ValidSelection(), selectString));
        }
        else
        {
            result = true;
            ele.resetFailure();
        }

        return result;
    }

    /**
     * Unwraps the double held by the ISingleValue. A null element, a null wrapper or a null inner
     * value all give an empty Optional before the shared range check runs.
     */
    public static boolean validateNumericRange(final Element<ISingleValue> ele, final int lowerlimit, final int upperlimit, final String unit)
    {
        final Optional<Double> valueOpt = Optional.ofNullable(ele)
                                                .map(Element::getValue)
                                                .map(ISingleValue::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
    }

    /**
     * Shared range check with inclusive bounds: with limits 0 and 100, both 0.0 and 100.0 pass
     * while 100.5 fails. The element is passed apart from the Optional because a null element must
     * succeed without a failure mark.
     */
    private static <T> boolean validateNumEle(final Optional<Double> valueOpt, final int lowerlimit, final int upperlimit, final Element<T> ele,
                                                final String unit)
    {
        final boolean isValuePresent = valueOpt.isPresent();
        final boolean isValueValid = valueOpt.map(value -> value >= lowerlimit && value <= upperlimit)
                                            .orElse(false);

        boolean result;

        if (ele == null)
        {
            result = true;
        }
        else if (!isValuePresent)
        {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        }
        else if (!isValueValid)
        {
            result = false;
            final String errRes = Bundle.Configuration_ValueOutOfRange();
            // Argument 4, the unit, is used after both limits. For limits 1 and 10 with unit "s",
            // the text is "<out of range text> (1 s...10 s)".
            final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        }
        else
        {
            result = true;
            ele.resetFailure();
        }

        return result;
    }

    /**
     * Same as validateNumericRange, but for elements that hold a Double directly instead of an
     * ISingleValue.
     */
    public static boolean validateDoubleRange(final Element<Double> ele, final int lowerlimit, final int upperlimit, final String unit)
    {
        final Optional<Double> valueOpt = Optional.ofNullable(ele)
                                                .map(Element::getValue);
        return validateNumEle(valueOpt, lowerlimit, upperlimit, ele, unit);
    }

    /**
     * Integer variant that repeats the shared range logic with int comparisons, so the value is
     * never converted to double.
     */
    public static boolean validateIntegerRange(final Element<Integer> ele, final int lowerlimit, final int upperlimit, final String unit)
    {
        final Optional<Integer> valueOpt = Optional.ofNullable(ele)
                                                .map(Element::getValue);
        final boolean isValuePresent = valueOpt.isPresent();
        final boolean isValueValid = valueOpt.map(value -> value >= lowerlimit && value <= upperlimit)
                                            .orElse(false);

        boolean result;

        if (ele == null)
        {
            result = true;
        }
        else if (!isValuePresent)
        {
            result = false;
            final String errtext = Bundle.Configuration_NoValueSpecified();
            ele.setFailure(true, errtext);
        }
        else if (!isValueValid)
        {
            result = false;
            final String errRes = Bundle.Configuration_ValueOutOfRange();
            final String errtext = String.format("%1$s (%2$d %4$s...%3$d %4$s)", errRes, lowerlimit, upperlimit, unit);
            ele.setFailure(true, errtext);
        }
        else
        {
            result = true;
            ele.resetFailure();
        }

        return result;
    }
}
