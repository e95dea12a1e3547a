/*
 * Checks the value of a password element and records the outcome on the element itself. A bad
 * value gets a failure with a hint message; any other value has its failure reset, and the boolean
 * result matches.
 */
package de.telranix.pasw.device.umg96pa.configuration.password;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    private static final int PASSWORD_NR_DIGITS = 5;

    public static boolean validatePassword(Element<String> passwordEle) {
        String passwordString = passwordEle.getValue();
        boolean result;
        boolean isEmptyPassword = Strings.isNullOrEmpty(passwordString);
        // An empty or null value counts as valid, so clearing the password never leaves an error
        // on the element.
        if (isEmptyPassword) {
            /**
             * remove any errors
             */
            result = true;
            passwordEle.resetFailure();
        } else {
            if (!checkPassword(passwordString)) {
                result = false;
                String errMsg = Bundle.UMG96PA_DevicePassword_PasswordHint(PASSWORD_NR_DIGITS, "'00001'", "'99999'");
                passwordEle.setFailure(true, errMsg);
            } else {
                result = true;
                passwordEle.resetFailure();
            }
        }
        return result;
    }

    /**
     * password must be between 1..5 chars long, and digits only
     */
    private static boolean checkPassword(String passwordString) {
        // The anchors \A and \z force the whole string to be one to five ASCII digits: "00001" and
        // "12345" match, while "123456" and "12a" do not.
        Pattern pat = Pattern.compile("\\A\\d{1,5}\\z");

        Matcher matcher = pat.matcher(passwordString);
        return matcher.find();
    }
}
