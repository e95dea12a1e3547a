/*
 * Loads configuration items over Modbus by dispatching each item on the interface it implements.
 * Items needing device info receive the DeviceInfoHolder. Plain UMG96RM items receive only the
 * service. The one 300-byte buffer created in the constructor is handed to every item this loader
 * processes.
 */
package de.telranix.pasw.device.umg96rm.modbus.configuration;

import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.configuration.declarations.IConfigLoader;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigLoaderModbus implements IConfigLoader {

	private final DeviceInfoHolder m_DeviceInfoHolder;
	private final ByteBuffer m_ByteBuffer;
	private final IModbusService m_ModbusService;

	public ConfigLoaderModbus(final DeviceInfoHolder deviceInfoHolder, final IModbusService modbusService) {
		m_DeviceInfoHolder = deviceInfoHolder;
		m_ModbusService = modbusService;

		// This buffer is allocated once and reused for every item, so items share its position and
		// contents between calls.
		m_ByteBuffer = ByteBuffer.allocate(300);
	}

	@Override
	public void loadConfigItem(final IConfigurationItem configItem, final Task task) throws IOException {
		// The Modbus interface is tested first, so an item implementing both interfaces takes this
		// branch. Items matching neither interface are skipped without error.
		if (configItem instanceof IConfigUMG96RMModbus) {
			((IConfigUMG96RMModbus) configItem).loadConfig(m_DeviceInfoHolder, m_ModbusService, m_ByteBuffer, task);

		} else if (configItem instanceof IConfigUMG96RM) {
			((IConfigUMG96RM) configItem).loadConfig(m_ModbusService, m_ByteBuffer, task);
		}
	}
}
