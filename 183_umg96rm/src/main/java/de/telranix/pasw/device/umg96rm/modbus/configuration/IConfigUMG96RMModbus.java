/*
 * Declares load and save for configuration items that need the DeviceInfoHolder rather than just
 * the Modbus service. The caller supplies the shared byte buffer and the task.
 */
package de.telranix.pasw.device.umg96rm.modbus.configuration;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.deviceinfo.DeviceInfoHolder;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IConfigUMG96RMModbus {

	void loadConfig(final DeviceInfoHolder deviceInfoHolder, final IModbusService modbusService, final ByteBuffer byteBuffer, final Task task) throws IOException;

	void saveConfig(final DeviceInfoHolder deviceInfoHolder, final IModbusService modbusService, final ByteBuffer byteBuffer, final Task task) throws IOException;
}
