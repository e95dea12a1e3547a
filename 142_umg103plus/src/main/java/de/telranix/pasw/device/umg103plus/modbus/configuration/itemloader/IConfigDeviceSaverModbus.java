/*
 * Declares the callback for saving one kind of configuration item to the device through a Modbus
 * service, with the same parameters as the loader.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Interface to save configuration items to device
 *
 */
@FunctionalInterface
public interface IConfigDeviceSaverModbus {
    /**
     * It has the same four parameters and IOException as loadDeviceConfig, so one buffer and one
     * error list can be passed in either direction.
     */
    void saveDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException;
}
