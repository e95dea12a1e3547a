package de.telranix.pasw.device.umg20cm.modbus.configuration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Configuration item that can be loaded and saved using modbus.
 */
public interface IConfigModbus {
    /**
     * Loads configuration from modbus register.
     * 
     * @param modbusService modbus service to use for reading
     * @param bbuffer buffer to use for reading and writing
     * @param task if provided the status can be updated
     * @throws IOException if reading from the device fails
     */
    void loadConfig(IModbusService modbusService, ByteBuffer bbuffer, Task task) throws IOException;

    /**
     * Saves configuration to modbus register
     * 
     * @param modbusService modbus service to use for writing
     * @param bbuffer buffer to use for reading and writing
     * @param task if provided the status can be updated
     * @param configSaveState state of the save operation
     * @throws IOException if writing to the device fails
     */
    void saveConfig(IModbusService modbusService, ByteBuffer bbuffer, Task task, ConfigSaveState configSaveState) throws IOException;
}
