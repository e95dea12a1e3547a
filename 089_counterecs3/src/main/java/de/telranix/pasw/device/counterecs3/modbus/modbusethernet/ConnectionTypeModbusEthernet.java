/*
 * Sets up a Modbus-over-Ethernet connection for a device by registering services through one
 * static registrator built from the shared Modbus registrator and the Ethernet-specific one.
 * setupServices hands the device to that registrator, and getSocketFactoryType reports no socket
 * factory type.
 */
package de.telranix.pasw.device.counterecs3.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.counterecs3.modbus.ModbusServiceRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.Optional;

/**
 * Connection type for Modbus Ethernet
 *
 */
public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

	
	/**
	 * Built once when the class loads and shared by every instance, so each device set up through
	 * this type gets the same registrator combination.
	 */
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ModbusServiceRegistrator.getInstance())
			.addRegistrator(ModbusEthernetRegistrator.getInstance()).build();
	
	
	public ConnectionTypeModbusEthernet() {
		super();
	}

	
	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}
	
	@Override
	public Optional<String> getSocketFactoryType() {
		return Optional.empty();  // standard implementation via IP
	}
}
