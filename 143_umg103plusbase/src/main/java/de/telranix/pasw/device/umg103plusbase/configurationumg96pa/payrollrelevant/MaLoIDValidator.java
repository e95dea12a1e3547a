package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for the validation of the format and the check number of the market location ID
 */
public final class MaLoIDValidator {

  /**
   * Eleven digits with a nonzero first digit. For example "12345678905" matches and also passes
   * the check number.
   */
  private static final String PATTERN_MALO_ID = "\\A[1-9]{1}[0-9]{10}\\z";
  private static final int NUMBER_DIGITS_IN_MALO_ID = 11;

  /**
   * Private Constructor
   * Only static members
   */
  private MaLoIDValidator() {

  }

  /**
   * Checks and sets error message if input string has the correct format or if the checknumber is wrong
   * @param maloIDEle Input string as element
   */
  public static void validateMaLoID(Element<String> maloIDEle) {
    if (Strings.isNullOrEmpty(maloIDEle.getValue())) { // no MaLoID set -> valid
      setValidState(maloIDEle);
    } else if (maloIDEle.getValue().length() == NUMBER_DIGITS_IN_MALO_ID && checkCorrectFormat(maloIDEle.getValue())) {
      // A well-formed ID with a wrong last digit gets its own message instead of the length
      // message.
      if (!ChecknumberAlgorithm.proofChecknumber(maloIDEle.getValue())) {
        setInvalidStateWithMessage(maloIDEle, Bundle.Device_Config_MaLoIDWrongChecknumber());
      } else {
        setValidState(maloIDEle);
      }
    } else {
      // Covers wrong length, non-digits and a leading zero alike.
      setInvalidStateWithMessage(maloIDEle, Bundle.Device_Config_MaLoIDMustContainNumberOfDigits(NUMBER_DIGITS_IN_MALO_ID));
    }
  }

  /**
   * Checks if format is correct
   * @param input The input string.
   * @return true: correct format. false: wrong format
   */
  private static boolean checkCorrectFormat(String input) {
    Pattern pat = Pattern.compile(PATTERN_MALO_ID, Pattern.CASE_INSENSITIVE);
    Matcher matcher = pat.matcher(input);
    return matcher.find();
  }

  /**
   * Sets invalid state on marketlocationID element and sets error message
   * @param ele Corresponding market location ID element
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
