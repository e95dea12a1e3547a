package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 *
 * Validator for checking the validity of the SlaveAddress.
 *
 */
public class SlaveAddressValidator {
    /**
     * Only static methods; no instances are created.
     */
    private SlaveAddressValidator() {
    }

    /**
     * Validates the Slaveaddress.
     *
     * @param slaveAddrEle  SlaveAddress-Element
     * @param minSlaveAddr  Minimum address of the range of allowed addresses.
     * @param maxSlaveAddr  Maximum address of the range of allowed addresses.
     * @param errList       The list with all error-messages.
     * @return true if validation successful
     */
    public static boolean validateSlaveAddress(
            final Element<Integer> slaveAddrEle,
            final int minSlaveAddr,
            final int maxSlaveAddr,
            final List<String> errList) {

        // Unlike the other number validators, the range is not fixed here. The caller sets it per
        // device. If minSlaveAddr exceeds maxSlaveAddr, no address can lie in the range.
        return ValidationTools.checkNumberEle(
                slaveAddrEle,
                errList,
                Bundle::Device_Communication_DeviceAddressNotSet,
                minSlaveAddr,
                maxSlaveAddr,
                Bundle::Device_Communication_DeviceAddressOutOfValidRange);
    }
}
