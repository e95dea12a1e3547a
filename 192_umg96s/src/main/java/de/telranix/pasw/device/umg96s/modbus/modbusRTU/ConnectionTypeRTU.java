/*
 * Describes the device's Modbus RTU connection type. It reports which baud rates it supports, and
 * it sets up a device's services through one combined registrator that joins the device's own
 * registrator with the generic Modbus RTU one. Both values are static and built once when the
 * class loads, so every instance shares them.
 */
package de.telranix.pasw.device.umg96s.modbus.modbusRTU;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96s.modbus.ServiceRegistrator;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * ModbusRTU ConnectionType.
 *
 */
public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

	private final static Set<Integer> BAUDRATES;

	static {
		Set<Integer> baudrates = new LinkedHashSet<>();
		baudrates.add(9600);
		baudrates.add(19200);
		baudrates.add(38400);
		// Wrapping the set as unmodifiable stops callers of getSupportedBaudrates from changing
		// the shared static set. The LinkedHashSet keeps the order 9600, 19200, 38400.
		BAUDRATES = Collections.unmodifiableSet(baudrates);
	}

	private final static IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ServiceRegistrator.getInstance())
			.addRegistrator(ModbusRTURegistrator.getInstance())
			.build();

	public ConnectionTypeRTU() {
	}
	
	@Override
	public void setupServices(IDevice device) {
		// All devices are routed through the same static registrator, so this call holds no
		// per-instance state.
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		return BAUDRATES;
	}
}
