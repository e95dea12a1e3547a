/*
 * Supplies the Modbus Ethernet connection type for this device: setupServices registers the
 * device-specific services and then the Modbus Ethernet services through one shared registrator,
 * and no socket factory type is requested.
 */
package de.telranix.pasw.device.umg103plus.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plus.modbus.baseimpl.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

	/**
	 * Built once and shared by every instance; the registrators run in the order they are added
	 * here.
	 */
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusEthernetRegistrator.getInstance())
			.build();

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		return Optional.empty();
	}

}
