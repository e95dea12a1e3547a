package de.telranix.pasw.device.umg103plusupgrade.upgrade.parser;

import java.util.Locale;

/**
 * The options to display the firmware version
 */
public enum DisplayOptionForFWVersion {
    LEADING_ZERO_IN_MINOR_VERSION_INCLUDED,
    LEADING_ZERO_IN_MINOR_VERSION_SUPPRESSED;

    /**
     * formats a firmware version
     * the firmware version is stored by the firmware image as integer
     * the hundreds and above indicate the main firmware version
     * the last two digits indicate the subversion, a leading '0' of it is suppressed
     * only with LEADING_ZERO_IN_MINOR_VERSION_SUPPRESSED
     *   
     * @param version the version 
     * @return the formatted fw version 
     *   e.g. 205 formats to 2.05 with a leading zero and 2.5 without
     */
    String formatFWVersion(int version) {
        // Splits the integer: 205 gives "2.5", 210 gives "2.10" and 1210 gives "12.10".
        if (LEADING_ZERO_IN_MINOR_VERSION_SUPPRESSED.equals(this)) {
            int majorVersion = version / 100;
            int minorVersion = version % 100;
            return Integer.toString(majorVersion) + "." + Integer.toString(minorVersion);
        }
        // Formats a float with two decimals and the English locale, so the separator is always a
        // dot: 205 gives "2.05".
        return String.format(Locale.ENGLISH, "%.2f", (float)version * 0.01f);
    }
    
}
