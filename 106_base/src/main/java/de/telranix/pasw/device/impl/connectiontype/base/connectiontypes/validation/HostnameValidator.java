package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.validation;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * Validator for checking a given hostname.
 *
 */
public final class HostnameValidator {
    private HostnameValidator() {
    }

    /**
     * Validate the hostname-element.
     *
     * @param hostNameEle hostName-Element
     * @param errList     The ValidationError-List
     * @return true if validation successful
     */
    public static boolean validateHostName(final Element<String> hostNameEle, final List<String> errList) {
        // Same string check as CommPortValidator; only the message differs. No hostname syntax
        // rule is applied in this class.
        return ValidationTools.checkStringEle(hostNameEle, errList, Bundle::Device_Communication_HostRequired);
    }
}
