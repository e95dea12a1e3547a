/*
 * Reads a device's identity data over Modbus and rejects devices whose serial number falls outside
 * the accepted prefixes. readDeviceInfo must run before the getters return anything other than -1.
 * It reads serial number, hardware release and MAC address in one block, and it reads the firmware
 * release only after the serial check passes.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.SerialNumberHelper;
import de.telranix.pasw.device.prodata2.modbus.services.systeminfo.SerialNumberFormatter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DeviceVersionInfo {

    private static final int SERENUMRADIX = 10000;
    /**
     * These are the accepted results of serial / 1,000,000: 14, plus 0 when SerialNumberHelper
     * allows a zero serial number. The set is built once at class load, so the helper setting is
     * fixed from then on.
     */
    private static final Set<Integer> VALIDSERENUM;

    static {
        final Set<Integer> set = new HashSet<>(2);
        set.add(14);
        if (SerialNumberHelper.isSerialNumberZeroAllowed()) {
            set.add(0);
        }
        VALIDSERENUM = Collections.unmodifiableSet(set);
    }

    private int m_Serenum = -1;
    private int m_FWRelease = -1;
    private int m_HWRelease = -1;
    private long m_MacAddress = -1;
    private final IDevice m_Device;

    public DeviceVersionInfo(IDevice device) {
        this.m_Device = device;
    }

    private void clearInfo() {
        m_Serenum = -1;
        m_FWRelease = -1;
        m_HWRelease = -1;
    }

    public void readDeviceInfo() throws IOException {
        clearInfo();

        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            ByteBuffer bbuffer = ByteBuffer.allocate(100);
            // The buffer holds 100 bytes, but the limit restricts this read to 28. The values are
            // taken with absolute gets at offsets 0, 16 and 20, so they do not depend on the
            // buffer position.
            bbuffer.limit(28);
            bbuffer.position(0);
            modbusService.readData((short) 100, bbuffer, null);
            m_Serenum = bbuffer.getInt(0);
            m_HWRelease = bbuffer.getShort(16);
            m_MacAddress = bbuffer.getLong(20);
            // Example: serial 14123456 gives 14123456/10000 = 1412, then 1412/100 = 14, which is
            // accepted. Serial 15123456 gives 15 and throws, which leaves the firmware release at
            // -1.
            if (!VALIDSERENUM.contains(m_Serenum / SERENUMRADIX / 100)) {
                throw new WrongSerialNumberException(getSerenumString(m_Serenum));
            } else {
                bbuffer.clear();
                bbuffer.limit(2);
                bbuffer.position(0);
                modbusService.readData((short) 157, bbuffer, null);
                m_FWRelease = bbuffer.getShort(0);
            }

        } finally {
            modbusService.closeService();
        }
    }

    public static String getSerenumString(int serenum) {
        return SerialNumberFormatter.getSerenumString(serenum);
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
