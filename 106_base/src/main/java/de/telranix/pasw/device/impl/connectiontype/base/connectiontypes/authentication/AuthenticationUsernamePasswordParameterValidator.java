/*
 * Static checks that the username and password elements of an authentication setting are filled
 * in. Each failure appends a localized message to a list supplied by the caller.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools.ValidationTools;

import java.util.List;

/**
 * PasswordParameterValidator.
 *
 */
public final class AuthenticationUsernamePasswordParameterValidator {

    private AuthenticationUsernamePasswordParameterValidator() {
    }

    public static boolean validateSettings(IAuthenticationUsernamePassword authentParameter, List<String> errList) {
        boolean result = true;
        // The non-short-circuit &= runs the second check even after the first fails, so with both
        // fields empty, both messages are added and the result is false.
        result &= validateUsername(authentParameter.getUsernameConfig(), errList);
        result &= validatePassword(authentParameter.getPasswordConfig(), errList);
        return result;
    }

    public static boolean validateUsername(Element<String> usernameEle, List<String> errList) {
        // The message is passed as a method reference, so ValidationTools decides if and when it
        // is fetched.
        return ValidationTools.checkStringEle(usernameEle, errList, Bundle::Authentication_UsernameRequired);
    }

    public static boolean validatePassword(Element<String> passwordEle, List<String> errList) {
        return ValidationTools.checkStringEle(passwordEle, errList, Bundle::Authentication_PasswordRequired);
    }

}
