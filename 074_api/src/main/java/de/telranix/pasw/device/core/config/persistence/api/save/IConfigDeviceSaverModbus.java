/*
 * Single-method contract, usable as a lambda, for writing a configuration to a device over Modbus;
 * both saver factories hand out instances of it.
 */
package de.telranix.pasw.device.core.config.persistence.api.save;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Interface used to save device items to the devices
 *
 */
@FunctionalInterface
public interface IConfigDeviceSaverModbus {
    
    /**
     * Unlike IConfigSaver, it returns no per-item result, so failures surface only as IOException.
     */
    void saveDeviceConfig(IConfiguration config, IModbusService smms, ByteBuffer buffer,
            List<String> regAct) throws IOException;
    
    
}
