/*
 * Supplies a Modbus connection type whose socket factory type is always "AARTESYS" and which
 * installs device services through one of two prebuilt registrator chains. Both chains are built
 * once as static constants and shared by every instance. The constructor picks one chain by the
 * upgrade flag, and setupServices hands the device to that chain. The only difference is that the
 * upgrade chain also adds ServiceRegistratorForUpgrade after the Modbus Ethernet and device
 * registrators.
 */
package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys.AbstractBaseConnTypeModbusAartesys;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistrator;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistratorForUpgrade;

import java.util.Optional;

public class ConnectionTypeModbusAartesys extends AbstractBaseConnTypeModbusAartesys implements IServiceFactory {

	/**
	 * Held as a constant, so every call returns the same non-empty Optional instance.
	 */
	private static final Optional<String> SOCKETFACTORY_TYPE = Optional.of("AARTESYS"); //$NON-NLS-1$

	private static final IServiceRegistrator SERVICE_REGISTRATOR_WITH_UPGRADE = new ServiceRegistratorBuilder()
			.addRegistrator(ModbusEthernetRegistrator.getInstance())
			.addRegistrator(ServiceRegistrator.getInstance())
			.addRegistrator(ServiceRegistratorForUpgrade.getInstance())
			.build();

	private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
			.addRegistrator(ModbusEthernetRegistrator.getInstance())
			.addRegistrator(ServiceRegistrator.getInstance())
			.build();

	private final IServiceRegistrator m_ServiceRegistrator;

	/**
	 * Ctor
	 * 
	 * @param supportUpgradeService Flag whether the upgrade service should be supported.
	 */
	public ConnectionTypeModbusAartesys(boolean supportUpgradeService) {
		// Chosen once here and never reassigned, so an instance's set of registered services is
		// fixed at construction.
		m_ServiceRegistrator = supportUpgradeService ? SERVICE_REGISTRATOR_WITH_UPGRADE : SERVICE_REGISTRATOR;
	}

	@Override
	public void setupServices(IDevice device) {
		m_ServiceRegistrator.setUpServices(device);
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		return SOCKETFACTORY_TYPE;
	}

}
