/*
 * Modbus-over-Ethernet connection type for this device. Service setup is delegated to one combined
 * registrator that joins this device's services with the Ethernet transport services. A copy
 * carries over only the connection string, and no socket factory type is supplied.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg20cm.modbus.declaration.IConnectionTypeModbusUMG20CM;
import de.telranix.pasw.device.umg20cmct6.modbus.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IConnectionTypeModbusUMG20CM, IServiceFactory {

	/**
	 * Built once per class and shared by every instance; the device registrator is added before
	 * the Ethernet transport registrator.
	 */
	private static final IServiceRegistrator SERVICE_REGISTRATOR = 	new ServiceRegistratorBuilder()
																			.addRegistrator(ServiceRegistrator.getInstance())
																			.addRegistrator(ModbusEthernetRegistrator.getInstance())
																			.build();
	
	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	/**
	 * Only the connection string is transferred; any other state of this object is not copied into
	 * the new one.
	 */
	@Override
	public IConnectionTypeBaseModbus createCopy() {
		ConnectionTypeModbusEthernet result = new ConnectionTypeModbusEthernet();
		result.setConnectionString(getConnectionString());
		return result;
	}

	/**
	 * Always empty, so no socket factory type is named by this connection type.
	 */
	@Override
	public Optional<String> getSocketFactoryType() {
		return Optional.empty();
	}

}
