/*
 * Reads the serial number, firmware release, Modbus version and hardware release of an ABB device
 * through its Modbus service and keeps each one as an Optional string. Callers run readDeviceInfo
 * and then use the getters. Fields not yet read, or not reached before a read failed, stay empty.
 */
package de.telranix.pasw.device.abb.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

/**
 * Version informations of <code>ABB</code> device.
 */
public class DeviceVersionInfo {

    private static final Charset DEVICE_CHARSET = StandardCharsets.ISO_8859_1;
    
    private Optional<String> m_Serenum;
    private Optional<String> m_FWRelease;
    private Optional<String> m_ModbusVersion;
    private Optional<String> m_HWRelease;
    
    private final IDevice m_Device;

    public DeviceVersionInfo(IDevice device) {
        m_Serenum = Optional.empty();
        m_FWRelease = Optional.empty();
        m_ModbusVersion = Optional.empty();
        m_HWRelease = Optional.empty();
        m_Device = device;
    }
    
    private void clearInfo() {
        m_Serenum = Optional.empty();
        m_FWRelease = Optional.empty();
        m_ModbusVersion = Optional.empty();
        m_HWRelease = Optional.empty();
    }
    
    /**
     * Old values are cleared first, and the Modbus service is closed even when a read throws.
     * Fields read before the failure keep their values.
     */
    public void readDeviceInfo() throws IOException {
        clearInfo();
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            readDeviceInfo(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    private void readDeviceInfo(IModbusService modbusService) throws IOException {
        // One 200-byte buffer is reused for every read; before each read it is cleared and its
        // limit is set to that read's byte count: 4, 16, 2 and then 12.
        ByteBuffer bbuffer = ByteBuffer.allocate(200);

        bbuffer.limit(4);
        modbusService.readData((short) -30464, bbuffer, null);
        // Absolute getInt reads big-endian, which is ByteBuffer's default order, so the bytes 00
        // 00 01 00 give "256".
        m_Serenum = Optional.of(String.format("%d", bbuffer.getInt(0)));

        bbuffer.clear();
        bbuffer.limit(16);
        modbusService.readData((short) -30456, bbuffer, null);
        m_FWRelease = Optional.ofNullable(buffer2string(bbuffer));

        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData((short) -30448, bbuffer, null);
        // Masking with 0xFF keeps bytes above 127 from turning negative; bytes 3 and 10 give
        // "3.10".
        int majorVersion = bbuffer.get() & 0xFF;
        int minorVersion = bbuffer.get() & 0xFF;
        m_ModbusVersion = Optional.of(String.format("%d.%d", majorVersion, minorVersion));

        bbuffer.clear();
        bbuffer.limit(12);
        modbusService.readData((short) -30368, bbuffer, null);
        m_HWRelease = Optional.ofNullable(buffer2string(bbuffer));
    }

    /**
     * The zero byte's index becomes the limit before the copy is decoded as ISO-8859-1 and
     * trimmed. For example, 'V', '2', 0, 'x' give "V2", and with no zero byte the whole limit is
     * decoded.
     */
    private static String buffer2string(ByteBuffer srcbuffer) {
         // cut the string at the first zero byte
        ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
        buffer.limit(srcbuffer.limit());
        for (int i = 0; i < srcbuffer.limit(); i++) {
            buffer.put(i, srcbuffer.get(i));
            if (srcbuffer.get(i) == 0) {
                buffer.limit(i);
                break;
            }
        }
        return DEVICE_CHARSET.decode(buffer).toString().trim();
    }

    public Optional<String> getFWRelease() {
        return m_FWRelease;
    }

    public Optional<String> getModbusVersion() {
        return m_ModbusVersion;
    }

    public Optional<String> getHWRelease() {
        return m_HWRelease;
    }

    public Optional<String> getSerenum() {
        return m_Serenum;
    }
}
