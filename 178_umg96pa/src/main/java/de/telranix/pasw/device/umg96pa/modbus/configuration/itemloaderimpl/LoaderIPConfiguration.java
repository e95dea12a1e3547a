/*
 * Reads the device network settings in one 18-byte (nine-register) Modbus block starting at
 * register 0x83. The block is decoded in a fixed order from the shared buffer: IP address, subnet
 * mask, gateway, the first name server, and finally an address-mode register. Each value becomes
 * an initial value of the IIPConfiguration item. An unrecognised address mode is stored as null.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemLoaderFactory;
import de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools.IPConfigUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class LoaderIPConfiguration implements IConfigDeviceLoaderModbus {

	private static final short MODBUS_REG_IP_SETTINGS = 0x83;

	/**
	 * Private, so instances come only from the factory.
	 */
	private LoaderIPConfiguration() {
	}

	/**
	 * Returns modbus address for {@link LoaderIPConfiguration}
	 * 
	 * @return modbus address
	 */
	public static Short getModbusRegIPSettings() {
		// Exposes the fixed start register so that other code can address the same block.
		return MODBUS_REG_IP_SETTINGS;
	}

	/**
	 * Returns ItemLoader factory for {@link LoaderIPConfiguration}
	 * 
	 * @return new ItemLoader factory
	 */
	public static IItemLoaderFactory<IIPConfiguration> getFactory() {
		return new LoaderFactory();
	}

	private static class LoaderFactory implements IItemLoaderFactory<IIPConfiguration> {

		@Override
		public Class<IIPConfiguration> getItemClass() {
			return IIPConfiguration.class;
		}

		@Override
		public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
			// The loader keeps no state, so the device and load parameters are not used.
			return new LoaderIPConfiguration();
		}

	}

	@Override
	public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
			List<String> errMessages) throws IOException {

		// Loading is skipped when the configuration has no IIPConfiguration item.
		if (config.hasConfigurationItem(IIPConfiguration.class)) {
			IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);

			inBuffer.clear();
			// Nine registers: the four addresses and then the address-mode register.
			inBuffer.limit(18);

			modbusService.readData(MODBUS_REG_IP_SETTINGS, inBuffer, null);

			// The order of these calls must match the register layout, because each call decodes
			// from the shared buffer in sequence.
			ipConfig.getIPAddress().setInitialValue(IPAddress.createIPAddress(inBuffer));
			ipConfig.getSubnetMask().setInitialValue(IPAddress.createIPAddress(inBuffer));
			ipConfig.getGateway().setInitialValue(IPAddress.createIPAddress(inBuffer));
			ipConfig.getNameServer(0).setInitialValue(IPAddress.createIPAddress(inBuffer));

			// Only the low byte of the mode register is used; for example, 0x0102 gives mode code
			// 2, and an unknown code becomes null.
			ipConfig.getAddressMode()
					.setInitialValue(IPConfigUtils.findAddressMode(inBuffer.getShort() & 0x00FF).orElse(null));
		}

	}

}
