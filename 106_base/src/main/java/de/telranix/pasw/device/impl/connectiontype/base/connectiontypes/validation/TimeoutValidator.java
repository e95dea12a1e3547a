package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * Validator for checking the validity of the Timeout-value.
 *
 */
public final class TimeoutValidator {
    private static final int MIN_TIMEOUT = 1;
    /**
     * As with MaxRetryValidator, the int maximum never limits a value. A timeout of 0 or less
     * falls outside the range.
     */
    private static final int MAX_TIMEOUT = Integer.MAX_VALUE;

    private TimeoutValidator() {
    }

    /**
     * Validate the timeout-element.
     *
     * @param timeOutEle timeout-Element
     * @param errList    The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validateTimeOut(final Element<Integer> timeOutEle, final List<String> errList) {
        return ValidationTools.checkNumberEle(
                timeOutEle,
                errList,
                Bundle::Device_Communication_TimeOutNotSet,
                MIN_TIMEOUT,
                MAX_TIMEOUT,
                Bundle::Device_Communication_TimeOutValueOutOfValidRange);
    }
}
