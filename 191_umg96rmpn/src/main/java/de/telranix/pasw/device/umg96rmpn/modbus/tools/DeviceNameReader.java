/*
 * Reads and writes the device name as a fixed 64-byte block at Modbus register 0x635C through the
 * given IModbusService. ReaderTools converts between bytes and text: reading stops at the first
 * zero byte and trims, and writing cuts the encoded name to 64 bytes and pads the rest with zeros.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.tools;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Liest und schreibt den Gerätenamen aus dem Device
 *
 */
public class DeviceNameReader {

    private static final int DEVICENAMEREG = 0x635C;
    private static final int MAXSIZEDEVNAME = 64;

    public static int getMaxSizeDevName() {
            return MAXSIZEDEVNAME;
    }

    public static String readDeviceName(IModbusService modbusService) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(MAXSIZEDEVNAME);
        modbusService.readData((short) DEVICENAMEREG, bbuffer, null);
        return ReaderTools.buffer2string(bbuffer);
    }

    public static void sendDeviceName(IModbusService modbusService, String deviceName) throws IOException {
        ByteBuffer outbuffer = ByteBuffer.allocate(MAXSIZEDEVNAME);
        outbuffer.clear();
        outbuffer.limit(MAXSIZEDEVNAME);
        // An empty or null name sends 64 zero bytes, and names longer than 64 encoded bytes are
        // truncated.
        ReaderTools.string2buffer(deviceName, outbuffer);
        modbusService.sendData((short) DEVICENAMEREG, outbuffer, null);
    }

}
