/*
 * Saves configuration items to the device. It hands each item that supports Modbus the shared
 * service, one 300-byte buffer reused across every save, and the caller's save state. Items decide
 * for themselves what to write.
 */
package de.telranix.pasw.device.umg20cm.modbus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigSaver;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 *  Configuration Saver using IModbusService
 */
public class ConfigSaverModbus implements IConfigSaver {

  private final ByteBuffer m_ByteBuffer;
  private final IModbusService m_ModbusService;

  public ConfigSaverModbus(IModbusService modbusService) {
    m_ModbusService = modbusService;
    // Allocated once and passed to every item, so an item must not rely on buffer contents from an
    // earlier save.
    m_ByteBuffer = ByteBuffer.allocate(300);
  }

  @Override
  public void saveConfigItem(IConfigurationItem configItem, Task task, ConfigSaveState configSaveState) throws IOException {
    // Any other kind of item is ignored, and the save state passes through unchanged to the item.
    if (configItem instanceof IConfigModbus) {
      ((IConfigModbus) configItem).saveConfig(m_ModbusService, m_ByteBuffer, task, configSaveState);
    }
  }
}
