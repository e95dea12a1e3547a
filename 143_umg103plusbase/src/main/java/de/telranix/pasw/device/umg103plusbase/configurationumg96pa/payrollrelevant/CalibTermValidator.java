package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for the validation of the format of the calibration term
 */
public final class CalibTermValidator {

  /**
   * Exactly four digits, for example "1234" passes while "12" and "12a4" fail.
   */
  private static final String PATTERN_CALIB_YEAR = "\\A[0-9]{4}\\z";
  private static final int NUMBER_DIGITS_IN_CALIB_YEAR = 4;

  /**
   * Private Constructor
   * Only static members
   */
  private CalibTermValidator() {

  }

  /**
   * Checks if input string has the correct format and sets corresponding error message if not
   * @param calibTermEle Input string as element
   */
  public static void validateCalibTerm(Element<String> calibTermEle) {

    if (Strings.isNullOrEmpty(calibTermEle.getValue())) { // no calibration term set -> valid
      setValidState(calibTermEle);
    } else if (calibTermEle.getValue().length() == NUMBER_DIGITS_IN_CALIB_YEAR && checkCorrectFormat(calibTermEle.getValue())) {
      setValidState(calibTermEle);
    } else {
      // Any other non-empty value, including letters or spaces, gets the digit count message.
      setInvalidStateWithMessage(calibTermEle, Bundle.Device_Config_CalibYearMustContainNumberOfDigits(NUMBER_DIGITS_IN_CALIB_YEAR));
    }
  }

  /**
   * Checks if format is correct
   * @param input The input string.
   * @return true: correct format. false: wrong format
   */
  private static boolean checkCorrectFormat(String input) {

    Pattern pat = Pattern.compile(PATTERN_CALIB_YEAR, Pattern.CASE_INSENSITIVE);
    Matcher matcher = pat.matcher(input);
    return matcher.find();
  }

  /**
   * Sets invalid state on calibration term element and sets error message
   * @param ele Corresponding calibration term element
   * @param errtext The error text
   */
  private static void setInvalidStateWithMessage(Element<String> ele, String errtext) {
    ele.setFailure(true, errtext);
  }

  /**
   * Resets failure of the element - Valid state
   */
  private static void setValidState(Element<String> ele) {
    ele.resetFailure();
  }
}
