/*
 * Tells a device which implementation class to use for each of six service interfaces, through
 * device.registerService. The singleton holds no state, so one instance can serve every device.
 * Three interfaces go to this package's classes, two to dummy implementations from the shared
 * service module, and configuration goes to the shared ECS base class.
 */
package de.telranix.pasw.device.counterecs3.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.ecsbase.services.ConfigurationService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

public class ModbusServiceRegistrator implements IServiceRegistrator {

	private static final ModbusServiceRegistrator INSTANCE = new ModbusServiceRegistrator();

	private ModbusServiceRegistrator() {

	}

	public static ModbusServiceRegistrator getInstance() {
		return INSTANCE;
	}

	/**
	 * Only classes are passed here, not instances; the three classes from this package each take
	 * the IDevice in their constructor.
	 */
	@Override
	public void setUpServices(final IDevice device) {
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		device.registerService(IConfigurationService.class, ConfigurationService.class);
	}

}
