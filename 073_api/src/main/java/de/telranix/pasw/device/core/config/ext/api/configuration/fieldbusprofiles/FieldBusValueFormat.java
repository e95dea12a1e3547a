/*
 * Pairs each field bus value format with a localized label and a fixed width in bytes. toString
 * fetches the label from the package Bundle on every call, and getByteLength returns the width
 * given in the constant's declaration.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles;

import java.util.function.Supplier;

/**
 * Value formats of field bus profile values together with their length in bytes.
 */
@SuppressWarnings({"PMD.AvoidLiteralsInIfCondition", "PMD.LongVariable"})
public enum FieldBusValueFormat {

    // The second argument is the width: BYTE and CHAR take 1 byte; SHORT, UNSIGNSHORT and INT16
    // take 2; INT, UNSIGNINT, FLOAT and INT32 take 4; DOUBLE and INT64 take 8.
    BYTE(Bundle::FieldBusProfileConfig_ValueFormat_BYTE, 1),
    SHORT(Bundle::FieldBusProfileConfig_ValueFormat_SHORT, 2),
    UNSIGNSHORT(Bundle::FieldBusProfileConfig_ValueFormat_UNSIGNSHORT, 2),
    INT(Bundle::FieldBusProfileConfig_ValueFormat_INT, 4),
    UNSIGNINT(Bundle::FieldBusProfileConfig_ValueFormat_UNSIGNINT, 4),
    FLOAT(Bundle::FieldBusProfileConfig_ValueFormat_FLOAT, 4),
    DOUBLE(Bundle::FieldBusProfileConfig_ValueFormat_DOUBLE, 8),
    CHAR(Bundle::FieldBusProfileConfig_ValueFormat_CHAR, 1),
    INT16(Bundle::FieldBusProfileConfig_ValueFormat_INT16, 2),
    INT32(Bundle::FieldBusProfileConfig_ValueFormat_INT32, 4),
    INT64(Bundle::FieldBusProfileConfig_ValueFormat_INT64, 8);

    private final Supplier<String> m_Translator;

    // The width is set once in the constructor and never changes, for example 8 for DOUBLE.
    private final int m_ByteLength;

    FieldBusValueFormat(final Supplier<String> translator, final int byteLength) {
        m_Translator = translator;
        m_ByteLength = byteLength;
    }

    @Override
    public String toString() {
        return m_Translator.get();
    }

    public int getByteLength() {
        return m_ByteLength;
    }

}
