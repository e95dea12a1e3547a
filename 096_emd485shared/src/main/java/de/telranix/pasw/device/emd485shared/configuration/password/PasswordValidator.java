/*
 * Accepts only passwords of exactly four digits other than 0000, setting the element's failure
 * state with a hint on rejection and clearing it on success.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import de.telranix.pasw.configuration.Element;

import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {
    private static final int PASSWORD_NR_DIGITS    = 4;

    public static boolean validatePassword(Element<String> passwordEle) {
        // A null value is checked as the empty string, which fails.
        String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse("");

        boolean result;
        if (!checkPassword(passwordString)) {
            result = false;
            String errMsg = Bundle.EMD485_DevicePassword_PasswordHint(PASSWORD_NR_DIGITS, "'0001'", "'9999'");
            passwordEle.setFailure(true, errMsg);
        } else {
            result = true;
            passwordEle.resetFailure();
        }
        return result;
    }

    private static boolean checkPassword(String passwordString) {
        // The anchors \A and \z cover the whole input, so '12345' or '1234' followed by a newline
        // fail; '0000' matches here but is rejected below.
        Pattern pat = Pattern.compile("\\A\\d{4}\\z");
        Matcher matcher = pat.matcher(passwordString);
        return (!matcher.find()) ? false : !Objects.equals(passwordString, "0000");
    }
}
