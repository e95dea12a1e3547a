package de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg96pa.devicemodule.DeviceModule;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Tool to read Version-infos of the UMG(-Scan)-Device such as
 * its serialnumber.
 */
public class DeviceVersionInfo
{
    /**
     * Splits the serial number into two four-digit halves, e.g. 43001234 gives 4300 and 1234.
     */
    private static final int SERENUMRADIX = 10_000;
    /** Divisor to separate serial-number components */
    private static final int SERENUM_RADIX_FIRSTPART = 100;
    /**
     * A serial number is accepted when serenum / 10000 / 100 is in this set, e.g. 43001234 / 10000
     * / 100 = 43.
     */
    private static final Set<Integer> VALIDSERENUM = Collections.singleton(Integer.valueOf(43));
    /* Auxiliary variable to identify/describe the range of FW-versions starting from which one could use the DeviceModule-info properly */
    private static final int FW_MINVERSION_MODULE_SUPPORT = 113;

    private Optional<Integer> m_Serenum = Optional.empty();
    private Optional<Integer> m_FWRelease = Optional.empty();
    private Optional<Integer> m_BLRelease = Optional.empty();
    private Optional<Integer> m_HWRelease = Optional.empty();
    private Optional<IDeviceModule> m_DeviceModule = Optional.empty();
    private Optional<Integer> m_ModuleSerialNumber = Optional.empty();
    private Optional<Integer> m_ModuleFWRelease = Optional.empty();
    private Optional<Boolean> m_ModuleComError = Optional.empty();

    private final IDevice m_Device;

    /**
     * Construction of a VersionInfo-tool to extracts infos like serial-number out of a m_Device.
     *
     * @param device The device from which the infos shall be read
     */
    public DeviceVersionInfo(final IDevice device)
    {
        m_Device = device;
    }

    /**
     * Auxiliary-method to identify/describe the range of FW-versions starting from which one could use the DeviceModule-info properly
     * @return Minimum Firmware release-number
     */
    public static int getFwMinVersionModuleSupport()
    {
        return FW_MINVERSION_MODULE_SUPPORT;
    }

    /**
     * Clear available infos by regenerate [empty] references
     */
    private void clearInfo()
    {
        m_Serenum = Optional.empty();
        m_FWRelease = Optional.empty();
        m_HWRelease = Optional.empty();
        m_BLRelease = Optional.empty();

        m_DeviceModule = Optional.empty();
        m_ModuleSerialNumber = Optional.empty();
        m_ModuleFWRelease = Optional.empty();
        m_ModuleComError = Optional.empty();
    }


    /**
     * Read of device-settings via modbus.
     *
     * @throws IOException on communication failure
     */
    public void readDeviceInfo() throws IOException
    {
        // Cleared first so no value from an earlier call survives a failed read. Fields read
        // before the failure hold new values; the rest stay empty.
        clearInfo();

        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try
        {
            readDeviceInfo(modbusService);
        }
        finally
        {
            // The close sits in finally so the service is released even when a read throws.
            modbusService.closeService();
        }
    }

    private void readDeviceInfo(final IModbusService modbusService) throws IOException
    {
        final ByteBuffer bbuffer = ByteBuffer.allocate(200);
        // NOTE: bbuffer is restricted to the number of bytes requested
        //serenumber
        bbuffer.limit(4);
        modbusService.readData((short)911, bbuffer, null);
        // An absolute read at index 0, independent of the buffer position.
        final int sereNum = bbuffer.getInt(0);
        if(!VALIDSERENUM.contains(sereNum/SERENUMRADIX/SERENUM_RADIX_FIRSTPART)
            && !isDeviceInBootload( sereNum ))
        {
            // When this is thrown, m_Serenum stays empty and no version registers are read.
            throw new WrongSerialNumberException( getSerialNumberString(sereNum) );
        }
        m_Serenum = Optional.of(sereNum);
        // read the versions
        bbuffer.clear();
        // clear() restores the full capacity as limit; the limit set here makes the next read
        // request four bytes, covering two registers.
        bbuffer.limit(4);
        modbusService.readData( (short)20003, bbuffer, null);
        // Relative reads advance the position, so these two calls must stay in this order: the
        // first two bytes are the bootloader release, the next two the firmware release.
        m_BLRelease = fetchShortFromBuffer(bbuffer);
        m_FWRelease = fetchShortFromBuffer(bbuffer);
        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData( (short)20037, bbuffer, null);
        m_HWRelease = fetchShortFromBuffer(bbuffer);

        // fetch deviceModule-info (if supported)
        if ( m_FWRelease.get() >= FW_MINVERSION_MODULE_SUPPORT )
        {
            // Reached only from firmware release 113 on. m_FWRelease was set just above, so its
            // get() cannot fail.
            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData( (short)193, bbuffer, null);
            final int moduleCode=bbuffer.getShort();   // signed no conversion
            m_DeviceModule = DeviceModule.getByInteger(moduleCode);
        }
        else
        {
            m_DeviceModule = Optional.empty();
        }

        // Module details are read only for a module other than MODULE_NONE. An unknown code or
        // older firmware leaves the three module fields empty.
        if ( m_DeviceModule.filter( module -> !DeviceModule.MODULE_NONE.equals(module)).isPresent())
        {
            // device-module seems to exist: read additional versionInfo
            bbuffer.clear();
            bbuffer.limit(6);
            // Six bytes: a four-byte module serial number followed by a two-byte firmware release
            // that is read unsigned.
            modbusService.readData( (short)194, bbuffer, null);
            m_ModuleSerialNumber = Optional.of(bbuffer.getInt());
            m_ModuleFWRelease = Optional.of(bbuffer.getShort() & 0xffff);

            bbuffer.clear();
            bbuffer.limit(2);
            modbusService.readData( (short)199, bbuffer, null);
            // Only the value 1 counts as a communication error; any other value gives false.
            m_ModuleComError = Optional.of(1==bbuffer.getShort());   // signed no conversion
        }
    }


    /**
     * @param bBuffer buffer to read
     * @return read number
     */
    private Optional<Integer> fetchShortFromBuffer( final ByteBuffer bBuffer)
    {
        // Masking with 0xffff reads the register unsigned, e.g. bytes FF FF give 65535 instead of
        // -1.
        return Optional.of(bBuffer.getShort()&0xffff);
    }

    /**
     * @return FWRelease when firmware-release is read via modbus, empty otherwise
     */
    public Optional<Integer> getFWRelease()
    {
        return m_FWRelease;
    }

    /**
     * @return BLRelease when bootloader-release is read via modbus, empty otherwise
     */
    public Optional<Integer> getBLRelease()
    {
        return m_BLRelease;
    }

    /**
     * @return HWRelease when hardware-release is read via modbus, empty otherwise
     */
    public Optional<Integer> getHWRelease()
    {
        return m_HWRelease;
    }

    /**
     * @return Serenum when read via modbus, empty otherwise
     */
    public Optional<Integer> getSerenum()
    {
        return m_Serenum;
    }

    /**
     * @return Module-type if read via modbus
     */
    public Optional<IDeviceModule> getDeviceModule()
    {
        return m_DeviceModule;
    }

    public Optional<Integer> getModuleSerialNumber()
    {
        return m_ModuleSerialNumber;
    }

    public Optional<Integer> getModuleFWRelease()
    {
        return m_ModuleFWRelease;
    }

    public Optional<Boolean> getModuleComError()
    {
        return m_ModuleComError;
    }

    /**
     * @param serenum Pure numeric number of the serial-number
     * @return Human readable formated serial-number
     */
    public static String getSerialNumberString(final int serenum)
    {
        // For example, 43001234 formats as 4300-1234; each half is zero-padded to at least four
        // digits.
        return String.format( "%04d-%04d", serenum/SERENUMRADIX, serenum%SERENUMRADIX);
    }

    /**
     * Assumes Bootload-serial number for UMG
     *
     * @param serenum The serial number
     * @return true, when Serial number indicates device bootloader mode
     */
    private static boolean isDeviceInBootload( final int serenum )
    {
        final int BOOT_CONST_0 = 170000000;
        // Only this exact value counts as bootloader mode, and it lets readDeviceInfo skip the
        // prefix check.
        return serenum == BOOT_CONST_0;
    }
}
