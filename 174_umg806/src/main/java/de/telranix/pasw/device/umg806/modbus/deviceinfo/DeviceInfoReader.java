/*
 * Reads identity data from a device over Modbus and packs it into an IDeviceInfo: serial number,
 * firmware and hardware versions, and a colon-separated hex string from a six-byte read. From
 * firmware 2.0.30 on, it also reads a device type string and fails with WrongDeviceTypeException
 * if that string differs from the device's unique name. The public entry gets the Modbus service,
 * delegates to the private reader and closes the service afterwards.
 */
package de.telranix.pasw.device.umg806.modbus.deviceinfo;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class DeviceInfoReader {

    /**
     * Semver compares each component numerically, so 2.0.9 sorts before 2.0.30.
     */
    public static final Semver FIRMWARE_VERSION_2_0_30 = new Semver("2.0.30");
    public static final Semver FIRMWARE_VERSION_2_0_31 = new Semver("2.0.31");
    public static final Semver FIRMWARE_VERSION_2_0_32 = new Semver("2.0.32");

    public static IDeviceInfo readDeviceInfo(final IDevice device) throws IOException {
        final IModbusService modbusService = device.getService(IModbusService.class);
        String deviceType = device.getDeviceInformation().getUniqueName();
        try {
            return readDeviceInfo(modbusService, deviceType);
        } finally {
            // Runs on success and on any exception, including a wrong device type.
            modbusService.closeService();
        }
    }

    private static IDeviceInfo readDeviceInfo(IModbusService modbusService, String deviceType) throws IOException {
        final ByteBuffer bbuffer = ByteBuffer.allocate(50);
        bbuffer.clear();
        // The first read fills 16 bytes: a 4-byte serial, a 2-byte firmware word, and the hardware
        // word at absolute index 14; ByteBuffer reads big-endian by default.
        bbuffer.limit(16);
        modbusService.readData((short) 0x038F, bbuffer, null);
        // -- Serial Number
        final int serenum = bbuffer.getInt();
        // -- Firmware-Version
        final short fwversion = bbuffer.getShort();
        // Bits 15-12 give major, 11-8 minor and 7-0 patch; for example, 0x2020 decodes to 2.0.32.
        final int major = (fwversion >> 12) & 0xFF;
        final int minor = (fwversion >> 8) & 0x0F;
        final int patch = (fwversion) & 0xFF;
        // Checked before the second read, so a mismatch aborts without reading the address bytes.
        checkDeviceTypeIfNeeded(modbusService, fwversion, deviceType);
        // -- Hardware-Version
        final short hwVersion = bbuffer.getShort(14);
        // For example, 0x0102 yields hardware version "1.2".
        final int majorHWVersion = (hwVersion >> 8) & 0xFF;
        final int minorHWVersion = (hwVersion) & 0xFF;
        // -- MAC Adresse
        final ByteBuffer macBbuffer = ByteBuffer.allocate(6);
        macBbuffer.clear();
        macBbuffer.limit(6);
        modbusService.readData((short) 0x7631, macBbuffer, null);
        final String bytesToHex = bytesToHex(macBbuffer);
        // The serial is printed unsigned, so 0xFFFFFFFF gives "4294967295" rather than "-1".
        return DeviceInfo.builder()
                .serenum(Integer.toUnsignedString(serenum))
                .firmwareVersionMajor(major)
                .firmwareVersionMinor(minor)
                .firmwareVersionPatch(patch)
                .macAddress(bytesToHex)
                .hardwareVersion(majorHWVersion + "." + minorHWVersion)
                .build();
    }

    final private static char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    /**
     * Reads limit() bytes relatively from the current position and writes two lowercase hex digits
     * per byte joined by colons; the trailing colon is cut, so 0x0A, 0xFF gives "0a:ff".
     */
    private static String bytesToHex(ByteBuffer buffer) {
        char[] hexChars = new char[buffer.limit() * 3];
        for (int j = 0; j < buffer.limit(); j++) {
            int v = buffer.get() & 0xFF;
            hexChars[j * 3] = HEX_ARRAY[v >>> 4];
            hexChars[j * 3 + 1] = HEX_ARRAY[v & 0x0F];
            hexChars[j * 3 + 2] = ':';
        }
        return new String(hexChars).substring(0, hexChars.length - 1);
    }

    private static void checkDeviceTypeIfNeeded(final IModbusService modbusService, final short fwversion,
            String deviceType) throws IOException {
        final int major = (fwversion >> 12) & 0xFF;
        final int minor = (fwversion >> 8) & 0x0F;
        final int patch = (fwversion) & 0xFF;

        final Semver currentFirmwareVersion = new Semver(String.format("%d.%d.%d", major, minor, patch));
        // -- Modbus Geräte vor 2.0.30 unterstützen noch kein Register 0x39A ab 2.0.30
        // werden die ersten 16 Zeichen aus dem Register 0x39A ausgelesen
        if (FIRMWARE_VERSION_2_0_30.compareTo(currentFirmwareVersion) <= 0) {
            final ByteBuffer bbuffer = ByteBuffer.allocate(50);
            bbuffer.clear();
            bbuffer.limit(16);
            modbusService.readData((short) 0x039A, bbuffer, null);
            String calledDeviceType = buffer2string(bbuffer);
            // Exact, case-sensitive comparison with the device's unique name.
            if (!deviceType.equals(calledDeviceType)) {
                throw new WrongDeviceTypeException(deviceType);
            }
        }
    }

    private static String buffer2string(ByteBuffer srcbuffer) {
        // Uses absolute gets and puts, so the source position is untouched; the first zero byte
        // sets the limit, dropping it and everything after, and whitespace is trimmed after
        // ISO-8859-1 decoding.
        final ByteBuffer buffer = ByteBuffer.allocate(srcbuffer.limit());
        buffer.limit(srcbuffer.limit());

        for (int i = 0; i < srcbuffer.limit(); i++) {
            buffer.put(i, srcbuffer.get(i));
            if (srcbuffer.get(i) == 0) {
                buffer.limit(i);
                break;
            }
        }
        return StandardCharsets.ISO_8859_1.decode(buffer).toString().trim();
    }
}
