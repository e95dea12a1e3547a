/*
 * Decodes one raw register value from a byte buffer according to an online value's specification
 * and stores the result on that online value. The private overload reads the number at the given
 * byte index by its format and multiplies it by the spec's scale factor. The public overload then
 * flips the sign for two value types and applies voltage, current or combined scaling, skipping
 * both steps when decoding produced NaN.
 */
package de.telranix.pasw.device.prophi.modbus.onlinevalues;

import de.telranix.pasw.device.prophi.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.Values;

import java.nio.ByteBuffer;

public class ValueDecoder {

    public static void decodeValue(OnlineValue onlineValue, ByteBuffer buffer, int index, float scalingU, float scalingI) {

        ValueSpecification valueSpecs = onlineValue.getValueSpecification();
        // Unsupported formats return NaN, which is still stored unchanged.
        float valueTemp = decodeValue(valueSpecs, buffer, index);

        if (!Float.isNaN(valueTemp)) {
            Values value = valueSpecs.getValueType().getValue();
            if (Values.CosPhi_IND_CAP.equals(value) ||
                Values.PowerReactivefund.equals(value)) {
                valueTemp *= -1;
            }

            switch (valueSpecs.getValueScaling()) {
                case ScalingU:
                    valueTemp *= scalingU;
                    break;
                case ScalingI:
                    valueTemp *= scalingI;
                    break;
                case ScalingUI:
                    // For example, a raw value of 2 with scalingU 10 and scalingI 5 becomes 100.
                    valueTemp *= scalingU * scalingI;
                    break;
                default:
                    break;
            }

        }

        onlineValue.setValue(valueTemp);
    }

    private static float decodeValue(ValueSpecification valueSpecs, ByteBuffer buffer, int index) {
        float valueTemp;
        switch (valueSpecs.getValueFormat()) {
            case UInt16:
                // The mask reads the 16 bits as unsigned, so 0xFFFF gives 65535 rather than -1.
                valueTemp = buffer.getShort(index) & 0xFFFF;
                valueTemp *= valueSpecs.getScaleFactor();
                break;
            case Int16:
                valueTemp = buffer.getShort(index);
                valueTemp *= valueSpecs.getScaleFactor();
                break;
            case UInt32:
                // The long mask keeps values above Integer.MAX_VALUE positive.
                valueTemp = buffer.getInt(index) & 0xFFFFFFFFL;
                valueTemp *= valueSpecs.getScaleFactor();
                break;
            case BitValue:
                int value = buffer.getShort(index) & 0xFFFF;
                valueTemp = 0f;
                // For example, bit position 3 with register 0x0008 yields 1.0 before scaling.
                if ((value & (1 << valueSpecs.getBitPosition())) != 0) {
                    valueTemp = 1.0f;
                }
                valueTemp *= valueSpecs.getScaleFactor();
                break;
            default:
                valueTemp = Float.NaN;
                break;
        }
        return valueTemp;
    }
}
