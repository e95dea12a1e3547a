/*
 * Reads the connected device's clock for the clock check: each call borrows the device's Modbus
 * service, lets TimeReader fetch the device time in seconds, and releases the service afterwards.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.modbus.timesetting.TimeReader;

import java.io.IOException;

public class ClockCheckService extends BaseService implements IClockCheckService {
    /**
     * Constructor.
     */
    public ClockCheckService(IDevice device) {
        super(device);
    }

    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            return TimeReader.readDeviceTime(modbusService);
        } finally {
            // This runs even when the read throws, so a failed read still releases the Modbus
            // service before the IOException reaches the caller.
            modbusService.closeService();
        }
    }
}
