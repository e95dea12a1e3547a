/*
 * Registers service implementations on a device, keyed by service interface;
 * ConnectionTypeParentAndModule.setupServices calls it. The values service is registered for every
 * device passed in. The other seven services, several of which forward to the root device, are
 * registered only when the device has a connectable root device.
 */
package de.telranix.pasw.device.umg801_800di14.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.subdevicehandling.ISubDeviceHandlingService;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801_800di14.services.ClockCheckService;
import de.telranix.pasw.device.umg801_800di14.services.ConnectionStateService;
import de.telranix.pasw.device.umg801_800di14.services.OnlineDataService;
import de.telranix.pasw.device.umg801_800di14.services.SystemInfoService;
import de.telranix.pasw.device.umg801_800di14.services.ValuesService;
import de.telranix.pasw.device.umg801_800ct24lp.services.subdevicehandling.SubDeviceHandlingService;

public final class ServiceRegistrator
{
	private ServiceRegistrator()
	{
		// sealed
	}

	/**
	 * Static entry point; the private constructor keeps the class from being instantiated.
	 */
	public static void registrateDeviceServices(IDevice device)
	{
		// Registered before the root check, so a module without a connectable root still offers
		// its value list.
		device.registerService(IValuesService.class, ValuesService.class);

		// When HierarchicalServiceHelper reports no connectable root device, none of the services
		// below are registered on this device.
		if (HierarchicalServiceHelper.hasConnectableRootDevice(device))
		{
			// These services work through the root device, e.g. ClockCheckService and
			// ConnectionStateService look up the root via HierarchicalServiceHelper, so they are
			// only wired up when such a root exists.
			device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
			device.registerService(IOnlineDataService.class, OnlineDataService.class);
			device.registerService(ISystemInfoService.class, SystemInfoService.class);
			device.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
			device.registerService(ISubDeviceHandlingService.class, SubDeviceHandlingService.class);
			device.registerService(IConnectionStateService.class, ConnectionStateService.class);
			device.registerService(IClockCheckService.class, ClockCheckService.class);
		}
	}
}
