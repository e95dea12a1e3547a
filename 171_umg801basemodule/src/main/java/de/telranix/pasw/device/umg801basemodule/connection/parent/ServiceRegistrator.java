/*
 * Binds service interfaces to implementation classes on a device. When HierarchicalServiceHelper
 * reports a connectable root device, the full set of data, polling, reset and image services is
 * registered. Otherwise only an empty values service is bound. The values-and-paths provider is
 * registered in both cases.
 */
package de.telranix.pasw.device.umg801basemodule.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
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
import de.telranix.pasw.device.umg801basemodule.services.PerDeviceImageService;
import de.telranix.pasw.device.umg801basemodule.services.ResetValuesService;
import de.telranix.pasw.device.umg801basemodule.services.SystemInfoService;
import de.telranix.pasw.device.umg801basemodule.services.ValueServiceEmpty;
import de.telranix.pasw.device.umg801basemodule.services.ValuesService;

/**
 * <p>
 * Utility-Frontend für die einzelnen Dienste
 * </p>
 */
public final class ServiceRegistrator
{

    private ServiceRegistrator()
    {
	// Nicht instanziierbar
    }

    /**
     * Called from ConnectionTypeParent.setupServices. Each registerService call binds one
     * interface class to an implementation class on the given device.
     */
    public static void registrateDeviceServices(IDevice device)
    {
	if (HierarchicalServiceHelper.hasConnectableRootDevice(device))
	{
	    // With a connectable root, the cache uses the sub-device implementation. The remaining
	    // services come from this module's own package or from the shared umg801 services.
	    device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
	    device.registerService(IOnlineDataService.class, OnlineDataService.class);
	    device.registerService(ISystemInfoService.class, SystemInfoService.class);
	    // Binding ServiceClassProvider makes the straight-harmonics online data class available to
	    // any code that looks up IServiceClassProvider.
	    device.registerService(IServiceClassProvider.class, ServiceClassProvider.class);
	    device.registerService(IValuesService.class, ValuesService.class);
	    device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
	    device.registerService(IPollingTimeProviderHolder.class, PollingTimeProviderService.class);
	    device.registerService(IPollingValueTypeServiceHolder.class, PollingValueTypeServiceHolder.class);
	    device.registerService(IResetValuesService.class, ResetValuesService.class);
	    device.registerService(IPerDeviceImageService.class, PerDeviceImageService.class);
	}
	else
	{
	    // Without a connectable root, IValuesService is still bound, to ValueServiceEmpty, so that
	    // interface is registered on both paths. None of the other services from the branch above
	    // are registered here.
	    device.registerService(IValuesService.class, ValueServiceEmpty.class);
	}
	// Outside the branch, so the provider exists in both cases. Its own lookups return an empty
	// map when the parent device is not connectable.
	device.registerService(IValuesAndPathsProviderService.class, ValuesAndPathsProviderService.class);
    }
}
