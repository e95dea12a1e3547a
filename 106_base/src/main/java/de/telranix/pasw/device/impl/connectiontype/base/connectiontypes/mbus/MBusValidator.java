package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.mbus;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * Performs validating M-Bus relevant connection settings
 */
public final class MBusValidator {

    /**
     * The device address must fit in one byte, so 0 to 255 are the bounds handed to the range
     * check.
     */
    private static final int MIN_DEVADDR = 0;
    private static final int MAX_DEVADDR = 255;
    private static final int MIN_MAXRETRY = 0;
    /**
     * With Integer.MAX_VALUE as the upper bound, only negative retry counts can be out of range.
     */
    private static final int MAX_MAXRETRY = Integer.MAX_VALUE;

    private MBusValidator() {
        // Empty private constructor to keep class instantiation from outside
        // This is because the class is intended to only contain static methods. So there is no need nor reason for keeping class instantiation.
    }

    /**
     * Performs validating M-Bus connection settings
     *
     * @param conType The connection type to validate
     * @param errList List of error message strings. Each detected error adds a message to the list.
     * @return True if no error was detected, false if at least one error was detected.
     */
    public static boolean validateSettings(IConnectionTypeMBus conType, List<String> errList) {
        // The checks are joined with &= rather than &&, so every check runs and every error is
        // reported even after an earlier one fails. Switching to && would stop at the first
        // failure and leave errList incomplete.
        boolean result = validateCommPort(conType, errList);
        result &= validateBaudRate(conType, errList);
        result &= validateSlaveAddress(conType, errList);
        result &= validateMaxRetry(conType, errList);
        return result;
    }

    private static boolean validateCommPort(IConnectionTypeMBus conType, List<String> errList) {
        Element<String> commPortEle = conType.getCommportNameConfig();
        return ValidationTools.checkStringEle(commPortEle, errList, () ->  Bundle.MBus_CommPortNotSet());
    }

    private static boolean validateBaudRate(IConnectionTypeMBus conType, List<String> errList) {
        Element<Integer> baudrateEle = conType.getBaudrateConfig();
        // The baud rate must be set and must also appear in the device's own list of supported
        // rates.
        return ValidationTools.checkSetEle(baudrateEle, errList, Bundle::MBus_BaudRateNotSet, conType.getSupportedBaudrates(), Bundle::MBus_BaudRateNotSupported);
    }

    private static boolean validateSlaveAddress(IConnectionTypeMBus conType, List<String> errList) {
        Element<Integer> slaveAddrEle = conType.getSlaveAddressConfig();
        return ValidationTools.checkNumberEle(slaveAddrEle, errList, Bundle::MBus_DeviceAddressNotSet, MIN_DEVADDR, MAX_DEVADDR, Bundle::MBus_DeviceAddressOutOfValidRange);
    }

    private static boolean validateMaxRetry(IConnectionTypeMBus conType, List<String> errList) {
        Element<Integer> retryEle = conType.getMaxRetryCountConfig();
        return ValidationTools.checkNumberEle(retryEle, errList, Bundle::MBus_MaxRetryNotSet, MIN_MAXRETRY, MAX_MAXRETRY, Bundle::MBus_MaxRetryOutOfValidRange);
    }
}
