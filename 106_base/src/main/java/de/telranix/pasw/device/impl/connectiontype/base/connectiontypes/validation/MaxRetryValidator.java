package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 *
 * Validator for checking the validity of the maxRetry.
 *
 */
public class MaxRetryValidator {
    private static final int MIN_MAX_RETRY = 1;
    /**
     * The upper bound is the largest int, so in practice only the lower bound of 1 limits the
     * value. Zero and negative retry counts fall outside the range.
     */
    private static final int MAX_MAX_RETRY = Integer.MAX_VALUE;

    private MaxRetryValidator() {
    }

    /**
     * Validate the maxRetry-element.
     *
     * @param retryEle maxRetry-element
     * @param errList  The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validateMaxRetry(final Element<Integer> retryEle, final List<String> errList) {
        return ValidationTools.checkNumberEle(
                retryEle,
                errList,
                Bundle::Device_Communication_MaxRetryNotSet,
                MIN_MAX_RETRY,
                MAX_MAX_RETRY,
                Bundle::Device_Communication_MaxRetryOutOfValidRange);
    }
}
