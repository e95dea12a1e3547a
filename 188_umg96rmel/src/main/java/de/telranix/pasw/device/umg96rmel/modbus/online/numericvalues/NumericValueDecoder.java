package de.telranix.pasw.device.umg96rmel.modbus.online.numericvalues;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Decoding of numeric modbus values
 *
 */
public final class NumericValueDecoder {

    /**
     * Utility class
     */
    private NumericValueDecoder() {
    }

    /**
     * Reads one value at the buffer's current position and advances it by that value's width: 4
     * bytes for Float and UInt32, 2 bytes for UInt16, unsupported or unknown formats.
     */
    static void decodeValue(final NumericOnlineValue onlineValue, final ByteBuffer bbBuffer) {

        float valueTemp;
        final Optional<NumericOnlineValue> onlineValueOpt = Optional.ofNullable(onlineValue);
        final ValueFormat valueFormat = onlineValueOpt.map(NumericOnlineValue::getValueFormat).orElse(null);

        if (valueFormat != null) {
            switch (valueFormat) {
                case Float:
                    {
                        valueTemp = bbBuffer.getFloat();
                        break;
                    }

                case UInt16:
                    {
                        // The mask keeps the value unsigned: a raw 0xFFFF reads as short -1 and
                        // becomes 65535.
                        valueTemp = bbBuffer.getShort() & 0xFFFF;
                        break;
                    }

                case UInt32:
                    {
                        // The long mask keeps the value unsigned: 0xFFFFFFFF becomes 4294967295
                        // instead of -1. The float conversion may round large values.
                        valueTemp = bbBuffer.getInt() & 0xFFFFFFFFL;
                        break;
                    }

                default:
                    {
                        // unsupported format: no value, but keep the buffer position in step
                        valueTemp = Float.NaN;
                        bbBuffer.getShort(); // skipping over one 16bit register
                        break;
                    }
            }
        } else {
            // No known value at this address: skip its register so the following
            // addresses are still decoded from the right position
            valueTemp = Float.NaN;
            bbBuffer.getShort(); // skipping over one 16bit register
        }
        if (onlineValue != null) {
            // With a NaN scale factor the stored value is NaN.
            final float scaleFactor = onlineValueOpt.map(NumericOnlineValue::getScaleFactor).orElse(Float.NaN);
            onlineValue.setValue(valueTemp * scaleFactor);
        }
    }
}
