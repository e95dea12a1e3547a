/*
 * Plain Modbus TCP connection type that delegates service setup to a shared registrator chain,
 * picked once by the upgrade flag in the constructor. Both chains are static constants. The
 * upgrade chain adds ServiceRegistratorForUpgrade to the Modbus Ethernet and device registrators.
 * Unlike the Aartesys type, it names no socket factory type.
 */
package de.telranix.pasw.device.umg96rm.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistrator;
import de.telranix.pasw.device.umg96rm.modbus.services.ServiceRegistratorForUpgrade;

import java.util.Optional;

public class ConnectionTypeModbusEthernet extends AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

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
	public ConnectionTypeModbusEthernet(boolean supportUpgradeService) {
		// false selects the chain without the upgrade registrator, and the choice stays fixed for
		// the instance.
		m_ServiceRegistrator = supportUpgradeService ? SERVICE_REGISTRATOR_WITH_UPGRADE : SERVICE_REGISTRATOR;
	}

	@Override
	public void setupServices(IDevice device) {
		m_ServiceRegistrator.setUpServices(device);
	}

	@Override
	public Optional<String> getSocketFactoryType() {
		// An empty Optional names no socket factory type, in contrast to the Aartesys type's fixed
		// value.
		return Optional.empty();
	}

}
