package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeReader;

import java.io.IOException;

/**
 * This class is used to return the current time of the clock on the device.
 *
 */
public class ClockCheckService extends BaseService implements IClockCheckService {

    public ClockCheckService(IDevice device) {
        super(device);
    }

    /**
     * Attempts to read the time from the device.
     *
     * @return the device time in seconds
     * @throws IOException
     */
    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        // The Modbus service is closed after every read, even when the read throws an IOException.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // The returned value is in seconds.
            return TimeReader.readDeviceTime(modbusService);
        } finally {
            modbusService.closeService();
        }
    }
}
