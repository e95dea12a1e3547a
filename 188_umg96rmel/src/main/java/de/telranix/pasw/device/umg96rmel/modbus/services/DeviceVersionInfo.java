/*
 * Reads the device's firmware release, hardware release, serial number and MAC address over Modbus
 * into fields, and rejects devices whose serial number prefix is not accepted. readDeviceInfo
 * first resets every field to -1. It then reads 12 bytes starting at register 750, validates the
 * serial number and finally reads 8 bytes starting at register 783. Any field not reached before a
 * failure keeps the value -1.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.SerialNumberHelper;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.SerialNumberFormatter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DeviceVersionInfo {

    /**
     * Accepted serial number prefixes: 24, plus 0 only when SerialNumberHelper allows it.
     */
    private static final Set<Integer> VALIDSERENUM;

    private static final int SERENUMRADIX = 10000;

    protected int m_Serenum = -1;

    private int m_FWRelease = -1;

    protected int m_HWRelease = -1;

    protected long m_MacAddress = -1;

    protected final IDevice m_Device;

    static {
        final Set<Integer> set = new HashSet<>(2);
        set.add(24);
        // serial number prefix 0 is only accepted where explicitly allowed
        if (SerialNumberHelper.isSerialNumberZeroAllowed()) {
          set.add(0);
        }
        VALIDSERENUM = Collections.unmodifiableSet(set);
    }

    public DeviceVersionInfo(final IDevice device) {
        m_Device = device;
    }

    protected void clearInfo() {
        m_Serenum = -1;
        m_FWRelease = -1;
        m_HWRelease = -1;
        m_MacAddress = -1;
    }

    public void readDeviceInfo() throws IOException {
        clearInfo();

        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            final ByteBuffer bbuffer = ByteBuffer.allocate(100);
            // Only 12 of the 100 allocated bytes are requested; the values below are read with
            // absolute gets at fixed offsets, so bytes 4 to 7 are not used.
            bbuffer.limit(12);
            bbuffer.position(0);
            modbusService.readData(
                    (short) 750,
                    bbuffer,
                    null);

            // FW-Release as UNSIGNED16
            m_FWRelease = bbuffer.getShort(0) & 0xFFFF;
            // HW-Release as SIGNED16
            m_HWRelease = bbuffer.getShort(2);
            // Serenum as UNSIGNED32
            m_Serenum = bbuffer.getInt(8);

            // Validation runs before the MAC read, so a rejected serial number leaves the MAC
            // address at -1.
            validateSerialNumber();

            // clear resets the position to 0, so the relative getLong reads the first 8 bytes of
            // the second response.
            bbuffer.clear();
            bbuffer.limit(8);
            modbusService.readData(
                    (short) 783,
                    bbuffer,
                    null);

            // Mac as UNSIGNED48
            m_MacAddress = bbuffer.getLong();
        } finally {
            // The service is closed whether the reads succeed or throw.
            modbusService.closeService();
        }
    }

    protected void validateSerialNumber() throws WrongSerialNumberException {
        // The prefix is the serial number divided by 1,000,000 in integer steps; for example,
        // 24123456 / 10000 / 100 = 24, which is accepted, while 25123456 gives 25 and throws. An
        // unread -1 gives 0, which passes only when a zero prefix is allowed.
        if (!VALIDSERENUM.contains(m_Serenum / SERENUMRADIX / 100)) {
            throw new WrongSerialNumberException(SerialNumberFormatter.getSerenumString(m_Serenum));
        }
    }

    public int getFWRelease() {
        return m_FWRelease;
    }

    public int getSerenum() {
        return m_Serenum;
    }

    public int getHWRelease() {
        return m_HWRelease;
    }

    public long getMacAddress() {
        return m_MacAddress;
    }
}
