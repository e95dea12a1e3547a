/*
 * Reads one value at the buffer's current position according to the value's format, scales it and
 * stores it in the online value. The buffer always advances, even when no value is registered for
 * the address.
 */
package de.telranix.pasw.device.prodata2.modbus.online.numericvalues;

import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 *
 * Dekodiert Modbuswerte aus einem Byte Puffer
 *
 */
public final class ValueDecoder {

    private ValueDecoder() {
        // never instantiates
    }

    static void decodeValue(final NumericOnlineValue onlValue, final ByteBuffer bbBuffer) {
        // With no value for the address, the format falls back to UInt16, so exactly one register
        // of two bytes is skipped.
        final ValueFormat valueFormat = Optional.ofNullable(onlValue).map(NumericOnlineValue::getValueFormat).orElse(ValueFormat.UInt16);
        final float value;
        if (valueFormat != null) {
            switch (valueFormat) {
                case Float:
                    value = bbBuffer.getFloat();
                    break;
                case Double:
                    value = (float) bbBuffer.getDouble();
                    break;
                case UInt16:
                    // The mask makes the result range 0 to 65535, so 0xFFFF reads as 65535 rather
                    // than -1.
                    value = bbBuffer.getShort() & 0xFFFF;
                    break;
                case Int16:
                    value = bbBuffer.getShort();
                    break;
                case UInt32:
                    value = bbBuffer.getInt() & 0xFFFFFFFFL;
                    break;
                case UInt64:
                    value = bbBuffer.getLong();
                    break;
                default:
                    value = Float.NaN;
                    bbBuffer.getShort();
            }
        } else {
            value = Float.NaN;
            bbBuffer.getShort();
        }
        if (onlValue != null) {
            // A missing scale factor is NaN, so the stored value is then NaN too.
            onlValue.setValue(value * onlValue.getScaleFactor());
        }
    }


}
