package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools;

import de.telranix.pasw.configuration.Element;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Supplier;

/**
 * Tools to validate configItems.
 */
public final class ValidationTools {

    private ValidationTools() {
    }

    /**
     * Checks a configItem for number input.
     *
     * @param <T> The {@link Number} type, needed to allow a possibility to check
     * if the entered value is within the specified values of minValue and
     * maxValue.
     * @param ele The {@link Element} to validate
     * @param errList The global list of errors to add {@code ele}'s message to, if applicable
     * @param notSetMsg The message to set if no value is set
     * @param minValue The minimum value
     * @param maxValue The maximum value
     * @param outOfRangeMsg The message to set if the value is not within min and
     * max values
     * @return true if the value passes validation, else false
     */
    public static <T extends Number> boolean checkNumberEle(final Element<T> ele, final List<String> errList, final Supplier<String> notSetMsg,
            final int minValue, final int maxValue, final BiFunction<Integer, Integer, String> outOfRangeMsg) {
        boolean result;

        // A null element counts as valid and records no error.
        if (ele == null) {
            result = true;
        } else {
            final Optional<T> valueOpt = Optional.ofNullable(ele.getValue());
            final boolean devAddrMissing = !valueOpt.isPresent();
            // Both bounds are inclusive and the comparison uses intValue, so fractional or long
            // values are truncated first. With min 1 and max 10, the values 1 and 10 pass, 0 and
            // 11 fail, and 10.7 passes as 10.
            final boolean valueOutOfRange = valueOpt.map(value -> ((value.intValue() < minValue) || (value.intValue() > maxValue))).
                    orElse(false);

            // A missing value is reported before any range check, so each element gets at most one
            // message.
            if (devAddrMissing) {
                result = false;
                final String errText = notSetMsg.get();
                // The element is flagged and errList receives the same text. The success branch
                // clears the flag, so repeated validation reflects the current value.
                ele.setFailure(true, errText);
                errList.add(errText);
            } else if (valueOutOfRange) {
                result = false;
                final String errText = outOfRangeMsg.apply(minValue, maxValue);
                ele.setFailure(true, errText);
                errList.add(errText);

            } else {
                result = true;
                ele.resetFailure();
            }
        }
        return result;
    }

    /**
     * Checks a configItem for string input.
     *
     * @param ele The {@link Element} to validate
     * @param errList The global list of errors to add {@code ele}'s message to, if applicable
     * @param notSetMsg The message to set if no value is set
     * @return true if the value passes validation, else false
     */
    public static boolean checkStringEle(final Element<String> ele, final List<String> errList, final Supplier<String> notSetMsg) {
        // A value that is only whitespace counts as not set.
        final boolean isValueSet = Optional.ofNullable(ele).map(Element::getValue).map(comm -> !comm.trim().isEmpty()).
                orElse(false);
        boolean result;
        if (ele == null) {
            result = true;
        } else if (!isValueSet) {
            result = false;
            final String errText = notSetMsg.get();
            ele.setFailure(true, errText);
            errList.add(errText);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }

    /**
     * Checks a configItem for set input.
     *
     * @param <T> The value type of the {@link Element} and of {@code supportedValues}
     * @param ele The {@link Element} to validate
     * @param errList The global list of errors to add {@code ele}'s message to, if applicable
     * @param notSetMsg The message to set if no value is set
     * @param supportedValues The {@link Set} of values to check {@code ele}'s value against
     * @param notSupportedMsg The message to set if {@code ele}'s value is not part of {@code supportedValues}
     * @return {@code true} if the value passes validation, else {@code false}
     */
    public static <T> boolean checkSetEle(final Element<T> ele, final List<String> errList, final Supplier<String> notSetMsg,
            final Set<T> supportedValues, final Supplier<String> notSupportedMsg) {
        final Optional<T> valueOpt = Optional.ofNullable(ele).map(Element::getValue);

        // supportedValues is only consulted when a value is present. A null set together with a
        // present value throws NullPointerException.
        final boolean unsupportedValue = valueOpt.map(value -> !supportedValues.contains(value)).orElse(false);

        boolean result;

        if (ele == null) {
            result = true;
        } else if (!valueOpt.isPresent()) {
            result = false;
            final String errText = notSetMsg.get();
            ele.setFailure(true, errText);
            errList.add(errText);
        } else if (unsupportedValue) {
            result = false;
            final String errText = notSupportedMsg.get();
            ele.setFailure(true, errText);
            errList.add(errText);
        } else {
            result = true;
            ele.resetFailure();
        }
        return result;
    }
}
