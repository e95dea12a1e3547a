/*
 * Maps each of the device's service interfaces to an implementation class by calling
 * registerService on the given device. The implementations come from this package, from the
 * device's modbus and services packages, and from generic dummy classes. One call in the middle
 * also applies the shared Modbus Ethernet service set. The class holds no state, so callers use
 * the single instance returned by getInstance.
 */
package de.telranix.pasw.device.umg507.tcpip;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg507.modbus.OnlineDataService;
import de.telranix.pasw.device.umg507.modbus.TimeSetService;
import de.telranix.pasw.device.umg507.modbus.ValuesService;
import de.telranix.pasw.device.umg507.services.BaseSystemInfoService;
import de.telranix.pasw.device.umg507.services.ConfigurationService;
import de.telranix.pasw.device.umg507.services.MinMaxService;
import de.telranix.pasw.device.umg507.services.StoreDeviceIdentityService;
import de.telranix.pasw.device.umg507.tcpip.telnet.ITelnetService;
import de.telranix.pasw.device.umg507.tcpip.telnet.TelnetService;

/**
 * Service registrator.
 * 
 */
public class ServiceRegistrator implements IServiceRegistrator {

	/** Singleton instance */
	private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();
	
	/**
	 * @see de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator#setUpServices(de.telranix.pasw.device.core.api.IDevice)
	 */
	public void setUpServices(IDevice device) {
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		// TelnetSystemInfoService, StorageService and ResetValuesService are not imported, so they
		// are classes of this package. TelnetSystemInfoService is registered twice, under the
		// ISystemInfoService interface and under the BaseSystemInfoService class type.
		device.registerService(ISystemInfoService.class, TelnetSystemInfoService.class);
        device.registerService(BaseSystemInfoService.class, TelnetSystemInfoService.class);
		device.registerService(IStorageService.class, StorageService.class);
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		// Online values and supported values are given the generic dummy implementations rather
		// than classes of this device.
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		// The shared Modbus Ethernet set is applied to the same device between this device's own
		// registrations. Moving a line across this call changes whether that registration is made
		// before or after the Modbus set.
		ModbusEthernetRegistrator.getInstance().setUpServices(device);	// The "Basic" services (ModbusServices)
		device.registerService(ITelnetService.class, TelnetService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
		device.registerService(IStoreDeviceIdentityService.class, StoreDeviceIdentityService.class);
	}

	/**
	 * @return Singleton instance.
	 */
	public static IServiceRegistrator getInstance() {
		// INSTANCE is created when the class is initialised, so every call returns the same
		// object.
		return INSTANCE;
	}
}
