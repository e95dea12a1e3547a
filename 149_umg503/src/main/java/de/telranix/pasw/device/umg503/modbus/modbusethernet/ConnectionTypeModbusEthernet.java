/*
 * Connects a UMG503 over Modbus Ethernet by layering the common UMG503 services and the Modbus
 * Ethernet registrations onto the shared base connection type. All instances share one combined
 * registrator, and setupServices simply hands the device to it.
 */
package de.telranix.pasw.device.umg503.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg503.modbus.base.ServiceRegistrator;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory
{

	/**
	 * Built once per class load; the common registrator is added before the Ethernet one, and both
	 * singletons are reused across all connections.
	 */
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusEthernetRegistrator.getInstance()).build();


	public ConnectionTypeModbusEthernet()
	{
		super();
	}


	@Override
	public void setupServices(IDevice device)
	{
		// Delegates entirely to the combined registrator, so the device receives both the UMG503
		// and the Ethernet registrations.
		SERVICE_REGISTRATOR.setUpServices(device);
	}


	@Override
	public Optional<String> getSocketFactoryType()
	{
		// Requests no particular socket factory type.
		return Optional.empty();
	}

}
