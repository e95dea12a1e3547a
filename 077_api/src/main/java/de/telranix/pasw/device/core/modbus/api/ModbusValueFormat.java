/*
 * Value encodings for Modbus data, each with the number of 16-bit registers it spans and a
 * supplier of its localized name from Bundle. toString gives a fixed, locale-independent
 * identifier, while getDisplayString returns the user-facing text.
 */
package de.telranix.pasw.device.core.modbus.api;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * ModbusValueFormat
 */
public enum ModbusValueFormat {

    FLOAT(2, Bundle::ModbusValueFormat_FLOAT),
    DOUBLE(4, Bundle::ModbusValueFormat_DOUBLE),
    SHORT(1, Bundle::ModbusValueFormat_SHORT),
    SHORTUNSIGNED(1, Bundle::ModbusValueFormat_SHORTUNSIGNED),
    INTEGER(2, Bundle::ModbusValueFormat_INTEGER),
    INTEGERUNSIGNED(2, Bundle::ModbusValueFormat_INTEGERUNSIGNED),
    LONGINTEGER(4, Bundle::ModbusValueFormat_LONGINTEGER),
    STATUSBIT(0, Bundle::ModbusValueFormat_STATUSBIT);

    /**
     * Radix.parseString rejects SHORTUNSIGNED input above this bound.
     */
    public static final int MAX_VALUE_UNSIGNED_SHORT = 65535;

    private final int m_RegisterCount;

    private final Supplier<String> m_Translator;

    private static final String PROPERTY_VALUEFORMAT = "PROPERTY_VALUEFORMAT";

    ModbusValueFormat(final int registerCount, final Supplier<String> translator) {
        m_RegisterCount = registerCount;
        m_Translator = translator;
    }

    public static String getPropNameValueFormat() {
        return PROPERTY_VALUEFORMAT;
    }

    @Override
    public String toString() {
        // Example: SHORT renders as ModbusValueFormat.SHORT in every locale.
        return String.format("%s.%s", getClass().getSimpleName(), name());
    }

    public String getDisplayString() {
        // Calls the Bundle accessor on every invocation, which can throw MissingResourceException
        // if the key is absent.
        return m_Translator.get();
    }

    public int getRegisterCountInternal() {
        return m_RegisterCount;
    }

    public static int getRegisterCount(final ModbusValueFormat valueformat) {
        // A null format counts as 0 registers, the same as STATUSBIT.
        return Optional.ofNullable(valueformat).map(ModbusValueFormat::getRegisterCountInternal).orElse(0);
    }

}
