/*
 * Decides which service implementations a module device gets, based on whether it has a
 * connectable root device. With one, it registers cache, online data, system info, class provider,
 * values, global values and both polling holders. Without one, it registers only an empty values
 * service. Either way the values-and-paths provider is registered last. Each call binds an
 * interface to a class, not to an instance.
 */
package de.telranix.pasw.device.umg801basemodule.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProviderHolder;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeServiceHolder;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801.services.IValuesAndPathsProviderService;
import de.telranix.pasw.device.umg801.services.PollingTimeProviderService;
import de.telranix.pasw.device.umg801.services.PollingValueTypeServiceHolder;
import de.telranix.pasw.device.umg801basemodule.services.GlobalValuesService;
import de.telranix.pasw.device.umg801basemodule.services.OnlineDataService;
import de.telranix.pasw.device.umg801basemodule.services.SystemInfoService;
import de.telranix.pasw.device.umg801basemodule.services.ValueServiceEmpty;
import de.telranix.pasw.device.umg801basemodule.services.ValuesService;

/**
 * Registriert alle Services, die für das Gerät benötigt werden
 */
public final class ServiceRegistrator {

	/**
	 * The constructor is private, so the class is used only through its static method.
	 */
	private ServiceRegistrator() {
	}

	public static void registrateDeviceServices(IDevice generatedDevice) {
		// This check alone selects the branch. IValuesService is bound in both branches, to the
		// real or to the empty implementation, so callers can always look it up.
		if (HierarchicalServiceHelper.hasConnectableRootDevice(generatedDevice)) {
			generatedDevice.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
			generatedDevice.registerService(IOnlineDataService.class, OnlineDataService.class);
			generatedDevice.registerService(ISystemInfoService.class, SystemInfoService.class);
			generatedDevice.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
			generatedDevice.registerService(IValuesService.class, ValuesService.class);

			generatedDevice.registerService(IGlobalValuesService.class, GlobalValuesService.class);
			generatedDevice.registerService(IPollingTimeProviderHolder.class, PollingTimeProviderService.class);
			generatedDevice.registerService(IPollingValueTypeServiceHolder.class, PollingValueTypeServiceHolder.class);
		} else {
			/** Kein verbindbares Grundgerät: es wird ein leerer Values-Service registriert */
			generatedDevice.registerService(IValuesService.class, ValueServiceEmpty.class);
		}
		// This runs outside the branch, so every device gets this provider. The provider does its
		// own connectable check on the parent and returns an empty voltage-group map when that
		// check fails.
		generatedDevice.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
	}
}
