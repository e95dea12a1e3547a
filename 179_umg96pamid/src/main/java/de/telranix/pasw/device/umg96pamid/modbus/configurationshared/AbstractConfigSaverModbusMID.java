/*
 * Saves a configuration to a device over its Modbus service while the two-byte value at address
 * 20005 is temporarily set to 0xFF. saveConfig reads the current value, writes 0xFF, runs the item
 * savers from the subclass's factory, writes the old value back and always closes the service.
 * Subclasses supply the saver factory and the lookup of save parameters.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configurationshared;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaver;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.persistence.save.ItemSaveErrorRegistry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public abstract class AbstractConfigSaverModbusMID implements IConfigSaver {

	private final IDevice m_Device;

	private final List<String> m_ErrMessages;

	public AbstractConfigSaverModbusMID(IDevice device, List<String> errMessages) {
		this.m_Device = device;
		this.m_ErrMessages = errMessages;
	}

	protected IDevice getDevice() {
		return m_Device;
	}

	@Override
	public Map<IConfigurationItem, Boolean> saveConfig(IConfiguration config) throws IOException {
		IModbusService modbusService = m_Device.getService(IModbusService.class);

		try {
			// Every item saver reuses this buffer too, but each write at 20005 clears it first, so
			// whatever a saver leaves in it does not matter.
			ByteBuffer outBuffer = ByteBuffer.allocate(300);

			// This read sits outside the inner try, so if it throws nothing is restored, though
			// the service is still closed.
			short actualActiveMIDExcptions = fetchActiveModbusExceptions(modbusService);
			try {
				activateAllModbusExceptions(modbusService, outBuffer);

				return saveConfigSecured(modbusService, outBuffer, config);
			} finally {
				// Runs even when a saver throws, writing back the value read before the save.
				restoreModbusExceptionState(modbusService, outBuffer, actualActiveMIDExcptions);
			}

		} finally {
			modbusService.closeService();
		}
	}

	private Map<IConfigurationItem, Boolean> saveConfigSecured(IModbusService modbusService, ByteBuffer outBuffer,
			IConfiguration config) throws IOException {

		Map<IConfigurationItem, Boolean> savedItems = new HashMap<>();

		ItemSaveErrorRegistry saveErrorRegistry = new ItemSaveErrorRegistry();

		// The registry goes into the subclass's parameters, and its per-item error state is what
		// hasItemBeenSaved reads after each save.
		Lookup saveParameters = getSaveParameters(saveErrorRegistry, modbusService);

		IConfigSaverFactory confSaverFactory = getConfigSaverFactory();

		// Only item types that the factory supports and the configuration contains are saved, in
		// the factory's order.
		for (Class<? extends IConfigurationItem> configItemClass : confSaverFactory.getSupportedItems()) {
			if (config.hasConfigurationItem(configItemClass)) {
				confSaverFactory.getSaver(m_Device, saveParameters, configItemClass).saveDeviceConfig(config,
						modbusService, outBuffer, m_ErrMessages);
				IConfigurationItem configurationItem = config.getConfigurationItem(configItemClass);

				savedItems.put(configurationItem, hasItemBeenSaved(saveErrorRegistry, configurationItem));
			}
		}
		return savedItems;
	}

	protected abstract IConfigSaverFactory getConfigSaverFactory();

	protected abstract Lookup getSaveParameters(ItemSaveErrorRegistry saveErrorRegistry,
			IModbusService modbusService) throws IOException;

	private boolean hasItemBeenSaved(ItemSaveErrorRegistry errorRegistry, IConfigurationItem configItem) {
		// No entry (null) or FALSE both count as saved; only TRUE marks the item as failed.
		return !Boolean.TRUE.equals(errorRegistry.getSaveErrorState(configItem));
	}

	private short fetchActiveModbusExceptions(IModbusService modbusService) throws IOException {
		ByteBuffer inBuffer = ByteBuffer.allocate(300);
		inBuffer.limit(2);
		modbusService.readData((short) 20005, inBuffer, null);
		// With the limit at 2, only two bytes are read; getShort decodes them big-endian, so the
		// bytes 0x01 0x02 give 258.
		return inBuffer.getShort();
	}

	private void restoreModbusExceptionState(IModbusService modbusService, ByteBuffer outBuffer,
			short actualActiveMIDExcptions) throws IOException {
		// restore modbus exception state
		activateModbusExceptions(modbusService, outBuffer, actualActiveMIDExcptions);
	}

	private void activateAllModbusExceptions(IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
		activateModbusExceptions(modbusService, outBuffer, (short) 0xFF);
	}

	private void activateModbusExceptions(IModbusService modbusService, ByteBuffer outBuffer,
			short desiredActiveExceptions) throws IOException {

		outBuffer.clear();
		outBuffer.putShort(desiredActiveExceptions);
		// After flip the limit is 2 and the position is 0, so sendData gets exactly the two bytes
		// just written.
		outBuffer.flip();
		modbusService.sendData((short) 20005, outBuffer, null);
	}
}
