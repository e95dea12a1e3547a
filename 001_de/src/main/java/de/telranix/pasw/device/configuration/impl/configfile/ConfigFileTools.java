/*
 * Supplies the key scheme and separators that the config reader and writer share. A key is the
 * prefix and the name joined by a dot. String arrays are split on commas, while value types, their
 * lists and enum sets use semicolons.
 */
package de.telranix.pasw.device.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;

public class ConfigFileTools {

    private static final String STRINGLISTSEPARATOR = ",";
    private static final String STRINGARRAYSEPARATOR = ";";

    public String getStringListSeparator() {
        return STRINGLISTSEPARATOR;
    }

    public String getStringArraySeparator() {
        return STRINGARRAYSEPARATOR;
    }

    protected static String getPropertyName(String itemName, Element<?> element) {
        return getPropertyName(itemName, element.getName());
    }

    protected static String getPropertyName(String itemName, String name) {
        // The prefix "dev" with the name "port" gives the key "dev.port".
        return String.format("%s.%s", itemName, name);
    }
}
