/*
 * Loads configuration items over Modbus by handing each item that implements IConfigModbus the
 * Modbus service, a working buffer and the task; other items are skipped without error.
 */
package de.telranix.pasw.device.prodata2.modbus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.prodata2.configuration.declarations.IConfigLoader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigLoaderModbus implements IConfigLoader {

    private final ByteBuffer m_ByteBuffer;
    private final IModbusService m_ModbusService;

    public ConfigLoaderModbus(IModbusService modbusService) {
        m_ModbusService = modbusService;
        // One 300-byte buffer is allocated per loader and passed to every item, so items reuse it
        // rather than each allocating their own.
        m_ByteBuffer = ByteBuffer.allocate(300);
    }

    @Override
    public void loadConfigItem(IConfigurationItem configItem, Task task) throws IOException {
        if (configItem instanceof IConfigModbus) {
            ((IConfigModbus)configItem).loadConfig(m_ModbusService, m_ByteBuffer, task);
        }
    }
}
