package de.telranix.pasw.device.impl.modbus.tools;

import java.nio.ByteBuffer;

/**
 * The CRC-16-checks are based on the CRC-16-IBM-algorithm which is used with Modbus (RTU).
 *
 * Encoding scheme shall be: CRC-16 Polynominal $A001,
 * Start value: $FFFF
 */
public final class CRC16Tools {

    //private ctor
    private CRC16Tools() {
    }

    /**
     * Following procedure has to be followed:
     *  1. CRC register is initialsed to $FFFF.
     *  2. First eight-bit char is XORed with the LSB of the CRC register (the CRC then stored \
     *     in the CRC register)
     *  3. CRC register is shifted right by 1 bit with MSB left as 0; LSB will beogged out and checked:
     *      3.1 if LSB was 1, XOR with the Polynominal $A001.
     *      3.2 if LSB was 0, repeat step 3.
     *  4. Steps 3. and 2. are repeated for each of the next EIGHT bits.
     *  5. Next eight-bit char is XORed with the current CRC register value., An continue at step 3.
     *  6. Once all the char are processed, the final contents of the CRC register will be the CRC value.
     *  7. When the CRC is sent or received in a message, the low-order byte (LSB) is sent first followed by the high-order byte
     *     (MSB).
     * @param aData MUST be Array with length > 2.
     * @return true for valid CRC, else false.
     */
    public static boolean checkCRC(ByteBuffer aData) {
        int crcLocal = 0xFFFF;

        // Stops with two bytes left, which are read as the received CRC; fewer than two remaining
        // bytes makes the reads below throw BufferUnderflowException.
        while (aData.remaining() > 2) {
            // get data and clean
            int data = aData.get() & 0xFF;
            crcLocal = crc16Char(data, crcLocal);
        }
        // get crc
        int crcRemote = aData.get() & 0xFF;
        // The CRC arrives low byte first, so bytes 0x34, 0x12 give 0x1234.
        crcRemote = crcRemote + ((aData.get() & 0xFF) << 8);

        return crcLocal == crcRemote;
    }

    /**
     * @param aData arrayBuffer to calculate crc.
     * @return the calculated CRC16
     * @see CRC16Tools#checkCRC(ByteBuffer aData) for further information.
     */
    public static int calculateCRC(ByteBuffer aData) {
        int crcLocal = 0xFFFF;
        while (aData.remaining() > 0) {
            int data = aData.get() & 0xFF;
            crcLocal = crc16Char(data, crcLocal);
        }
        return crcLocal;
    }

    /**
     * Calculates the 16 bit crc from one character.
     * @param aData char data to calc.
     * @param aCrc Current read crc-value.
     * @return New CRC.
     */
    private static int crc16Char(int aData, int aCrc) {
        int crc = aCrc;
        crc = crc ^ aData;
        for (int i = 0; i < 8; i++) {
            int alt = crc & 0x0001;
            // The value stays within 16 bits, since input bytes are masked to 0..255 and 0xA001
            // fits 16 bits.
            crc = crc >>> 1;
            if (alt == 1) {
                crc = crc ^ 0xA001;
            }
        }
        return crc;
    }

    /**
     * Completes the buffer by CRC at last position.
     * Will also increase the limit of the buffer to the new end, containing data + crc.
     * Before the crc is added, the buffer will be flipped to prepare for crc calculation.
     *
     * @param aBuffer to complete with CRC.
     */
    public static void insertCRCToBuffer(ByteBuffer aBuffer) {
        // Flip sets the limit to the old write position, so only bytes written so far are hashed.
        aBuffer.flip();
        int crc = 0xffff;
        while (aBuffer.hasRemaining()) {
            crc = crc16Char(aBuffer.get() & 0xFF, crc);
        }
        // After the flip the position equals the limit, so raising the limit by two places the CRC
        // right after the data; capacity must hold those two bytes or limit() throws.
        aBuffer.limit(aBuffer.limit() + 2);
        // Low byte first, the order checkCRC reads it back.
        aBuffer.put((byte) (crc & 0xff));
        aBuffer.put((byte) ((crc & 0xff00) >> 8));
    }
}
