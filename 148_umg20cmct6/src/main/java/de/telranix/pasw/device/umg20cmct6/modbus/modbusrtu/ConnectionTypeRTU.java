/*
 * Modbus RTU (serial) connection type for this device. Setup runs one combined registrator that
 * joins this device's services with the RTU transport services. It offers a fixed list of five
 * baud rates, and a copy carries over only the connection string.
 */
package de.telranix.pasw.device.umg20cmct6.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeBaseModbus;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg20cm.modbus.declaration.IConnectionTypeModbusUMG20CM;
import de.telranix.pasw.device.umg20cmct6.modbus.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IConnectionTypeModbusUMG20CM, IServiceFactory {

	/**
	 * Fixed once in the static block below and read-only afterwards.
	 */
	private static final Set<Integer> BAUDRATES;
	
	private static final IServiceRegistrator SERVICE_REGISTRATOR = 	new ServiceRegistratorBuilder()
																			.addRegistrator(ServiceRegistrator.getInstance())
																			.addRegistrator(ModbusRTURegistrator.getInstance())
																			.build();

	static {
		// A LinkedHashSet keeps insertion order, so callers iterate the rates in ascending order
		// from 9600 to 115200.
		final Set<Integer> baudrates = new LinkedHashSet<>(5);
		baudrates.add(9600);
		baudrates.add(19200);
		baudrates.add(38400);
		baudrates.add(57600);
		baudrates.add(115200);
		BAUDRATES = Collections.unmodifiableSet(baudrates);
	}

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	/**
	 * Returns a read-only view, so callers cannot add or remove rates.
	 */
	@Override
	public Set<Integer> getSupportedBaudrates() {
		return Collections.unmodifiableSet(BAUDRATES);
	}

	/**
	 * Only the connection string is transferred to the new object.
	 */
	@Override
	public IConnectionTypeBaseModbus createCopy() {
		ConnectionTypeRTU result = new ConnectionTypeRTU();
		result.setConnectionString(getConnectionString());
		return result;
	}
	
}
