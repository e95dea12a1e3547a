/*
 * Registers the service implementations for this device type on an IDevice. Most services are
 * registered by class, while the values service and the type-mapping service are built here and
 * injected as ready instances. One shared instance is reached through getInstance, and the
 * Ethernet and RTU connection types combine it with their transport registrators. The upgrade
 * service is added only when a JVM system property enables it.
 */
package de.telranix.pasw.device.umg20cmct6.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.shared_esa_grimma.services.ClockCheckService;
import de.telranix.pasw.device.umg20cm.modbus.services.StorageService;
import de.telranix.pasw.device.umg20cm.modbus.services.TimeSetService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.ConfigurationService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.MinMaxService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.ModbusValuesService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.OnlineDataService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.ResetValuesService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.SystemInfoService;
import de.telranix.pasw.device.umg20cmct6.modbus.services.UpgradeServiceUMG20CMCT6;

public class ServiceRegistrator implements IServiceRegistrator {

	/**
	 * Sole instance, created eagerly at class load; the private constructor keeps it the only one.
	 */
	private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();

	private static final String PASW_FEATURE_NAME_UMG20CMCT6_ALLOW_UPGRADE = "pasw-feature-device-20cmct6-allow-upgrade";
	/**
	 * Read once at class initialisation, so changing the property afterwards has no effect.
	 * Boolean.valueOf gives true only for "true" in any letter case, so
	 * -Dpasw-feature-device-20cmct6-allow-upgrade=TRUE enables upgrades, while "yes", "1" or an
	 * absent property give false.
	 */
	private static final Boolean ALLOW_UPGRADE = Boolean.valueOf(System.getProperty(PASW_FEATURE_NAME_UMG20CMCT6_ALLOW_UPGRADE, "false"));
	
	private ServiceRegistrator() {
	}

	/**
	 * Each call registers the same set of services on the given device; the upgrade entry depends
	 * only on the flag fixed at class load.
	 */
	@Override
	public void setUpServices(IDevice device) {
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);		
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(IStorageService.class, StorageService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(IClockCheckService.class, ClockCheckService.class);
		// Unboxing cannot fail here, because Boolean.valueOf never returns null.
		if (ALLOW_UPGRADE) {
			device.registerService(IUpgradeService.class, UpgradeServiceUMG20CMCT6.class);
		}

		// Unlike the class registrations, this service is constructed for this device and opened
		// before it is injected, so the device receives an instance that is already open.
		ModbusValuesService valuesService = new ModbusValuesService(device);
		valuesService.openService();
		device.injectService(IValuesService.class, valuesService);

		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		// A fresh mapping instance is bound to each device that passes through this method.
		device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
	}
	
	public static ServiceRegistrator getInstance() {
		return INSTANCE;
	}

}
