package de.telranix.pasw.device.jasic.configtext.declarations;

import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Wrapper class for the configuration text. Implements the interface {@link IConfigurationTextInput} and
 * {@link IConfigurationTextOutput}
 * <p>
 * This class bundles the different representations of the config text and gives methods to access the text (e.g. parts of the text as arrays)
 */
public abstract class AbstractConfigurationText implements IConfigurationTextInput, IConfigurationTextOutput {
    /**
     * Each pattern is filled in with String.format, and the entry name goes in as raw regex. A
     * name holding characters such as '.' or '[' therefore matches differently from its literal
     * text. Every value must be followed by a newline or ';', so an entry at the very end of the
     * text with neither is never found.
     */
    private static final String INT_PATTERN = "^\\s*%s\\s*=\\s*([-]?\\d*)\\s*[\\n;]";
    private static final String FLOAT_PATTERN ="^\\s*%s\\s*=\\s*([-]?[0-9.]+)\\s*[\\n;]";
    private static final String STRING_PATTERN = "^\\s*%s\\s*=\\s*\"(.*)\"\\s*[\\n;]";
    private static final String FLOAT_ARRAY_PATTERN = "^\\s*%s\\[%d\\]\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
    private static final String INT_ARRAY_PATTERN = "^\\s*%s\\[%d\\]\\s*=\\s*([-]?[\\d]*)\\s*[\\n;]";
    /**
     * Group 1 is the value name, which is any run of visible characters. Group 2 is the
     * multiplier, which may carry a sign and a decimal point but may also be empty.
     */
    private static final String S0_PATTERN = "^\\s*set_S0\\(\\s*%d\\s*,\\s*([\\p{Graph}]+)\\s*,\\s*([-]?[\\d]*[.]?[\\d]*)\\s*\\)[\\n;]";
    /**
     * There are four groups: byte position, type letters, scale, and value name. The scale has no
     * sign and may be empty.
     */
    private static final String PROFILE_PATTERN = "^\\s*set_profil\\(\\s*%d\\s*,\\s*(\\d+)\\s*,\\s*([A-Za-z]+)\\s*,\\s*([\\d.]*)\\s*,\\s*([\\p{Graph}]+)\\s*\\)[\\n;]";

    /**
     * The remove patterns start with \p{Blank}*, which matches only spaces and tabs, where the
     * find patterns use \s*. This keeps a removal from taking the line breaks before the entry
     * with it. The trailing \s*[\n;] also consumes any blank lines that follow the entry.
     */
    private static final String REMOVE_INT_PATTERN = "^\\p{Blank}*%s\\s*=\\s*([-]?\\d*)\\s*[\\n;]";
    private static final String REMOVE_STRING_PATTERN = "^\\p{Blank}*%s\\s*=\\s*\"(.*)\"\\s*[\\n;]";
    private static final String REMOVE_FLOAT_ARRAY_PATTERN = "^\\p{Blank}*%s\\[%d\\]\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
    /**
     * Unlike FLOAT_PATTERN, this pattern allows an empty value, so 'x=;' is removed even though
     * findLastDouble does not match it.
     */
    private static final String REMOVE_FLOAT_PATTERN="^\\p{Blank}*%s\\s*=\\s*([-]?[\\d.]*)\\s*[\\n;]";
    private static final String REMOVE_INT_ARRAY_PATTERN = "^\\p{Blank}*%s\\[%d\\]\\s*=\\s*([-]?[\\d]*)\\s*[\\n;]";
    private static final String REMOVE_S0_PATTERN = "^\\p{Blank}*set_S0\\(\\s*%d\\s*,\\s*([\\p{Graph}]+)\\s*,\\s*([-]?[\\d]*[.]?[\\d]*)\\s*\\)[\\n;]";
    /**
     * This pattern has no index placeholder, so every set_profil line is removed regardless of its
     * profile index.
     */
    private static final String REMOVE_PROFILE_PATTERN = "^\\p{Blank}*set_profil\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*([A-Za-z]+)\\s*,\\s*([\\d.]*)\\s*,\\s*([\\p{Graph}]+)\\s*\\)[\\n;]";


    /**
     * Every written entry ends in '\n', which the find and remove patterns require as a
     * terminator.
     */
    private static final String STRING_ENTRY = "%s=\"%s\"\n";
    private static final String INT_ENTRY = "%s=%d\n";
    /**
     * This writes two fraction digits with half-up rounding, so 0.125 is written as x[0]=0.13. The
     * fracDigits overloads round half-even instead.
     */
    private static final String FLOAT_ARRAY_ENTRY = "%s[%d]=%.2f\n";
    private static final String FLOAT_ARRAY_ENTRY_VARDIGITS = "%s[%d]=%s\n";
    private static final String INT_ARRAY_ENTRY = "%s[%d]=%d\n";
    /**
     * %f always writes six fraction digits, so 0.5 becomes 0.500000.
     */
    private static final String S0_ENTRY = "Set_S0( %d, %s, %f)\n";
    private static final String PROFILE_ENTRY = "set_profil(%d,%d,%s,%f,%s)\n";
    private static final String FLOAT_ENTRY = "%s=%.2f\n";
    private static final String FLOAT_ENTRY_VARDIGITS = "%s=%s\n";


    /**
     * This field is not final because removeEntry swaps in a new builder. A builder obtained from
     * getConfigText before a set or remove call no longer reflects the text afterwards.
     */
    private StringBuilder m_ConfigText;

    /**
     * Create an abstract config file representation given a unparsed config text, which may be fetched from various sources (files, config declarations or others)
     *
     * @param configText which was not parsed yet
     */
    public AbstractConfigurationText(String configText) {
        this.m_ConfigText = new StringBuilder(configText);
    }

    @Override
    public String toString() {
        return m_ConfigText.toString();
    }

    /**
     * Getter for the current config text
     *
     * @return the current config text
     */
    public StringBuilder getConfigText() {
        // This returns the live builder, so appends to it change this text until the next removal
        // replaces it.
        return m_ConfigText;
    }

    /**
     * Only null is rejected here. The name is not escaped for regex use.
     */
    private void checkEntryName(String name) {
        if (name == null) {
            throw new NullPointerException("Entryname must not be null");
        }
    }

    /**
     * Finds the last int entry value for a given name and returns it, if there are multiple declarations, the last defined is taken. If there is no
     * declaration for the int, {@code Integer.MIN_VALUE} is returned.
     *
     * @param name the name that is searched for in the config text
     * @return the found int or {@code Integer.MIN_VALUE} if no entry was found.
     */
    public int findLastInt(String name) {
        // Every match is parsed, not just the last one. A value with no digits, such as 'x=-;',
        // still matches \d* and makes parseInt throw NumberFormatException. A value beyond int
        // range does the same.
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(INT_PATTERN, name));
        // MIN_VALUE doubles as "not found", so a real entry of exactly Integer.MIN_VALUE cannot be
        // told apart from a missing one.
        int result = Integer.MIN_VALUE;
        while (matcher.find()) {
            result = Integer.parseInt(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last long entry value for the given name and returns it, if there are multiple declarations, the last defined is taken. If there is no
     * declaration for the long, {@code Long.MIN_VALUE} is returned.
     *
     * @param name the name that is searched for in the config text
     * @return the found long or {@code Long.MIN_VALUE} if no entry was found.
     */
    public long findLastLong(String name) {
        checkEntryName(name);
        // This shares INT_PATTERN with the int finders; only the parse width differs.
        Matcher matcher = findPattern(String.format(INT_PATTERN, name));
        long result = Long.MIN_VALUE;
        while (matcher.find()) {
            result = Long.parseLong(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last double entry value for the given name and returns it, if there are multiple declarations, the last defined is taken. If there is no
     * declaration for the double, {@code Double.NEGATIVE_INFINITY} is returned.
     *
     * @param name the name that is searched for in the config text
     * @return the found double or {@code Double.NEGATIVE_INFINITY} if no entry was found.
     */
    public double findLastDouble(String name) {
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(FLOAT_PATTERN, name));
        double result = Double.NEGATIVE_INFINITY;
        while (matcher.find()) {
            result = Double.parseDouble(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last float array entry for a given name and array index and returns it, if there are multiple declarations, the last defined is taken. If there is no
     * declaration for the float array, {@code Float.NEGATIVE_INFINITY} is returned.
     *
     * @param name the name that is searched for in the config text
     * @param array the array index searched for in the config text
     * @return the found float or {@code Float.NEGATIVE_INFINITY} if no entry was found.
     */
    public float findLastFloatArray(String name, int array) {
        checkEntryName(name);
        // [\d.]* admits an empty value or several dots, as in 'x[0]=1.2.3;', and either one makes
        // parseFloat throw NumberFormatException.
        Matcher matcher = findPattern(String.format(FLOAT_ARRAY_PATTERN, name, array));
        float result = Float.NEGATIVE_INFINITY;
        while (matcher.find()) {
            result = Float.parseFloat(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last int array entry for a given name and array index and returns it, if there are multiple declarations, the last defined is taken. If there is no
     * declaration for the int array, {@code Integer.MIN_VALUE} is returned.
     *
     * @param name the name that is searched for in the config text
     * @param array the array index searched for in the config text
     * @return the found int or {@code Integer.MIN_VALUE} if no entry was found.
     */
    public int findLastIntArray(String name, int array) {
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(INT_ARRAY_PATTERN, name, array));
        int result = Integer.MIN_VALUE;
        while (matcher.find()) {
            result = Integer.parseInt(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last long array entry for a given name and array index and returns it, if there are multiple declarations, the last defined is taken. If there
     * is no declaration for the long array, {@code Long.MIN_VALUE} is returned.
     *
     * @param name the name that is searched for in the config text
     * @param array the array index searched for in the config text
     * @return the found long array entry if its available or {@code Long.MIN_VALUE} if no entry was found.
     */
    public long findLastLongArray(String name, int array) {
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(INT_ARRAY_PATTERN, name, array));
        long result = Long.MIN_VALUE;
        while (matcher.find()) {
            result = Long.parseLong(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last double array entry for a given name and array index and returns it, if there are multiple declarations, the last defined is taken. If there
     * is no declaration for the double array, {@code Double.NEGATIVE_INFINITY} is returned.
     *
     * @param name the name that is searched for in the config text
     * @param array the array index searched for in the config text
     * @return the found double array entry if its available or {@code Double.NEGATIVE_INFINITY} if no entry was found.
     */
    public double findLastDoubleArray(String name, int array) {
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(FLOAT_ARRAY_PATTERN, name, array));
        double result = Double.NEGATIVE_INFINITY;
        while (matcher.find()) {
            result = Double.parseDouble(matcher.group(1));
        }
        return result;
    }

    /**
     * Finds the last string entry for a given name and returns it, if there are multiple declarations, the last defined is taken. If there is no declaration
     * for the string, an empty string is returned.
     *
     * @param name the name that is searched for in the config text
     * @return the found string entry if its available or an empty string if no entry was found.
     */
    public String findLastString(String name) {
        checkEntryName(name);
        Matcher matcher = findPattern(String.format(STRING_PATTERN, name));
        // An empty result means either that no entry exists or that the entry is set to "".
        String result = "";
        while (matcher.find()) {
            result = matcher.group(1);
        }
        return result;
    }

    /**
     * Finds the S0 entry for a given s0 index number
     *
     * @param s0 the s0 index
     * @return a string array with the [0] = the value type, [1] = multiplicator, [2] the complete entry string line
     */
    public String[] findLastS0(int s0) {
        Matcher matcher = findPattern(String.format(S0_PATTERN, s0));
        // The result stays all null when no entry matches, so callers have to check result[0] for
        // null.
        String[] result = new String[3];
        while (matcher.find()) {
            result[0] = matcher.group(1);
            result[1] = matcher.group(2);
            // Group 0 is the whole matched line, including its terminator.
            result[2] = matcher.group(0);
        }
        return result;
    }

    /**
     * Finds the profile entries for a given profile index (user defined profiles)
     *
     * @param profile the profile index
     * @return a list of string arrays with the [0] = the bytePosition, [1] = the value type, [2] multiplicator, [3] the value, [4] the complete entry string line
     */
    public List<String[]> findProfile(int profile) {
        // The list holds one array per matching line, in text order. It is empty when the profile
        // has no lines.
        List<String[]> result = new ArrayList<>();
        Matcher matcher = findPattern(String.format(PROFILE_PATTERN, profile));
        while (matcher.find()) {
            String[] line = new String[5];
            line[0] = matcher.group(1);
            line[1] = matcher.group(2);
            line[2] = matcher.group(3);
            line[3] = matcher.group(4);
            line[4] = matcher.group(0);
            result.add(line);
        }
        return result;
    }

    /**
     * Finds a match of a given regex pattern and returns a matcher object containing the results
     *
     * @param pattern the regex pattern that is searched for
     * @return the matcher object containing the results
     */
    public abstract Matcher findPattern(String pattern);

    /**
     * Create a config text entry for same int value to the configname (e.g.: [configname] = [value])
     *
     * @param name to set the value
     * @param value to set the value for
     */
    public void setIntEntry(String name, int value) {
        checkEntryName(name);
        // The old entry is removed before the new one is appended, so only one declaration
        // remains. The new entry goes at the end of the text, where the findLast methods pick it
        // even if an older one survived.
        removeIntEntry(name);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ENTRY, name, value));
    }

    /**
     * Create a config text entry for same int value to the configname (e.g.: [configname] = [value])
     *
     * @param name to set the value
     * @param nameWithEsc the name with escaped regex characters, used on remove
     * @param value to set the value for
     */
    public void setIntEntry(String name, String nameWithEsc, int value) {
        checkEntryName(name);
        // The escaped name is used only for the removal regex; the plain name is what gets
        // written.
        removeIntEntry(nameWithEsc);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ENTRY, name, value));
    }

    /**
     * Create a config text entry for same int array value to the configname (e.g.: [configname]([index]) = [value])
     *
     * @param name to set the value
     * @param array index to set the value for
     * @param value to set the value for
     */
    public void setIntArrayEntry(String name, int array, int value) {
        checkEntryName(name);
        removeIntArrayEntry(name, array);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ARRAY_ENTRY, name, array, value));
    }

    /**
     * Create a config text entry for same long value to the configname (e.g.: [configname] = [value])
     *
     * @param name to set the value
     * @param value to set the value for name
     */
    public void setLongEntry(String name, long value) {
        checkEntryName(name);
        // Long values share the int pattern and format, and %d accepts a long.
        removeIntEntry(name);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ENTRY, name, value));
    }

    /**
     * Create a config text entry for same long array value to the configname (e.g.: [configname]([index]) = [value])
     *
     * @param name to set the value
     * @param array index to set the value for
     * @param value to set the value for
     */
    public void setLongArrayEntry(String name, int array, long value) {
        checkEntryName(name);
        removeIntArrayEntry(name, array);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, INT_ARRAY_ENTRY, name, array, value));
    }

    /**
     * Create a config text entry for same float array value to the configname (e.g.: [configname]([index]) = [value])
     *
     * @param name to set the value
     * @param array index to set the value for
     * @param value to set the value for
     */
    public void setFloatArrayEntry(String name, int array, float value) {
        checkEntryName(name);
        removeFloatArrayEntry(name, array);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ARRAY_ENTRY, name, array, value));
    }

    /**
     * Create a config text entry for same float array value to the configname (e.g.: [configname]([index]) = [value])
     *
     * @param name to set the value
     * @param array index to set the value for
     * @param value to set the value for
     */
    public void setFloatArrayEntry(String name, int array, double value) {
        checkEntryName(name);
        removeFloatArrayEntry(name, array);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ARRAY_ENTRY, name, array, value));
    }

    /**
     * Create a config text entry for same float value to the configname (e.g.: [configname] = [value])
     *
     * @param name to set the value
     * @param value to set the value for name
     */
    public void setFloatEntry(String name, double value) {
        checkEntryName(name);
        removeFloatEntry(name);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ENTRY, name, value));
    }

    /**
     * Create a config text entry for same string value to the configname (e.g.: [configname] = "[value]")
     *
     * @param name to set the value
     * @param value to set the value for name
     */
    public void setStringEntry(String name, String value) {
        checkEntryName(name);
        removeStringEntry(name);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, STRING_ENTRY, name, value));
    }

    /**
     * Create a config text entry for same s0 value (e.g.: Set_S0( value1, value2, value3))
     *
     * @param s0 the index to set the value for
     * @param valueName the type of the value
     * @param value the value of the value type
     */
    public void setS0Entry(int s0, String valueName, double value) {
        // Removal goes by index alone, so any earlier S0 line for this index is dropped whatever
        // its value name.
        removeS0Entry(s0);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, S0_ENTRY, s0, valueName, value));

    }

    /**
     * Create a config text entry for a user defined profile
     *
     * @param profile the profile index to set the value for
     * @param bytePos the position of the byte
     * @param type the type of the value (e.g. u16)
     * @param scale scaling factor
     * @param value the value of the value type
     */
    public void addProfileEntry(int profile, int bytePos, String type, double scale, String value) {
        // This appends without removing anything, so repeated calls build up several lines for one
        // profile. Call removeProfiles first to replace a profile set.
        this.m_ConfigText.append(String.format(Locale.ENGLISH, PROFILE_ENTRY, profile, bytePos, type, scale, value));
    }

    /**
     * Removes a itemName with his int value in the configuration text.
     *
     * @param name item in the configuration
     */
    public void removeIntEntry(String name) {
        checkEntryName(name);
        removeEntry(String.format(REMOVE_INT_PATTERN, name));
    }

    public void removeStringEntry(String name) {
        checkEntryName(name);
        removeEntry(String.format(REMOVE_STRING_PATTERN, name));
    }

    /**
     * Removes a S0 entry in the configuration text.
     *
     * @param s0 to remove in the config text
     */
    public void removeS0Entry(int s0) {
        removeEntry(String.format(REMOVE_S0_PATTERN, s0));
    }

    /**
     * Removes all user defined profiles from the config text
     */
    public void removeProfiles() {
        removeEntry(REMOVE_PROFILE_PATTERN);
    }

    /**
     * Removes a float array entry with its value in the configuration text.
     *
     * @param name a item in the configuration file
     * @param array the index of the item
     */
    public void removeFloatArrayEntry(String name, int array) {
        checkEntryName(name);
        removeEntry(String.format(REMOVE_FLOAT_ARRAY_PATTERN, name, array));
    }

    /**
     * Removes a float entry with its value in the configuration text.
     *
     * @param name a item in the configuration file
     */
    public void removeFloatEntry(String name) {
        checkEntryName(name);
        removeEntry(String.format(REMOVE_FLOAT_PATTERN, name));
    }

    /**
     * Removes an int array entry with its value in the configuration text.
     *
     * @param name a item in the configuration file
     * @param array the index of the item
     */
    public void removeIntArrayEntry(String name, int array) {
        checkEntryName(name);
        removeEntry(String.format(REMOVE_INT_ARRAY_PATTERN, name, array));
    }

    private void removeEntry(String regexp) {
        Matcher matcher = findPattern(regexp);
        // replaceAll drops every match, not only the last one, and a new builder replaces the old
        // one.
        this.m_ConfigText = new StringBuilder(matcher.replaceAll(""));
    }

    @Override
    public void setFloatEntry(String name, double value, int fracDigits) {
        checkEntryName(name);
        removeFloatEntry(name);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ENTRY_VARDIGITS,
                                               name,
                                               createFloatFormat(fracDigits).format(value)));
    }

    @Override
    public void setFloatArrayEntry(String name, int array, float value, int fracDigits) {
        setFloatArrayEntryIntern(name, array, createFloatFormat(fracDigits).format(value));

    }

    @Override
    public void setFloatArrayEntry(String name, int array, double value, int fracDigits) {
        setFloatArrayEntryIntern(name, array, createFloatFormat(fracDigits).format(value));
    }

    /**
     * Writes a float value with n digits and no thousands separator.
     *
     * @param name into the config text file
     * @param array index
     * @param value to write into the config text
     * @param fracDigits precision
     */
    public void setFloatArrayEntryCorrected(String name, int array, double value, int fracDigits) {
        // The float format does not group thousands, so 1234.5 with 2 digits is written as
        // 1234.50, the same as with the other fracDigits setters.
        setFloatArrayEntryIntern(name, array, createFloatFormat(fracDigits).format(value));
    }

    private void setFloatArrayEntryIntern(String name, int array, String valueString) {
        checkEntryName(name);
        removeFloatArrayEntry(name, array);
        this.m_ConfigText.append(String.format(Locale.ENGLISH, FLOAT_ARRAY_ENTRY_VARDIGITS,
                                               name,
                                               array,
                                               valueString));

    }

    private NumberFormat createFloatFormat(int fracDigits) {
        // The minimum and maximum fraction digits are equal, so the digit count is fixed: 2.5 with
        // fracDigits 3 gives 2.500. Rounding is half-even, so 0.125 with 2 digits gives 0.12.
        // Grouping is turned off.
        NumberFormat floatFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        floatFormat.setGroupingUsed(false);
        floatFormat.setMaximumFractionDigits(fracDigits);
        floatFormat.setMinimumFractionDigits(fracDigits);
        return floatFormat;
    }

}
