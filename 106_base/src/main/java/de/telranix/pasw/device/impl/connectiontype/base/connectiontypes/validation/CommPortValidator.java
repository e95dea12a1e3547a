package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 *
 * Validator for checking the validity of the CommPort.
 *
 */
public class CommPortValidator {
    private CommPortValidator() {
    }

    /**
     * Validate the commPort-element.
     *
     * @param commPortEle commPort-element
     * @param errList     The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validateCommPort(final Element<String> commPortEle, final List<String> errList) {
        // Uses checkStringEle with a single not-set message. No list of allowed port names is
        // applied here.
        return ValidationTools.checkStringEle(commPortEle, errList, Bundle::Device_Communication_CommPortNotSet);
    }
}
