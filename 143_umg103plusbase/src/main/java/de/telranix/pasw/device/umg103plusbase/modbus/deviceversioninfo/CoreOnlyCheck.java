package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class CoreOnlyCheck {

    private CoreOnlyCheck() {
    }

    /**
     * Checks whether the device runs in core-only mode.
     *
     * @param modbusService modbus service
     * @param bbuffer byte buffer used for reading data from device through passed
     * modbus serice
     * @return whether device runs in core-only mode
     * @throws IOException if communication failed
     */
    public static boolean checkForCoreOnlyRun(IModbusService modbusService, ByteBuffer bbuffer) throws IOException {
        // An unknown state code makes the fetcher return null. That compares unequal here, so the
        // result is false instead of an exception.
        return DeviceStateFetcher.retrieveRunState(modbusService, bbuffer) == DeviceState.CORE_ONLY;
    }
}
