/*
 * Connects a UMG503 over Modbus RTU by combining the common UMG503 service registrations with the
 * RTU ones, and reports a fixed set of serial baud rates that the device supports.
 */
package de.telranix.pasw.device.umg503.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg503.modbus.base.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory
{

	/**
	 * Filled once in the static block and never changed afterwards.
	 */
	private static final Set<Integer> BAUDRATES;
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().addRegistrator(ServiceRegistrator.getInstance()).addRegistrator(ModbusRTURegistrator.getInstance()).build();


	static {
		// LinkedHashSet keeps insertion order, so callers iterating the set see the rates from
		// 9600 up to 115200 in ascending order.
		Set<Integer> baudrates = new LinkedHashSet<>(5);
		baudrates.add(9600);
		baudrates.add(19200);
		baudrates.add(38400);
		baudrates.add(57600);
		baudrates.add(115200);
		// The unmodifiable wrapper stops callers from changing the shared set; an add on the
		// returned set throws UnsupportedOperationException.
		BAUDRATES = Collections.unmodifiableSet(baudrates);
	}


	public ConnectionTypeRTU()
	{
		super();
	}


	@Override
	public void setupServices(IDevice device)
	{
		// Delegates to the combined registrator, common UMG503 services first and then the RTU
		// registrations.
		SERVICE_REGISTRATOR.setUpServices(device);
	}


	@Override
	public Set<Integer> getSupportedBaudrates()
	{
		// Returns the same shared set on every call.
		return BAUDRATES;
	}

}
