/*
 * Modbus RTU connection type that offers a fixed list of baud rates. Like the Ethernet types, it
 * installs device services through a static registrator chain chosen by the upgrade flag. The RTU
 * chains start with ModbusRTURegistrator in place of the Ethernet registrator, and the upgrade
 * chain additionally holds ServiceRegistratorForUpgrade.
 */
package de.telranix.pasw.device.umg96rm.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistrator;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistratorForUpgrade;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

	/*
	 * Supported baudrates, in offering order
	 */
	private static final Set<Integer> BAUDRATES;

	static {
		// A LinkedHashSet keeps insertion order, so callers see the six rates in ascending order
		// from 9600 to 921600. The unmodifiable wrapper below makes the shared constant read-only.
		Set<Integer> baudrates = new LinkedHashSet<>(6);
		baudrates.add(9_600);
		baudrates.add(19_200);
		baudrates.add(38_400);
		baudrates.add(57_600);
		baudrates.add(115_200);
		baudrates.add(921_600);
		BAUDRATES = Collections.unmodifiableSet(baudrates);
	}

	private static final IServiceRegistrator SERVICE_REGISTRATOR_WITH_UPGRADE = new ServiceRegistratorBuilder()
			.addRegistrator(ModbusRTURegistrator.getInstance())
			.addRegistrator(ServiceRegistrator.getInstance())
			.addRegistrator(ServiceRegistratorForUpgrade.getInstance())
			.build();

	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ModbusRTURegistrator.getInstance())
			.addRegistrator(ServiceRegistrator.getInstance()).build();

	private final IServiceRegistrator m_ServiceRegistrator;

	/**
	 * Ctor
	 * 
	 * @param supportUpgradeService Flag whether the upgrade service should be supported.
	 */
	public ConnectionTypeRTU(boolean supportUpgradeService) {
		// The choice holds for the instance's lifetime, and false gives the chain without the
		// upgrade registrator.
		m_ServiceRegistrator = supportUpgradeService ? SERVICE_REGISTRATOR_WITH_UPGRADE : SERVICE_REGISTRATOR;
	}

	@Override
	public void setupServices(IDevice device) {
		m_ServiceRegistrator.setUpServices(device);
	}

	@Override
	public Set<Integer> getSupportedBaudrates() {
		// Returns the same shared read-only set on every call, and any attempt to modify it throws
		// UnsupportedOperationException.
		return BAUDRATES;
	}
}
