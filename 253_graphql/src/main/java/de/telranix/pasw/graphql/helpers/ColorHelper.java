package de.telranix.pasw.graphql.helpers;

import java.util.regex.Pattern;

/**
 * Helper class for colors given as strings.
 */
public class ColorHelper {

    /**
     * A '#' followed by 3 or 6 hex digits, for example "#ABC" or "#AFFE42".
     */
    private static final Pattern HEX_COLOR = Pattern.compile("^#([0-9A-Fa-f]{3}|[0-9A-Fa-f]{6})$");

    private ColorHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * @return whether the given string is a HEX color like "#4574A7" or "#ABC"
     */
    public static boolean isValidHexColor(String color) {
        return color != null && HEX_COLOR.matcher(color).matches();
    }
}
