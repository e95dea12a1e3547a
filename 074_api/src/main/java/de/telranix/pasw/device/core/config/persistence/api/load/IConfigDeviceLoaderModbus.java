/*
 * Single-method contract, usable as a lambda, for loading a configuration from a device over
 * Modbus; both loader factories hand out instances of it.
 */
package de.telranix.pasw.device.core.config.persistence.api.load;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Interface used to load a configuration from device
 *
 */
@FunctionalInterface
public interface IConfigDeviceLoaderModbus {
    
    /**
     * The caller supplies the service, buffer and list; read failures surface as IOException.
     */
    void loadDeviceConfig(IConfiguration config, IModbusService smms, ByteBuffer buffer,
            List<String> regAct) throws IOException;
    
    
}
