package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.util.Optional;

/**
 * Interface for classes that read / write config items from / to the device.
 */
public interface IConfigitemSerializer {

    /**
     * Write the configuration to the device.
     *
     * @param configuration The configuration from wich data should be
     * serialized
     * @param modbusService An interface through wich data can be transfered to the device
     * @return an error message, if any
     * @throws IOException
     */
    Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException;

    /**
     * Read configuration from device and store it in the provided configuration
     * container.
     *
     * @param configuration The configuration that should be filled with data
     * from the device
     * @param modbusService An interface through wich data can be transfered
     * @return an error message, if any
     * @throws IOException
     */
    Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException;
}
