package de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo;

import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTools;
import de.telranix.pasw.device.core.modbus.api.exceptions.ModbusExceptionTypes;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Set;

/**
 * Static helper. Allows to check if a device runs in boot loader mode.<p>
 *
 * A register shows if the device runs in boot loader mode.<br>
 * Devices without this register answer with an illegal data address.
 * This case is reported by {@link DeviceRunState#NO_BOOTLOADER_SUPPORTED} 
 */
public final class DeviceRunStateCheck {

    // no instances here
    private DeviceRunStateCheck() {
    }


    /**
     * Allows to check if a device runs in boot loader mode.<p>
     *
     * Devices without the run state register answer with an illegal data address.
     * This case is reported by {@link DeviceRunState#NO_BOOTLOADER_SUPPORTED}
     *
     * @param modbusService the service used to read the run state register
     * @return the run state of the device
     * @throws java.io.IOException if reading fails for another reason than a missing register
     */
    public static Set<DeviceRunState> retrieveDeviceRunMode(final IModbusService modbusService) throws IOException{
        try {
            final ByteBuffer readBuffer = ByteBuffer.allocate(20); //Allocate bigger buffer, but limit to two to read only one short value.
            readBuffer.limit(2);
            modbusService.readData((short) 20000, readBuffer, null);
            // getShort reads the two bytes big-endian, which is ByteBuffer's default. Only the
            // value 1 means boot loader mode: bytes 0x00 0x01 give 1, and any other value counts
            // as application mode.
            return readBuffer.getShort() == 1 ? EnumSet.of(DeviceRunState.DEVICE_IN_BOOTLOADER_MODE) : EnumSet.of(DeviceRunState.DEVICE_IN_APPLICATION_MODE);
        }
        //The register is not available on every device.
        catch (final IOException ioExc) {
            // Only an illegal-data-address answer is absorbed here. The result then holds both
            // NO_BOOTLOADER_SUPPORTED and DEVICE_IN_APPLICATION_MODE, so callers testing for
            // application mode still see true.
            if (ModbusExceptionTools.isAcceptedModbusException(ioExc, EnumSet.of(ModbusExceptionTypes.ILLEGAL_DATA_ADDRESS)) != null) {
                return EnumSet.of(DeviceRunState.NO_BOOTLOADER_SUPPORTED,DeviceRunState.DEVICE_IN_APPLICATION_MODE);
            }
            //Rethrow all other exceptions that are not the expected modbus exception.
            else {
                throw ioExc;
            }
        }
    }
}
