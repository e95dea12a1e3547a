package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class DeviceStateFetcher {

    private final static int MODBUS_REG_DEVICE_RUNSTATE = 20000;

    private DeviceStateFetcher() {
    }

    /**
     * Returns the run state read from the device.
     *
     * @param modbusService
     *            modbus service
     * @param bbuffer
     *            byte buffer used for reading data from device through passed
     *            modbus serice
     * @return detected state, null if the state code is unknown
     * @throws IOException
     *             if communication failed
     */
    public static DeviceState retrieveRunState(IModbusService modbusService, ByteBuffer bbuffer) throws IOException {
        bbuffer.clear();
        bbuffer.limit(2);
        modbusService.readData((short) MODBUS_REG_DEVICE_RUNSTATE, bbuffer, null);
        // The signed register value is compared against the codes 1, 2 and 6.
        int stateCode = bbuffer.getShort();
        for (DeviceState state : DeviceState.values()) {
            if (stateCode == state.getValue()) {
                return state;
            }
        }
        // Unknown codes give null, so callers must handle null before calling hasLevelAtLeast.
        return null;
    }
}
