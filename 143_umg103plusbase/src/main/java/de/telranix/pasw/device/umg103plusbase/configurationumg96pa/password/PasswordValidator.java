package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordValidator {

  /**
   * Upper digit limit, used both in the regex and in the hint text, so the rule and the message
   * stay in step.
   */
  private static final int PASSWORD_NR_DIGITS = 5;

  /**
   * Validates password according to password rules. If the password is not valid, an invalid state together with a message is set to the 
   * password element.
   *
   * @param passwordEle Corresponding element
   * @return true: password is valid- false: password is not valid
   */
  public static boolean validatePassword(Element<String> passwordEle) {
    String passwordString = passwordEle.getValue();
    boolean result;

    // Null and empty both count as no password and clear any earlier failure.
    boolean isEmptyPassword = Strings.isNullOrEmpty(passwordString); // No password is allowed
    if (isEmptyPassword) {
      result = true;
      passwordEle.resetFailure();
    } else if (!checkPassword(passwordString)) {
      result = false;
      String errMsg = Bundle.UMG96PA_DevicePassword_PasswordHint(PASSWORD_NR_DIGITS, "'00001'", "'99999'");
      passwordEle.setFailure(true, errMsg);
    } else {
      result = true;
      passwordEle.resetFailure();
    }

    return result;
  }

  /**
   * Checks if password consists of digits only and does not exceed the maximum number of digits
   * @param passwordString The password String.
   * @return true: correct password. false: wrong password
   */
  private static boolean checkPassword(String passwordString) {
    // With 5 digits the pattern is \A\d{1,5}\z, so "123" and "00042" pass while "123456" and "12a"
    // fail. The anchors make find() act as a whole-string match.
    Pattern pat = Pattern.compile("\\A\\d{1," + PASSWORD_NR_DIGITS + "}\\z");
    Matcher matcher = pat.matcher(passwordString);
    return matcher.find();
  }
}
