package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;

/**
 *
 * Helper functions for persisting data with commons configuration.
 */
public class ConfigFileTools {
    /**
     * Splits the entries of a list.
     */
    private static final String STRINGLISTSEPARATOR = ",";
    /**
     * Splits the fields within one entry.
     */
    private static final String STRINGARRAYSEPARATOR = ";";


    public String getStringListSeparator() {
        return STRINGLISTSEPARATOR;
    }

    public String getStringArraySeparator() {
        return STRINGARRAYSEPARATOR;
    }

    protected static String getPropertyName( String itemName, Element<?> element ) {
        return getPropertyName(itemName, element.getName());
    }

    /**
     * get the name to store a value with as a property in the config
     *
     * from itemName and valueName
     *
     */
    static String getPropertyName( String itemName, String name ) {
        // The key is the prefix, a dot and the name: "dev" and "port" give "dev.port". Readers and
        // writers must build keys the same way to find each other's entries.
        return String.format("%s.%s", itemName, name);
    }
}
