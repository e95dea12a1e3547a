package de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * This class creates helper methods reading strings from a buffer and writing strings into a buffer and back.
 * The methods will be reused by modbus communication with the device.
 *
 *
 */
public final class ReaderTools {
    private ReaderTools() {
        // Do not instantiate.
    }

    /** Device stores strings as ISO_8859_1 */
    private static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;
    /** 0 is the character to mark the end of the string */
    private static final byte CHAR_TERMINATOR = 0;

    /**
     * Transfer the contents of a ByteBuffer with following byte 0 into a string without byte 0.
     * @param srcbuffer
     * @return string
     */
    public static String buffer2string(final ByteBuffer srcbuffer) {
        // Copies into a fresh buffer with absolute get/put, so the position of srcbuffer is left
        // unchanged. Bytes from 0 up to its limit are scanned.
        ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
        buffer.limit(srcbuffer.limit());
        for (int i = 0; i < srcbuffer.limit(); i++) {
            buffer.put(i, srcbuffer.get(i));
            // The terminator is copied, but the limit is then cut to its index, so decoding stops
            // just before it. Without a 0 byte, all bytes up to the limit are decoded.
            if (srcbuffer.get(i) == CHAR_TERMINATOR) {
                buffer.limit(i);
                break;
            }
        }
        CharBuffer cbuffer = DEVICE_CHARSET.decode(buffer);
        // trim() also drops leading and trailing blanks and control characters left over from
        // device padding.
        return cbuffer.toString().trim();
    }

    /**
     * Transfers a string into a buffer with maximum end character = byte 0, filled with 0 after.and end character 0
     * @param string    the string with a max length
     * @param destbuffer
     */
    public static void string2buffer(final String string, final ByteBuffer destbuffer) {
        // A null or empty string writes only zero bytes.
        if (Strings.isNullOrEmpty(string)) {
            for (int i = 0; i < destbuffer.limit(); i++) {
                destbuffer.put((byte)0);
            }
        } else {
            // Characters not representable in ISO-8859-1 are replaced by the charset's replacement
            // byte.
            ByteBuffer bufferWithString = DEVICE_CHARSET.encode(string);
            byte[] bytearray = new byte[bufferWithString.limit()];
            bufferWithString.get(bytearray);

            // Input longer than the limit is truncated.
            destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
            while (destbuffer.hasRemaining()) {
                destbuffer.put((byte)0);
            }
            // Forces a terminator into the last byte even when the string filled the buffer. So at
            // most limit-1 characters survive, e.g. limit 8 with "ABCDEFGHIJ" gives "ABCDEFG\0".
            destbuffer.put(destbuffer.limit() - 1, (byte)0);
        }
    }

    /**
     * Reads a bytearray from the device and transfer this into a string
     * @param modbusService Modbus service
     * @param inbuffer
     * @param modbusReg modbus register
     * @param bytesToRead   number of bytes to read
     */
    public static String readStringFromDevice(final IModbusService modbusService, final ByteBuffer inbuffer,
            final int modbusReg, final int bytesToRead) throws IOException {
        inbuffer.clear();
        // The read covers exactly bytesToRead bytes from index 0, and bytesToRead must not exceed
        // the buffer's capacity.
        inbuffer.limit(bytesToRead);
        // The register number is narrowed to short.
        modbusService.readData((short)modbusReg, inbuffer, null);
        return ReaderTools.buffer2string(inbuffer);
    }

    /**
     * Sends a string to the device
     * @param modbusService Modbus service
     * @param outbuffer  buffer for the data to send
     * @param modbusReg modbus register
     * @param maxLengthString  max length of the sent string
     * @param string the string to send
     */
    public static void sendStringToDevice(final IModbusService modbusService, final ByteBuffer outbuffer,
            final short modbusReg, final int maxLengthString, final String string) throws IOException {
        outbuffer.clear();
        outbuffer.limit(maxLengthString);
        string2buffer(string, outbuffer);
        // string2buffer fills up to the limit, so flip sends all maxLengthString bytes, padding
        // included, starting from index 0.
        outbuffer.flip();
        modbusService.sendData(modbusReg, outbuffer, null);
    }
}
