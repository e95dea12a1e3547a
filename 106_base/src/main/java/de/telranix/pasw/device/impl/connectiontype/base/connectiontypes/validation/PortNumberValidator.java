package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 *
 * Validator for checking the validity of the portNumber.
 *
 */
public final class PortNumberValidator {
    private static final int MIN_PORT_NUMBER = 1;
    /**
     * 65535 is the largest 16-bit TCP/UDP port number. Port 0 is excluded because the minimum is
     * 1.
     */
    private static final int MAX_PORT_NUMBER = 65535;

    private PortNumberValidator() {
    }

    /**
     * Validates the portNr-element.
     *
     * @param portEle port-element
     * @param errList The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validatePortNumber(final Element<Integer> portEle, final List<String> errList) {
        return ValidationTools.checkNumberEle(
                portEle,
                errList,
                Bundle::Device_Communication_PortNumberNotSet,
                MIN_PORT_NUMBER,
                MAX_PORT_NUMBER,
                Bundle::Device_Communication_PortNumberOutOfValidRange);
    }
}
