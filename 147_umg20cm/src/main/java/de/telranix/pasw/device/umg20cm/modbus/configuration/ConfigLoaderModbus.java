/*
 * Loads configuration items from the device. It hands each item that supports Modbus the shared
 * Modbus service and a single 300-byte buffer. The same buffer is reused by every load made
 * through this loader.
 */
package de.telranix.pasw.device.umg20cm.modbus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigLoader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Configuration Loader using IModbusService
 */
public class ConfigLoaderModbus implements IConfigLoader {

  private final ByteBuffer m_ByteBuffer;
  private final IModbusService m_ModbusService;

  public ConfigLoaderModbus(IModbusService modbusService) {
    m_ModbusService = modbusService;
    m_ByteBuffer = ByteBuffer.allocate(300);
  }

  @Override
  public void loadConfigItem(IConfigurationItem configItem, Task task) throws IOException {
    // Items that do not implement IConfigModbus are skipped without error, so nothing is loaded
    // for them.
    if (configItem instanceof IConfigModbus) {
      ((IConfigModbus) configItem).loadConfig(m_ModbusService, m_ByteBuffer, task);
    }

  }
}
