package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.tools;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Tool to split and build the connection string. The connection string is a
 * compaction of all configuration items/settings contained in this connection.
 *
 * The connection string should be build as follows: separate the individual
 * settings with the CONFIGSTRING_SEPARATOR "|" e.g. "GPIBBoard0|16".
 *
 * If the the setting or a section of the setting should contain a list they
 * should be stored with the CONFIGSTRING_SECTION_SEPARATOR ",".
 */
public final class SettingTools {

    private static final String CONFIGSTRING_SEPARATOR = "|";
    /**
     * String.split takes a regular expression, in which "|" means alternation. Quoting makes it a
     * literal separator; unquoted, the string would be split between every character.
     */
    private static final String CONFIGSTRING_SEPARATOR_FORSPLIT = Pattern.quote(CONFIGSTRING_SEPARATOR);

    /**
     * Free text such as a user name or password is stored with "%" as "%25" and "|" as "%7C", so
     * it cannot shift the settings after it. Stored text without these sequences reads the same.
     */
    private static final Pattern ESCAPED_SETTING = Pattern.compile("%25|%7C");

    private static final String CONFIGSTRING_SECTION_SEPARATOR = ",";
    private static final String CONFIGSTRING_SECTION_SEPARATOR_FORSPLIT = Pattern.quote(CONFIGSTRING_SECTION_SEPARATOR);

    private SettingTools() {
    }

    /**
     * Splits the connection string into its individual configItem settings.
     *
     * @param connString The connection string to split
     * @return {@link Iterator} of configItem settings
     */
    public static Iterator<String> splitSettings(final String connString) {
        // String.split drops trailing empty strings, so "host|" yields one component and an empty
        // string yields one empty component. A value containing "|" shifts every later component.
        final String[] components = connString.split(CONFIGSTRING_SEPARATOR_FORSPLIT);
        final List<String> componentList = Arrays.asList(components);

        // The list from Arrays.asList is fixed-size, so remove on this iterator throws
        // UnsupportedOperationException.
        return componentList.listIterator();
    }

    /**
     * Builds a connection string out of the configItems.
     *
     * @param list the configItem- {@link List} to use for the connection string
     * @return The connection string
     */
    public static String buildConnectionString(final List<String> list) {
        // An empty list gives "". splitSettings reverses this only if no item contains "|" and the
        // last item is not empty.
        return list.stream().collect(Collectors.joining(CONFIGSTRING_SEPARATOR));
    }

    /**
     * Escapes a free-text setting for the connection string, see {@link #unescapeSetting}.
     *
     * @param setting The setting to escape
     * @return The setting with "%" and "|" escaped
     */
    public static String escapeSetting(final String setting) {
        return setting.replace("%", "%25").replace(CONFIGSTRING_SEPARATOR, "%7C");
    }

    /**
     * Reads back a setting written by {@link #escapeSetting}, in one pass so "%257C" gives "%7C".
     *
     * @param setting The setting as split from the connection string
     * @return The setting with "%25" and "%7C" read back
     */
    public static String unescapeSetting(final String setting) {
        return ESCAPED_SETTING.matcher(setting).replaceAll(m -> "%25".equals(m.group()) ? "%" : "|");
    }

    /**
     * Splits the configItems connection string to get the sub parameters out
     * of the section.
     *
     * @param connStringSection The configItems connection string section to split
     * @return {@link List} of the configItems connection string subsection
     */
    public static List<String> splitSectionSettings(final String connStringSection) {
        // Trailing empty entries are dropped here as in splitSettings. Items containing "," do not
        // survive a round trip.
        return Arrays.asList(connStringSection.split(CONFIGSTRING_SECTION_SEPARATOR_FORSPLIT));
    }

    /**
     * Builds a connection string section out of the configItems.
     *
     * @param list the configItem- {@link List} to use for the connection string
     * @return The connection string section
     */
    public static String buildConnectionStringSection(final List<String> list) {
        return list.stream().collect(Collectors.joining(CONFIGSTRING_SECTION_SEPARATOR));
    }

}
