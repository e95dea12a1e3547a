/*
 * Sets up a Modbus RTU serial connection for a device, pairing the shared Modbus registrator with
 * the RTU-specific one in one static registrator, and reports a fixed set of supported baud rates.
 * setupServices passes the device to that registrator, and getSupportedBaudrates returns the same
 * set object on every call.
 */
package de.telranix.pasw.device.counterecs3.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.counterecs3.modbus.ModbusServiceRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory{

	/**
	 * Holds six rates from 1200 to 38400. The LinkedHashSet keeps them in ascending insertion
	 * order, and the unmodifiable wrapper stops callers from changing the shared set.
	 */
	private static final Set<Integer> BAUDRATES;

	static {
		final Set<Integer> myset = new LinkedHashSet<>(8);
		myset.add(1200);
		myset.add(2400);
		myset.add(4800);
		myset.add(9600);
		myset.add(19200);
		myset.add(38400);
		BAUDRATES = Collections.unmodifiableSet(myset);
	}
	
	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
		.addRegistrator(ModbusServiceRegistrator.getInstance())
		.addRegistrator(ModbusRTURegistrator.getInstance()).build();

	public ConnectionTypeRTU() {
		super();
	}

	@Override
	public void setupServices(IDevice device) {
		SERVICE_REGISTRATOR.setUpServices(device);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		return BAUDRATES;
	}
}
