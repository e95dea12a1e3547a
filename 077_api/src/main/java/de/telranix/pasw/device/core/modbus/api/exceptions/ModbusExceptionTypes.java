package de.telranix.pasw.device.core.modbus.api.exceptions;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Modbus ExceptionCodes, wie sie im Standard definiert wurden.
 */
public enum ModbusExceptionTypes {

    ILLEGAL_FUNCTION(0x01),
    ILLEGAL_DATA_ADDRESS(0x02),
    ILLEGAL_DATA_VALUE(0x03),
    SLAVE_DEVICE_FAILURE(0x04),
    GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND(0x0B),
    UNKNOWN(-1);

    /**
     * Lists every constant except UNKNOWN, so valueOf returns null for -1 and for unlisted codes.
     * A new constant needs a matching entry here.
     */
    private final static Map<Integer, ModbusExceptionTypes> MAP = ImmutableMap.<Integer, ModbusExceptionTypes>builder()
            .put(0x01, ILLEGAL_FUNCTION)
            .put(0x02, ILLEGAL_DATA_ADDRESS)
            .put(0x03, ILLEGAL_DATA_VALUE)
            .put(0x04, SLAVE_DEVICE_FAILURE)
            .put(0x0B, GATEWAY_TARGET_DEVICE_FAILED_TO_RESPOND)
            .build();

    private final int m_Value;

    ModbusExceptionTypes(int value) {
        m_Value = value;
    }

    public int getExceptionCode() {
        return m_Value;
    }

    /**
     * Diese Funktion mappt von dem Integer-Modbus-ExceptionCode auf das passende Enumeration.
     *
     * @param i Modbus ExceptionCode als Integerzahl
     *
     * @return ModbusExceptionTypes
     */
    public static ModbusExceptionTypes valueOf(final int i) {
        // Overloads the enum's valueOf(String) by parameter type; the argument is the numeric
        // code, not the name.
        return MAP.get(i);
    }
}
