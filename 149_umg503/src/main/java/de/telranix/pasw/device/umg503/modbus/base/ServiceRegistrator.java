/*
 * Registers the service implementations that every UMG503 connection type shares, regardless of
 * how the device is reached. The connection-type classes combine this registrator with a
 * transport-specific one through ServiceRegistratorBuilder, so the registration runs once for each
 * device they set up. Each call binds a service interface to an implementation class rather than
 * to an instance, so the device decides when and how each implementation is created.
 */
package de.telranix.pasw.device.umg503.modbus.base;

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
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.device.umg503.modbus.ConfigurationService;
import de.telranix.pasw.device.umg503.modbus.MinMaxService;
import de.telranix.pasw.device.umg503.modbus.ResetValuesService;
import de.telranix.pasw.device.umg503.modbus.SystemInfoService;
import de.telranix.pasw.device.umg503.modbus.TimeSetService;
import de.telranix.pasw.device.umg503.modbus.ValuesService;
import de.telranix.pasw.device.umg503.modbus.onlinevalues.OnlineDataService;
import de.telranix.pasw.device.umg503.services.StorageService;

/**
 * Provides service registration logic.
 */
public class ServiceRegistrator implements IServiceRegistrator
{

	/**
	 * Created eagerly when the class loads; the class holds no state, so this one instance can
	 * serve every device and every connection type.
	 */
	private static final ServiceRegistrator INSTANCE = new ServiceRegistrator();


	/**
	 * Private constructor.
	 */
	private ServiceRegistrator()
	{
		// Private so that getInstance is the only way to obtain a registrator.
		super();
	}


	/**
	 * Returns the singleton
	 * 
	 * @return the singleton instance
	 */
	public static ServiceRegistrator getInstance()
	{
		// Always returns the same instance, which ServiceRegistratorBuilder callers add as the
		// common registrator.
		return INSTANCE;
	}


	/**
	 * Sets up all services for the given device. The device supports different possible connection types. At this point we only initialize all services whose implementations do NOT depend on a certain connection
	 * type but are common to all.
	 * 
	 * @param device
	 *            a device
	 */
	@Override
	public void setUpServices(IDevice device)
	{
		// Each line pairs an interface the device is asked for with the class that answers it;
		// registering the same interface twice depends on IDevice.registerService and is not
		// handled here.
		device.registerService(IConfigurationService.class, ConfigurationService.class);
		device.registerService(ISystemInfoService.class, SystemInfoService.class);
		device.registerService(IStorageService.class, StorageService.class);
		// OnlineDataService looks up IModbusService from the device in its constructor, and that
		// service is not among the ones registered here.
		device.registerService(IOnlineDataService.class, OnlineDataService.class);
		// Online values and supported values are backed by the Dummy implementations from the
		// shared impl package, not by UMG503-specific classes.
		device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
		device.registerService(ITimeSetService.class, TimeSetService.class);
		device.registerService(IValuesService.class, ValuesService.class);
		device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
		device.registerService(IMinMaxService.class, MinMaxService.class);
		device.registerService(IResetValuesService.class, ResetValuesService.class);
	}

}
