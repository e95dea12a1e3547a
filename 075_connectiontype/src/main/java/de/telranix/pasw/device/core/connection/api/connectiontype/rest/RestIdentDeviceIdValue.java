/*
 * Holds a device ID parsed from text as an unsigned 32-bit number; setValueString checks the input
 * with isValid, then stores either the decoded value or null.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.rest;

public class RestIdentDeviceIdValue implements IRestIdentValue<Integer> {

    /**
     * Null means no value has been set, or the last input string was rejected.
     */
    private Integer m_Value = null;

    @Override
    public Integer getValue() {
        return m_Value;
    }

    @Override
    public void setValueString(String valueString) {
        // Bad input clears the value instead of throwing, e.g. "-1" or "abc" both leave null.
        m_Value = isValid(valueString) ? decodeValue(valueString) : null;
    }

    @Override
    public boolean isValid(String inputString) {
        boolean result;

        try {
            parseValueString(inputString);
            result = true;
        } catch (NumberFormatException nfe) {
            result = false;
        }

        return result;
    }

    @Override
    public Integer decodeValue(String inputString) {
        return parseValueString(inputString);
    }

    private static int parseValueString(String inputString) {
        // Accepts 0 through 4294967295; values above Integer.MAX_VALUE are kept as negative ints,
        // e.g. "4294967295" becomes -1.
        return Integer.parseUnsignedInt(inputString);
    }

    @Override
    public String formatValueString() {
        return formatValueString(m_Value);
    }

    @Override
    public String formatValueString(Integer value) {
        // Prints the int as unsigned, so a stored -1 formats back to "4294967295".
        return Integer.toUnsignedString(value);
    }

    
}
