package de.telranix.pasw.device.umg103.modbus;

import java.nio.ByteBuffer;

/**
 * Class to fill a OnlineValue with the next value from a ByteBuffer
 */
class ValueDecoder {
    
    /**
     * Reads online values from the byte-buffer in the source-order
     *
     * @param onlineValue the online value to process
     * @param buffer      the BufferByte with the source-data
     * @return returns the number of used register (2 for Floats, 2 for Int32 and 1 for Short)
     */
    static int decodeValue(OnlineValue onlineValue, ByteBuffer buffer) {
        int result;
        // A null value means an unused register. One register is skipped so later values stay
        // aligned.
        if (onlineValue != null) {
            switch (onlineValue.getValueFormat()) {
                case Bool2Bytes:
                    Byte byte1 = buffer.get();
                    Byte byte2 = buffer.get();
                    // Any nonzero byte in the register decodes as 1.0.
                    if (byte1 == 0 && byte2 == 0) {
                        onlineValue.setValue(0.0f);
                    } else {
                        onlineValue.setValue(1.0f);
                    }
                    result = 1;
                    break;
                case UInt32:
                    // Masking to long keeps the value unsigned, e.g. 0xFFFFFFFF becomes 4294967295
                    // before scaling instead of -1.
                    onlineValue.setValue((buffer.getInt() & 0xFFFFFFFFL) * onlineValue.getScaleFactor());
                    result = 2;
                    break;
                // Every other format is decoded as a 32-bit float.
                default:
                    onlineValue.setValue(buffer.getFloat() * onlineValue.getScaleFactor());
                    result = 2;
                    break;
            }
        } else {
            buffer.getShort();
            result = 1;
        }
        return result;
    }
    
}
