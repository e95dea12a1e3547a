package de.telranix.pasw.device.prodata2.modbus.configuration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * IConfigModbus ist das Interface fuer Modbus. Im loadConfig und saveConfig wird die Konfiguration
 * geladen bzw. gespeichert.
 *
 */
public interface IConfigModbus {

    /**
     * Schreibt die Konfiguration ueber den Modbus-Service.
     *
     * @param modbusService
     * @param buffer
     * @param task
     * @throws IOException
     */
    void saveConfig(IModbusService modbusService, ByteBuffer buffer, Task task) throws IOException;

    /**
     * Liest die Konfiguration ueber den Modbus-Service.
     *
     * @param modbusService
     * @param buffer
     * @param task
     * @throws IOException
     */
    void loadConfig(IModbusService modbusService, ByteBuffer buffer, Task task) throws IOException;
}
