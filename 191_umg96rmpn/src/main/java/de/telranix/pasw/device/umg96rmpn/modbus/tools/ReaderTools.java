package de.telranix.pasw.device.umg96rmpn.modbus.tools;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.devicedescription.DeviceInformation;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Allgemeine Hilfsfunktionen zum lesen von Modbus Adressen aus dem Device
 *
 */
public final class ReaderTools {

    private ReaderTools() {
        // Instance prevention
    }

    /**
     * Konvertiert den Puffer in Java Strings
     *
     * @param srcbuffer Eingabe Puffer
     * @return Java String
     */
    public static String buffer2string(ByteBuffer srcbuffer) {

        // Copies into a new buffer so the caller's buffer is left unchanged; only bytes before the
        // first zero are decoded, e.g. 41 42 00 43 gives limit 2 and "AB".
        ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
        buffer.limit(srcbuffer.limit());

        for (int i = 0; i < srcbuffer.limit(); i++) {
                // Absolute get and put leave both positions at 0, so decode reads from the start.
                buffer.put(i, srcbuffer.get(i));
                if (srcbuffer.get(i) == 0) {
                    buffer.limit(i);
                    break;
                }
        }

        CharBuffer cbuffer = DeviceInformation.getDeviceCharset().decode(buffer);
        // trim also drops leading and trailing spaces, so a blank-padded field yields an empty
        // string.
        return cbuffer.toString().trim();
    }

    /**
     * Konvertiert die String in den Puffer
     *
     * @param string Eingabe String
     * @param destbuffer Puffer mit Byte Arrays
     */
    public static void string2buffer(String string, ByteBuffer destbuffer) {
        // Null or empty clears the whole field up to its limit without moving the position.
        if (string == null || string.isEmpty()) {
                for (int i = 0; i < destbuffer.limit(); i++) {
                    destbuffer.put(i, (byte) 0);
                }
        } else {
                ByteBuffer bbuffer = DeviceInformation.getDeviceCharset().encode(string);
                byte[] bytearray = bbuffer.array();
                // Copies at most limit bytes, so a longer encoding is cut off at the field size.
                destbuffer.put(bytearray, 0, Math.min(destbuffer.limit(), bytearray.length));

                while (destbuffer.hasRemaining()) {
                    destbuffer.put((byte) 0);
                }
        }
    }

    /**
     * Liest einen String aus der Modbus Adresse im Device
     *
     * @param modbusService Modbus Schnittstelle
     * @param modbusaddr Modbus Adresse zum lesen
     * @param maxlength Maximallänge
     * @return String der gelesen wurde
     * @throws IOException Ausnahme aus Modbus Schnittstelle
     */
    public static String readStringFromDevice(IModbusService modbusService, int modbusaddr, int maxlength) throws IOException {
        ByteBuffer inbuffer = ByteBuffer.allocate(maxlength);

        modbusService.readData((short) modbusaddr, inbuffer, null);
        return buffer2string(inbuffer);
    }

    /**
     * Speichert einen String in der Modbus Adresse des Devices
     *
     * @param modbusService ModBus Schnittstelle
     * @param modbusaddr Modbus Adresse zum Schreiben
     * @param maxlength Maximal Länge
     * @param string String zum schreiben
     * @throws IOException Ausnahme der Schnittstelle
     */
    public static void saveStringToDevice(IModbusService modbusService, int modbusaddr, int maxlength, String string) throws IOException {
        ByteBuffer outbuffer = ByteBuffer.allocate(maxlength);

        string2buffer(string, outbuffer);
        modbusService.sendData((short) modbusaddr, outbuffer, null);
    }

}
