/*
 * Declares the callback that fills one kind of configuration item from device values read through
 * a Modbus service.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloader;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Loader interface to get configuration items from device
 *
 */
@FunctionalInterface
public interface IConfigDeviceLoaderModbus {
    /**
     * The implementations shown clear and re-limit inBuffer before every read, so its incoming
     * position and limit do not matter.
     */
    void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException;
}
