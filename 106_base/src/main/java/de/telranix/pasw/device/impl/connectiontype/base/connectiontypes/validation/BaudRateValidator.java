package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;
import java.util.Set;

/**
 * Validator for checking the BaudRate.
 *
 */
public class BaudRateValidator {
    /**
     * Only static methods; no instances are created.
     */
    private BaudRateValidator() {
    }

    /**
     * Validate the BaudRate-Element.
     *
     * @param baudRateEle       baudRate-element
     * @param supportedBaudRate supported BaudRates
     * @param errList           The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validateBaudRate(
            final Element<Integer> baudRateEle,
            final Set<Integer> supportedBaudRate,
            final List<String> errList) {
        // Both messages are passed as method references. supportedBaudRate comes from the caller,
        // so each connection type decides which rates it accepts.
        return ValidationTools.checkSetEle(
                baudRateEle,
                errList,
                Bundle::Device_Communication_BaudRateNotSet,
                supportedBaudRate,
                Bundle::Device_Communication_BaudRateNotSupported);
    }
}
