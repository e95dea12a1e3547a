/*
 * Reads the device clock over Modbus and reports it in whole seconds. The Modbus service is
 * fetched from the device for this one read and closed afterwards.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.modbus.services.serialization.TimeSerializer;

import java.io.IOException;

/**
 * Service to read the device clock.
 */
public class ClockCheckService extends BaseService implements IClockCheckService {

    /** Constructor for creation */
    public ClockCheckService(IDevice device) {
        super(device);
    }

    @Override
    public long fetchDeviceTimeSeconds() throws IOException {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // Truncates rather than rounds, for example 12 999 ms gives 12 s.
            return TimeSerializer.readDeviceTimeMillis(modbusService) / 1000;
        } finally {
            // Runs even when the read throws. The null check keeps finally from failing a second
            // time when the device has no Modbus service.
            if (modbusService != null)
                modbusService.closeService();
        }
    }
}
