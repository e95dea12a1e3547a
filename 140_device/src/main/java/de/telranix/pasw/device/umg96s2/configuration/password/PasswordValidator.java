/*
 * Checks a password element's text against a pattern of one to three digits and records the
 * outcome on the element itself. On a mismatch it sets a failure carrying a localized hint; on a
 * match it clears any earlier failure.
 */
package de.telranix.pasw.device.umg96s2.configuration.password;

import de.telranix.pasw.configuration.Element;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

    private static final int PASSWORD_NR_DIGITS = 3;

    public static boolean validatePassword(Element<String> passwordEle) {
        final boolean result;
        // A null value becomes the empty string, which fails the pattern, so an empty field gets
        // the hint rather than an exception; passwordEle itself must not be null.
        final String passwordString = Optional.ofNullable(passwordEle.getValue()).orElse(""); //e.g. if password field is empty

        if (!checkPassword(passwordString)) {
            result = false;
            final String errMsg = Bundle.UMG96S2_DevicePassword_PasswordHint(PASSWORD_NR_DIGITS, "'000'", "'999'");
            passwordEle.setFailure(true, errMsg);
        } else {
            result = true;
            passwordEle.resetFailure();
        }
        return result;
    }

    private static boolean checkPassword(String passwordString) {
        // \A and \z anchor the whole input, so find() acts as a full match: "7", "42" and "999"
        // pass, while "" and "1234" fail. \d matches only ASCII 0-9 here.
        final Pattern pat = Pattern.compile("\\A\\d{1,3}\\z");
        final Matcher matcher = pat.matcher(passwordString);
        return matcher.find();
    }

}
