/*
 * Describes the device's Modbus Ethernet connection type. Setting up a device's services goes
 * through one static registrator that joins the device's own registrator with the generic Modbus
 * Ethernet registrator. The class also states that it has no socket factory type.
 */
package de.telranix.pasw.device.umg96s.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96s.modbus.ServiceRegistrator;

import java.util.Optional;

/**
 * ConnectionType Modbus.
 *
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ServiceRegistrator.getInstance())
			.addRegistrator(ModbusEthernetRegistrator.getInstance())
			.build();

	public ConnectionTypeModbusEthernet() {
	}

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		// An empty Optional means this connection type names no socket factory type.
		return Optional.empty();
	}
}
