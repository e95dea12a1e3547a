package de.telranix.pasw.device.genericmodbus.ui.configtemplate.i8n;

/**
 * Gives access to the translated hint texts of this package
 *
 */
public class Translations {
    
    /**
     * hint text when the allowed number of variables would be exceeded
     * @return translated text
     */
    public static String getTranslationHintTextTooMuchVariables() {
        return Bundle.GenericModbus_Profile_WillExceedAllowedNumber();
    }

    /**
     * hint text with the used and allowed number of variables
     * @param usedVars number of used variables
     * @param allowedVars number of allowed variables
     * @return translated text
     */
    public static String getHintTextNumbersVariables(int usedVars, int allowedVars) {
        // Both ints are boxed and passed as the used count, then the allowed count; swapping the
        // arguments swaps the numbers in the text.
        return Bundle.GenericModbus_Profile_NumberOfUsedVariables(usedVars, allowedVars);
    }

}
