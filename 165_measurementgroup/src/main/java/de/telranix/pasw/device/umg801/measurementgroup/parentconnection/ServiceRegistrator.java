package de.telranix.pasw.device.umg801.measurementgroup.parentconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProviderHolder;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeServiceHolder;
import de.telranix.pasw.device.umg801.measurementgroup.services.ValuesService;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801.services.PollingTimeProviderService;
import de.telranix.pasw.device.umg801.services.PollingValueTypeServiceHolder;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This Class registers all services classes to the giving device
 */
public final class ServiceRegistrator
{
    private ServiceRegistrator()
    {
    }

    /**
     * Register all measurement group services at the giving device
     * 
     * @param device where the services register on
     */
    public static void registerDeviceServices(IDevice device)
    {
        // Registered before the root check, so every device gets a values service, even without a
        // connectable root above.
        device.registerService(IValuesService.class, ValuesService.class);

        // The following services are only registered if a connectable root device exists above this device.
        if (HierarchicalServiceHelper.hasConnectableRootDevice(device))
        {
            device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
            device.registerService(IPollingTimeProviderHolder.class, PollingTimeProviderService.class);
            device.registerService(IPollingValueTypeServiceHolder.class, PollingValueTypeServiceHolder.class);
            // The three services above are registered before the parent lookup, so they remain
            // even if that lookup throws.
            try
            {
                // the online data service class is provided by the parent device
                IServiceClassProvider parentService =
                    HierarchicalServiceHelper.getParentDeviceOf(device).getService(
                        IServiceClassProvider.class);
                // The concrete class comes from the parent's IServiceClassProvider, so the online
                // data service follows whatever the parent device provides.
                Class onlineService = parentService.onlineDataServiceClass();
                device.registerService(IOnlineDataService.class, onlineService);
            }
            catch (ParentNotPresentException e)
            {
                // A missing parent is only logged, not rethrown; the device is then left without
                // an IOnlineDataService.
                Logger.getLogger(ServiceRegistrator.class.getName()).log(Level.WARNING, "Measurement group has no parent!",
                    e);
            }
        }
    }
}
