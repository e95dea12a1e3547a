/*
 * Translates numeric format codes into value formats and reads values of those formats from a
 * ByteBuffer as floats. A static lookup map is built once from every constant's code. Callers
 * resolve a code with getValueFormat, then use getPosIncrement for the byte width and
 * getFloatValue to read at an absolute offset.
 */
package de.telranix.pasw.device.jasic.globalvalues;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ValueFormatGlobalValues {

    CHAR(0x1),

    SHORT(0x3),

    USHORT(0x9),

    INT(0x5),

    UINT(0x6),

    FLOAT(0x7),

    DOUBLE(0x8),

    STRING(0xA),

    LONG(0xB),

    DOUBLECONV(0xC);

    private static final Map<Integer, ValueFormatGlobalValues> FORMATMAP;

    static {
        // Codes are unique per constant, so no entry overwrites another.
        final Map<Integer, ValueFormatGlobalValues> map = new HashMap<Integer, ValueFormatGlobalValues>(10);
        for (final ValueFormatGlobalValues valueformat : ValueFormatGlobalValues.values()) {
            map.put(valueformat.m_FormatCode, valueformat);
        }
        FORMATMAP = Collections.unmodifiableMap(map);
    }

    private final int m_FormatCode;

    ValueFormatGlobalValues(final int formatcode) {
        m_FormatCode = formatcode;
    }

    /**
     * Returns null for a code no constant uses, such as 0x2 or 0x4.
     */
    public static ValueFormatGlobalValues getValueFormat(final int formatCode) {
        return FORMATMAP.get(formatCode);
    }

    /**
     * CHAR, STRING and LONG fall to the default and report 0 bytes.
     */
    public int getPosIncrement() {
        int result = 0;
        switch (this) {
            case USHORT:
            case SHORT:
                result = 2;
                break;
            case UINT:
            case INT:
                result = 4;
                break;
            case FLOAT:
                result = 4;
                break;
            case DOUBLE:
            case DOUBLECONV:
                result = 8;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Uses absolute gets, so the buffer's position is untouched; byte order follows the buffer.
     * CHAR, STRING and LONG return NaN.
     */
    public float getFloatValue(final ByteBuffer bbuffer, final int position) {
        float result = Float.NaN;
        switch (this) {
            case USHORT:
                // Masking restores the unsigned value: bytes FF FF read as -1, then become 65535.
                result = bbuffer.getShort(position) & 0xffff;
                break;
            case SHORT:
                result = bbuffer.getShort(position);
                break;
            case UINT:
                // The long mask keeps values above 2^31 positive; floats above 2^24 may lose
                // precision.
                result = bbuffer.getInt(position) & 0xffffffffL;
                break;
            case INT:
                result = bbuffer.getInt(position);
                break;
            case FLOAT:
                result = bbuffer.getFloat(position);
                break;
            case DOUBLE:
            case DOUBLECONV:
                result = (float) bbuffer.getDouble(position);
                break;
            default:
                break;
        }
        return result;
    }

}
