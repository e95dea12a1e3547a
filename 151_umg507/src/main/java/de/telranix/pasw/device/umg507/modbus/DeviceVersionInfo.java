package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg507.commons.BaseDeviceVersionInfo;
import de.telranix.pasw.device.umg507.configuration.UMG507StringTool;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceVersionInfo extends BaseDeviceVersionInfo
{
    /**
     * Instantiates a new device version info.
     *
     * @param device The related device
     */
    public DeviceVersionInfo(IDevice device)
    {
        super(device);
    }

    /**
     * Reads the device info.
     *
     * @throws IOException If the communication fails
     */
    public void readDeviceInfo() throws IOException
    {
        IModbusService modbusService = this.getDevice().getService(IModbusService.class);
        try
        {
            ByteBuffer bbBuffer       = ByteBuffer.allocateDirect(200);
            // Eleven registers (22 bytes) are read from here. Bytes 0-1 hold the firmware version,
            // bytes 2-5 the serial number and bytes 6-10 five hardware flags. The buffer is
            // big-endian, matching Modbus register order.
            final int FW_VERS    = 0x4690;    // Firmware version         (UINT16; 2Bytes)

            bbBuffer.limit(22);
            modbusService.readData((short)FW_VERS,bbBuffer, null);
            setFWRelease(bbBuffer.getShort(0));        // Firmware version

            int sereNum = bbBuffer.getInt(2);        // Serial number
            checkSerialNumber(sereNum);
            setSerialNumber(sereNum);

            int hwversion = 0;
            // Each nonzero flag byte sets bit i. For example, if bytes 6 and 8 are nonzero, the
            // hardware version is 0b101 = 5.
            for (int i = 0; i < 5; i++)                 // Hardware version (onBits shifted (1<<x))
            {
                if (bbBuffer.get(6 + i) != 0)
                    hwversion += (1 << i);
            }
            setHWVersion(hwversion);

            // Device name
            bbBuffer.clear();
            final int DEVICE_ID_START = 0x2B60;  // First register
            // 60 registers of 2 bytes each give 120 bytes.
            final short DEVICENAME_LENGTH = 60 * 2; // In byte

            bbBuffer.limit(DEVICENAME_LENGTH);
            modbusService.readData((short)DEVICE_ID_START,bbBuffer, null);
            setDeviceName(UMG507StringTool.buffer2string(bbBuffer));
        } finally
        {
            // Releases the Modbus service even when a read or checkSerialNumber throws.
            modbusService.closeService();
        }
    }
}
