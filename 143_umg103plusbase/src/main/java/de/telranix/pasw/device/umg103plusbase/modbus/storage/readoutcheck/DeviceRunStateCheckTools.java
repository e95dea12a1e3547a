package de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.CoreOnlyCheck;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Checks the replies of a storage read-out for a device that left its regular run state.
 */
public final class DeviceRunStateCheckTools {

    /**
     * Record indexes the device sends when the read-out ends regularly.
     */
    private static final int NO_MORE_DATA = -1;
    private static final int NO_DATA_FOR_REQUESTED_INTERVAL = -3;

    private DeviceRunStateCheckTools() {
    }

    /**
     * Looks at the record index at the start of a reply (without moving the buffer position). A
     * missing index or a negative one that does not end the read-out is irregular; then the run
     * state is read from the device.
     *
     * @param recvBuffer the reply of the device, positioned at its start
     * @param modbusService the Modbus service to read the run state with
     * @throws DeviceInCoreException if the device runs in core-only mode
     * @throws IOException if the run state could not be read
     */
    public static void checkForDeviceIrregularity(ByteBuffer recvBuffer, IModbusService modbusService) throws IOException {
        if (isIrregularReply(recvBuffer) && CoreOnlyCheck.checkForCoreOnlyRun(modbusService, ByteBuffer.allocate(10))) {
            throw new DeviceInCoreException();
        }
    }

    private static boolean isIrregularReply(ByteBuffer recvBuffer) {
        if (recvBuffer.remaining() < Integer.BYTES) {
            return true;
        }
        int recordIndex = recvBuffer.getInt(recvBuffer.position());
        return recordIndex < 0 && recordIndex != NO_MORE_DATA && recordIndex != NO_DATA_FOR_REQUESTED_INTERVAL;
    }
}
