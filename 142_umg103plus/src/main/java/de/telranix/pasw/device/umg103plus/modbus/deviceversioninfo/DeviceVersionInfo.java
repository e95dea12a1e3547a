/*
 * Reads a device's serial number and its bootloader, firmware and hardware releases over Modbus,
 * and caches them in OptionalInt fields for the getters. Each public readDeviceInfo call first
 * empties all four fields, gets the Modbus service from the device, runs three reads, and closes
 * the service even when a read fails. The serial number is checked before anything else is read. A
 * wrong serial number stops the sequence with WrongSerialNumberException and leaves every field
 * empty.
 */
package de.telranix.pasw.device.umg103plus.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.OptionalInt;
import java.util.Set;

/** Holds device information (serial number, versions).
 */
public class DeviceVersionInfo
{

    /**
     * Splits the serial number into two four-digit halves; for example, 75101234 becomes 7510 and
     * 1234.
     */
    private static final int SERENUMRADIX = 10000;
    /**
     * Second divisor, applied to the first half so that only its leading digits are compared
     * against VALIDSERENUM.
     */
    private static final int SERENUM_RADIX_FIRSTPART = 10;
    
    private static final Set<Integer> VALIDSERENUM =  Collections.singleton(751);
    
    private OptionalInt m_Serenum = OptionalInt.empty();
    private OptionalInt m_FWRelease = OptionalInt.empty();
    private OptionalInt m_BLRelease = OptionalInt.empty();
    private OptionalInt m_HWRelease = OptionalInt.empty();
    private final IDevice m_Device;
    
    public DeviceVersionInfo(IDevice device)
    {
        m_Device = device;
    }

    private void clearInfo()
    {
        m_Serenum = OptionalInt.empty();
        m_FWRelease = OptionalInt.empty();
        m_HWRelease = OptionalInt.empty();
        m_BLRelease = OptionalInt.empty();
    }

    /**
     * If a later read throws, fields already set keep their values. For example, a failure during
     * the release reads leaves only the serial number present.
     */
    public void readDeviceInfo() throws IOException
    {
        clearInfo();
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try
        {
            readDeviceInfo(modbusService);
        }
        finally
        {
            modbusService.closeService();
        }
    }

    private void readDeviceInfo(IModbusService modbusService)throws IOException
    {
        ByteBuffer bbuffer = ByteBuffer.allocate(200);
        // Limits the read to 4 bytes for the serial number. It is read back as a big-endian int
        // from index 0, since the buffer keeps its default byte order.
        bbuffer.limit(4);
        modbusService.readData((short) 911, bbuffer, null);
        int sereNum = bbuffer.getInt(0);
        // Worked example: 75101234 / 10000 = 7510, then / 10 = 751, which is in VALIDSERENUM. Any
        // other prefix passes only for the single value isDeviceInBootload matches.
        if(!VALIDSERENUM.contains(sereNum/SERENUMRADIX/SERENUM_RADIX_FIRSTPART))
        {
            if (!isDeviceInBootload(sereNum))
                throw new WrongSerialNumberException(getSerialNumberString(sereNum));
        }
        m_Serenum = OptionalInt.of(sereNum);
        
        bbuffer.clear();
        bbuffer.limit(4);
        modbusService.readData((short)20003, bbuffer, null);
        // These are relative reads: the first short of the block becomes the bootloader release
        // and the second the firmware release, so swapping these two lines swaps the values.
        m_BLRelease = fetchShortFromBuffer(bbuffer);
        m_FWRelease = fetchShortFromBuffer(bbuffer);
        
        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData((short)20037, bbuffer, null);
        m_HWRelease = fetchShortFromBuffer(bbuffer);
    }

    private OptionalInt fetchShortFromBuffer(ByteBuffer bBuffer)
    {
        // Masking treats the register as unsigned; for example, a raw short of -1 becomes 65535.
        return OptionalInt.of(((int)bBuffer.getShort()) & 0xFFFF);
    }
    
    public OptionalInt getFWRelease()
    {
        return m_FWRelease;
    }
    
    public OptionalInt getBLRelease()
    {
        return m_BLRelease;
    }
    
    public OptionalInt getHWRelease()
    {
        return m_HWRelease;
    }
    
    public OptionalInt getSerenum()
    {
        return m_Serenum;
    }
    

    public static String getSerialNumberString(int serenum)
    {
        // Zero-pads both halves. For example, 75101234 gives "7510-1234" and 12345 gives
        // "0001-2345".
        return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
    }
    
    private static boolean isDeviceInBootload(int serenum)
    {
        return serenum == 170000000;
    }
}
