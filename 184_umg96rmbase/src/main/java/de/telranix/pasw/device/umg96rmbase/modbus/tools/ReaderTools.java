package de.telranix.pasw.device.umg96rmbase.modbus.tools;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public final class ReaderTools {

    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

    /**
     * Helper class for Reader
     * <li>buffer2string</li>
     * <li>string2buffer</li>
     * <li>readStringFromDevice</li>
     * <li>saveStringToDevice</li>
     */
    private ReaderTools() {
        // NOOP Helper Class
    }

    /**
     * convert a given ByteBuffer into String
     *
     * @param srcbuffer ByteBuffer to read
     * @return String converted from the ByteBuffer
     */
    public static String buffer2string(ByteBuffer srcbuffer) {
        // create clone of buffer
        ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
        buffer.limit(srcbuffer.limit());
        // The copy stops at the first NUL byte, and the limit excludes it and everything after it.
        // For example, bytes 'A','B',0,'C' give "AB". Absolute access leaves the source position
        // untouched.
        for (int i = 0; i < srcbuffer.limit(); i++) {
            buffer.put(i, srcbuffer.get(i));
            if (srcbuffer.get(i) == 0x00) {
                buffer.limit(i);
                break;
            }
        }

        // ISO-8859-1 maps each byte to exactly one char. Decoding starts at position 0, because
        // the absolute puts never moved it.
        CharBuffer cbuffer = DEVICE_CHARSET.decode(buffer);

        // Leading and trailing spaces and control characters are dropped.
        return cbuffer.toString().trim();
    }

    /**
     * store the given String into the ByteBuffer
     *
     * @param string String to store
     * @param destbuffer ByteBuffer to store the string
     */
    public static void string2buffer(String string, ByteBuffer destbuffer) {
        if (string != null && !string.isEmpty()) {
            ByteBuffer bbuffer = DEVICE_CHARSET.encode(string);
            byte[] bytearray = bbuffer.array();
            // At most limit bytes are copied, so longer strings are cut off. Characters outside
            // ISO-8859-1 are replaced by the encoder.
            destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));
            // Relative puts advance the position, and the rest up to the limit is filled with
            // zeros.
            while (destbuffer.hasRemaining()) {
                destbuffer.put((byte) 0);
            }
        } else {
            // write empty string
            for (int i = 0; i < destbuffer.limit(); i++) {
                // For a null or empty string, zeros are written by absolute index, so here the
                // position does not move.
                destbuffer.put(i, (byte) 0);
            }
        }

    }

    /**
     * read a String from the Device
     *
     * @param modbusService Modbus Connection
     * @param modbusaddr modbusAddress
     * @param maxlength max Length of String in bytes
     * @return String from device
     * @throws IOException in case of communication problems
     */
    public static String readStringFromDevice(IModbusService modbusService, int modbusaddr, int maxlength) throws IOException {

        // maxlength bytes are requested. The result ends at the first NUL or after maxlength
        // bytes.
        ByteBuffer inbuffer = ByteBuffer.allocate(maxlength);
        modbusService.readData((short) modbusaddr, inbuffer, null);
        return ReaderTools.buffer2string(inbuffer);

    }

    /**
     * save the String to the Device
     *
     * @param modbusService Modbus Connection
     * @param modbusaddr modbusAddress
     * @param maxlength max Length of String in bytes
     * @param string String to store
     * @throws IOException in case of communication problems
     */
    public static void saveStringToDevice(IModbusService modbusService, int modbusaddr, int maxlength, String string) throws IOException {

        ByteBuffer outbuffer = ByteBuffer.allocate(maxlength);
        // The string is zero-padded or cut to maxlength bytes before it is sent.
        ReaderTools.string2buffer(string, outbuffer);
        modbusService.sendData((short) modbusaddr, outbuffer, null);

    }
}
