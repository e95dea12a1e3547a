/*
 * Reads the serial number, firmware release and hardware release from fixed Modbus registers of a
 * device and packs them into an immutable DeviceFWAndHWInfo. readDeviceVersionInfo gets the
 * device's Modbus service, delegates to readDeviceInfo, and closes the service in a finally block
 * even when a read throws. readDeviceInfo reuses one buffer across the three reads, and each read
 * sets the limit to the width it needs.
 */
package de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.persistence.api.base.IDeviceVersionInfo;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceVersionInfo implements IDeviceVersionInfo {

    public static final int SERIAL_NUMBER_REGISTER = 0xfc00;
    public static final int HARDWARE_REGISTER = 0xFC82;
    public static final int FIRMWARE_REGISTER = 0xFC84;

    /**
     * Splits the serial number into two four-digit groups, so 12345678 is formatted as 1234-5678.
     */
    private static final int SERENUMRADIX = 10000;

    private final IDevice m_Device;

    public DeviceVersionInfo(IDevice device) {
        this.m_Device = device;
    }

    @Override
    public void readDeviceInfo() throws IOException {
        this.readDeviceVersionInfo(); //TODO: Where do we need the result?
    }

    public IDeviceFWAndHWInfo readDeviceVersionInfo() throws IOException {
        // Modbus Zugang vom Device holen
        IModbusService modbusService = this.m_Device.getService(IModbusService.class);
        try {
            return this.readDeviceInfo(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * A caller that passes its own service keeps ownership of it, because this method does not
     * close it.
     */
    public IDeviceFWAndHWInfo readDeviceInfo(IModbusService modbusService) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(12);
        // Casting to short wraps addresses above 0x7FFF into negative values, so 0xfc00 is passed
        // as -1024.
        int serialNumber = this.readInt((short) (SERIAL_NUMBER_REGISTER), bbuffer, modbusService);
        int fwRelease = this.readShort((short) (FIRMWARE_REGISTER), bbuffer, modbusService);
        int hwRelease = this.readShort((short) (HARDWARE_REGISTER), bbuffer, modbusService);

        return DeviceFWAndHWInfo.builder()
                .fWRelease(fwRelease)
                .hWRelease(hwRelease)
                .serialNumber(serialNumber)
                .build();

    }

    private int readInt(short register, ByteBuffer bbuffer, IModbusService modbusService) throws IOException {
        bbuffer.limit(4);
        modbusService.readData(register, bbuffer, null);
        int value = bbuffer.getInt(0);
        // Clearing resets position and limit, so the next read starts from a full-capacity buffer
        // and sets its own limit.
        bbuffer.clear();
        return value;
    }

    private int readShort(short register, ByteBuffer bbuffer, IModbusService modbusService) throws IOException {
        bbuffer.limit(2);
        modbusService.readData(register, bbuffer, null);
        // getShort sign-extends, so a register value of 0x8000 or more becomes a negative int.
        int value = bbuffer.getShort();
        bbuffer.clear();
        return value;
    }

    public static String formatSerialNumberString(int serenum) {
        return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
    }
}
