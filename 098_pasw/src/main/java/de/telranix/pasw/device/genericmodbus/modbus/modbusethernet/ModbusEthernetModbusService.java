/*
 * Builds the Modbus service for an Ethernet device from the IModbusServiceProvider that
 * ServiceToolEthernet supplies. The provider is fetched once at class initialisation and shared by
 * all instances. Each constructor call asks it for a connector for the given device and for its
 * thread name provider, and hands both, with the device, to BaseModbusService.
 */
package de.telranix.pasw.device.genericmodbus.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusConnector;
import de.telranix.pasw.device.core.modbus.servicesupplier.IModbusServiceProvider;
import de.telranix.pasw.device.core.modbus.servicesupplier.IThreadNameProvider;
import de.telranix.pasw.device.genericmodbus.modbus.BaseModbusService;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ServiceToolEthernet;

import java.util.Optional;

public class ModbusEthernetModbusService extends BaseModbusService {

	private static final Optional<IModbusServiceProvider> SERVICE_PROVIDER = ServiceToolEthernet.getInstance().getServiceProvider();

	static {
		// Checked only when assertions are enabled; otherwise an absent provider goes unnoticed
		// here, and both finders pass null to the superclass.
		assert SERVICE_PROVIDER.isPresent() : "serviceProvider not present";
	}

	/**
	 * the constructor sets the device, the connector and the thread name
	 * provider from the ethernet service provider.
	 *
	 * @param device         - the device
	 */
	public ModbusEthernetModbusService(IDevice device) {
		super(device, findModbusConnector(device), findThreadNameProvider());
	}

	private static IModbusConnector findModbusConnector(IDevice device) {
		return SERVICE_PROVIDER.map(prov -> prov.createModbusConnector(device)).orElse(null);
	}

	private static IThreadNameProvider findThreadNameProvider() {
		return SERVICE_PROVIDER.map(prov -> prov.getThreadNameProvider()).orElse(null);
	}

}
