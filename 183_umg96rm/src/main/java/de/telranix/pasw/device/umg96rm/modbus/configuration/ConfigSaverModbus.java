/*
 * Saves configuration items over Modbus, mirroring ConfigLoaderModbus. The item's interface
 * decides whether it receives the whole DeviceInfoHolder or only the device. All items share the
 * 300-byte buffer allocated in the constructor.
 */
package de.telranix.pasw.device.umg96rm.modbus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigSaver;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigSaverModbus implements IConfigSaver {

    private final DeviceInfoHolder m_DeviceInfoHolder;
    private final ByteBuffer m_ByteBuffer;
    private final IModbusService m_ModbusService;

    public ConfigSaverModbus(final DeviceInfoHolder deviceInfoHolder, final IModbusService modbusService) {
        m_DeviceInfoHolder = deviceInfoHolder;
        m_ModbusService = modbusService;

        // The same buffer instance is passed to every saveConfig call, so its position and
        // contents carry over from one item to the next.
        m_ByteBuffer = ByteBuffer.allocate(300);
    }

    @Override
    public void saveConfigItem(final IConfigurationItem configItem, final Task task) throws IOException {
        // This check comes first, so an item implementing both interfaces is saved with the
        // holder. Unlike loading, the plain branch below still passes the device.
        if (configItem instanceof IConfigUMG96RMModbus) {
            ((IConfigUMG96RMModbus) configItem).saveConfig(m_DeviceInfoHolder, m_ModbusService, m_ByteBuffer, task);

        } else if (configItem instanceof IConfigUMG96RM) {
            ((IConfigUMG96RM) configItem).saveConfig(m_DeviceInfoHolder.getDevice(), m_ModbusService, m_ByteBuffer, task);
        }
    }
}
