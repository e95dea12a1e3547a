package de.telranix.pasw.device.umg96el.modbus.services;

import com.vdurmont.semver4j.Semver;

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

/**
 * DeviceVersionInfo holds the version informations from the device
 * and provides this informations.
 */
public class DeviceVersionInfo extends de.telranix.pasw.device.umg96rmel.modbus.services.DeviceVersionInfo {

    /**
     * Prefix check divides by this and then by 100, so the prefix is serenum / 1,000,000. Example:
     * 68123456 / 10000 = 6812, then / 100 = 68.
     */
    public static final int SERENUMRADIX = 10000;
    public static final Set<Integer> VALIDSERENUM;

    static {
        // Capacity 2 holds both possible entries.
        final Set<Integer> set = new HashSet<>(2);
        set.add(68); //0x44
        // Prefix 0 is accepted only when the helper allows serial number zero.
        if (SerialNumberHelper.isSerialNumberZeroAllowed()) {
            set.add(0);
        }
        // Read-only, so callers cannot widen the accepted prefixes.
        VALIDSERENUM = Collections.unmodifiableSet(set);
    }

    /**
     * Register addresses. Each Modbus register is 16 bits, so the reads below use buffers of 2, 4
     * or 8 bytes to span 1, 2 or 4 registers.
     */
    public static final short MODUBUS_REG_APP_FW_VERSION_MAJOR = 743;
    public static final short MODUBUS_REG_APP_FW_VERSION_MINOR = 744;
    public static final short MODUBUS_REG_APP_FW_VERSION_PATCH = 745;
    public static final short MODUBUS_REG_SERIAL_NUMBER = 754;
    public static final short MODUBUS_REG_HARDWARE_RELEASE = 751;
    public static final short MODUBUS_REG_MAC_ADDRESS = 783;

    /**
     * Defaults to "0.0.0", so the getter never returns null, even before any read.
     */
    private Semver m_FWRelease = new Semver("0.0.0");

    public DeviceVersionInfo(IDevice device) {
        super(device);
    }

    /**
     * Read all Device Info's from the UMG96EL.
     *
     * @throws IOException If something goes wrong during I/O operations
     */
    @Override
    public void readDeviceInfo() throws IOException {
        // Resets earlier values first. If a read below throws, the fields not yet read keep their
        // cleared values.
        clearInfo();

        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            m_FWRelease = readDeviceSemver(MODUBUS_REG_APP_FW_VERSION_MAJOR, MODUBUS_REG_APP_FW_VERSION_MINOR, MODUBUS_REG_APP_FW_VERSION_PATCH);
            m_HWRelease = readHardwareRelease();
            m_Serenum = readSerialNumber();
            // Must come after the serial number is read. If validation throws, the MAC address is
            // not read.
            validateSerialNumber();
            m_MacAddress = readMacAddress();
        } finally {
            // Each helper also closes the service in its own finally; this close runs on failure
            // as well.
            modbusService.closeService();
        }
    }

    /**
     * Returns the FW-Release of the device.
     *
     * @return the FW-Release of the device
     */
    public Semver getFWReleaseSemver() {
        return m_FWRelease;
    }

    /**
     * logic of the validate the serial number of the UMG96EL.
     *
     * @param validSerenum a set of valid serial number prefixes.
     * @param SereNumRadix divisor applied before taking the prefix
     * @param serenum the serial number to check
     * @throws WrongSerialNumberException if the prefix is not valid
     */
    public void validateSerialNumberLogic(Set<Integer> validSerenum, int SereNumRadix, int serenum) throws WrongSerialNumberException {
        // Integer division. A serial number with the top bit set is negative as an int, so its
        // prefix is negative and is always rejected.
        if (!validSerenum.contains(serenum / SereNumRadix / 100)) {
            throw new WrongSerialNumberException(SerialNumberFormatter.getSerenumString(serenum));
        }
    }

    /**
     * Validate the serial number of the UMG96EL. The serial number must start with 68.
     *
     * @throws WrongSerialNumberException if the serial number is not valid
     */
    @Override
    protected void validateSerialNumber() throws WrongSerialNumberException {
        validateSerialNumberLogic(VALIDSERENUM, SERENUMRADIX, getSerenum());
    }

    /**
     * Clear all device informations.
     */
    @Override
    protected void clearInfo() {
        super.clearInfo();
        // Same default as the field initializer.
        m_FWRelease = new Semver("0.0.0");
    }

    /**
     * Read the Releas from the Device as Semver (major.minor.patch).
     *
     * @param majorReg register of the major version
     * @param minorReg register of the minor version
     * @param patchReg register of the patch version
     * @return the release as Semver
     */
    public Semver readDeviceSemver(short majorReg, short minorReg, short patchReg) throws IOException {

        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {

            // ByteBuffer is big-endian by default, matching Modbus register byte order. getShort
            // reads from the current position, so readData must leave the position at the start.
            ByteBuffer bbufferMajor = ByteBuffer.allocate(2);
            modbusService.readData(majorReg, bbufferMajor, null);

            ByteBuffer bbufferMinor = ByteBuffer.allocate(2);
            modbusService.readData(minorReg, bbufferMinor, null);

            ByteBuffer bbufferPatch = ByteBuffer.allocate(2);
            modbusService.readData(patchReg, bbufferPatch, null);

            // Example: registers 2, 1, 0 give "2.1.0". Values are signed shorts, so a register of
            // 0x8000 or above prints as a negative number.
            return new Semver(String.format("%s.%s.%s", bbufferMajor.getShort(), bbufferMinor.getShort(), bbufferPatch.getShort()));
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Read the Serialnumber from the Device.
     *
     * @return the SerialNumber
     */
    public int readSerialNumber() throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            // Four bytes span two registers and are read as one big-endian int.
            ByteBuffer bbuffer = ByteBuffer.allocate(4);
            modbusService.readData(MODUBUS_REG_SERIAL_NUMBER, bbuffer, null);
            return bbuffer.getInt();
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Read the Hardware release from the Device.
     *
     * @return the Hardwarerelease
     */
    private int readHardwareRelease() throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            ByteBuffer bbuffer = ByteBuffer.allocate(2);
            modbusService.readData(MODUBUS_REG_HARDWARE_RELEASE, bbuffer, null);
            // Sign-extended to int: a register of 0x8000 or above gives a negative value, which
            // SystemInfoService then leaves out of its map.
            return bbuffer.getShort();
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Read the MAC address from the Device.
     *
     * @return the MAC address
     */
    private long readMacAddress() throws IOException {
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            // Eight bytes span four registers and are read as one big-endian long.
            ByteBuffer bbuffer = ByteBuffer.allocate(8);
            modbusService.readData(MODUBUS_REG_MAC_ADDRESS, bbuffer, null);
            return bbuffer.getLong();
        } finally {
            modbusService.closeService();
        }
    }

}
