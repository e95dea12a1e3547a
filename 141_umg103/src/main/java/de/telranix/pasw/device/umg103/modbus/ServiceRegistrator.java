/*
 * Binds the device's service interfaces to their implementation classes through one shared
 * registrator. Callers obtain it with getInstance and pass a device to setUpServices, which makes
 * one registerService call per interface, ten in all. It keeps no state of its own, so calling it
 * again for another device repeats the same mapping.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;

public class ServiceRegistrator implements IServiceRegistrator {

	/**
	 * Built eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

	private ServiceRegistrator() {
	}

	public static ServiceRegistrator getInstance() {
		return INSTANCE;
	}

	@Override
	public void setUpServices(final IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		// This binding and the ISupportedValuesService one use the Dummy classes from the shared
		// impl package; the others use classes from this package.
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(IOnlinePhasorService.class, OnlinePhasorService.class);
		device.registerService(IUpgradeService.class, UpgradeService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
	}

}
