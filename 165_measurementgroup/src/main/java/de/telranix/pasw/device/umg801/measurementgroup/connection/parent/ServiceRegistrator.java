/*
 * Registers the service implementations a measurement group device offers. Value, image and
 * system-info services are always registered. The rest are registered only when
 * HierarchicalServiceHelper reports a connectable root device. The type-mapping service is chosen
 * by the group's position among its parent's depending devices and injected as an instance. The
 * online-data service class comes from the parent's IServiceClassProvider, and
 * IGlobalValuesService is added only under the base device. A missing parent is logged as a
 * warning instead of thrown, so registration carries on.
 */
package de.telranix.pasw.device.umg801.measurementgroup.connection.parent;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IConnectionStateService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IPerDeviceImageService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.ITransformerService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeProviderHolder;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingValueTypeServiceHolder;
import de.telranix.pasw.device.core.status.api.IClockCheckService;
import de.telranix.pasw.device.umg801.measurementgroup.services.ClockCheckService;
import de.telranix.pasw.device.umg801.measurementgroup.services.ConnectionStateService;
import de.telranix.pasw.device.umg801.measurementgroup.services.PerDeviceImageService;
import de.telranix.pasw.device.umg801.measurementgroup.services.ResetValuesService;
import de.telranix.pasw.device.umg801.measurementgroup.services.SystemInfoService;
import de.telranix.pasw.device.umg801.measurementgroup.services.TransformerService;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG1;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG2;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG3;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG3BaseDevice;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG4;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG5;
import de.telranix.pasw.device.umg801.measurementgroup.services.TypeMappingServiceMG6;
import de.telranix.pasw.device.umg801.measurementgroup.services.ValuesService;
import de.telranix.pasw.device.umg801.services.DeviceCacheServiceForSubDevice;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.device.umg801.services.IServiceClassProvider;
import de.telranix.pasw.device.umg801.services.ParentNotPresentException;
import de.telranix.pasw.device.umg801.services.PollingTimeProviderService;
import de.telranix.pasw.device.umg801.services.PollingValueTypeServiceHolder;
import de.telranix.pasw.device.umg801basemodule.services.GlobalValuesService;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static-only helper; the private constructor keeps it from being instantiated and it holds no
 * state beyond the logger and name constants.
 */
public final class ServiceRegistrator
{
    private static final Logger LOGGER = Logger.getLogger(ServiceRegistrator.class.getName());
    /**
     * Parent unique name that makes every group get the first type mapping regardless of its
     * position.
     */
    public static final String UMG800_VM_UNIQUENAME = "800-VM";
    /**
     * Parent unique name that switches the group at index 2 to TypeMappingServiceMG3BaseDevice.
     */
    public static final String UMG_801_BASE_MODULE_UNIQUENAME = "UMG801BaseModule";

    private ServiceRegistrator() {

    }

    @SuppressWarnings("unchecked")
    public static void registerDeviceServices(IDevice device)
    {
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(IPerDeviceImageService.class, PerDeviceImageService.class);
        device.registerService(ISystemInfoService.class, SystemInfoService.class);

        // Without a connectable root the device keeps just the three services above and none of
        // the following ones.
        if (HierarchicalServiceHelper.hasConnectableRootDevice(device)) {
            device.registerService(IDeviceCacheService.class, DeviceCacheServiceForSubDevice.class);
            device.registerService(IPollingTimeProviderHolder.class, PollingTimeProviderService.class);
            device.registerService(IPollingValueTypeServiceHolder.class, PollingValueTypeServiceHolder.class);
            // Built here as an instance because the class depends on the group's position; when no
            // mapping applies, no ITypeMappingService is registered at all.
            getTypeMappingServiceInstance(device)
                .ifPresent(service ->
                    device.injectService(ITypeMappingService.class, service));
            device.registerService(ITransformerService.class, TransformerService.class);
            device.registerService(IClockCheckService.class, ClockCheckService.class);
            device.registerService(IConnectionStateService.class, ConnectionStateService.class);
            device.registerService(IResetValuesService.class, ResetValuesService.class);

            try {
                IDevice parentDevice = HierarchicalServiceHelper.getParentDeviceOf(device);
                // The online-data implementation class is supplied by the parent device. If the
                // parent offers no provider, the service is skipped and a warning names the
                // parent's connection string.
                IServiceClassProvider serviceClassProvider = (IServiceClassProvider)
                    parentDevice.getService(IServiceClassProvider.class);
                if (serviceClassProvider != null) {
                    Class<? extends IOnlineDataService> onlineDataServiceClass
                        = serviceClassProvider.onlineDataServiceClass();

                    device.registerService(IOnlineDataService.class, onlineDataServiceClass);
                } else {
                    LOGGER.log(Level.WARNING, () -> String.format("Parent device [%s] of Measurement group has"
                        + " IServiceClassProvider as NULL.",
                        parentDevice.getConnectionType().getConnectionString()));
                }
            } catch (ParentNotPresentException e) {
                // A missing parent only skips the online-data service; the remaining registrations
                // below still run.
                LOGGER.log(Level.WARNING, "Measurement group has no parent!", e);
            }

            // isParentBaseDevice reports false for a missing parent, so such a group gets no
            // IGlobalValuesService.
            if (isParentBaseDevice(device)) {
                device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
            }

        }
    }

    /**
     * Maps the group's index in the parent's depending devices to a mapping: 0 to MG1, 1 to MG2, 2
     * to MG3 or MG3BaseDevice, and 3 to 5 to MG4 to MG6. A device with no parent yields empty. So
     * does an index outside 0 to 5, including -1 when the device is not in the list.
     */
    static Optional<IService> getTypeMappingServiceInstance(IDevice device)
    {
        if (device.dependsOn() == null) {
            return Optional.empty();
        }
        // Checked before the index, so under such a parent even the group at index 3 gets
        // TypeMappingServiceMG1.
        if (device.dependsOn().getDeviceInformation().getUniqueName().equals(UMG800_VM_UNIQUENAME)) {
            return Optional.of(new TypeMappingServiceMG1(device));
        }
        // The order of getDependingDevices decides the result, so reordering the parent's children
        // changes which mapping each group receives.
        final int measGroup = device.dependsOn().getDependingDevices().indexOf(device);
        // Only the index-2 case reads this flag.
        final boolean parentIsBaseDevice = device.dependsOn().getDeviceInformation().getUniqueName()
                .equals(UMG_801_BASE_MODULE_UNIQUENAME);
        final Optional<IService> typeMappingService;
        switch (measGroup) {
            case 0:
                typeMappingService = Optional.of(new TypeMappingServiceMG1(device));
                break;
            case 1:
                typeMappingService = Optional.of(new TypeMappingServiceMG2(device));
                break;
            case 2:
                typeMappingService = parentIsBaseDevice?
                    Optional.of(new TypeMappingServiceMG3BaseDevice(device)):
                    Optional.of(new TypeMappingServiceMG3(device));
                break;
            case 3:
                typeMappingService = Optional.of(new TypeMappingServiceMG4(device));
                break;
            case 4:
                typeMappingService = Optional.of(new TypeMappingServiceMG5(device));
                break;
            case 5:
                typeMappingService = Optional.of(new TypeMappingServiceMG6(device));
                break;
            default:
                typeMappingService = Optional.empty();
                break;
        }
        return typeMappingService;
    }

    /**
     * True only when the parent is the very same object as the base device (reference comparison);
     * a missing parent is logged and reported as false.
     */
    private static boolean isParentBaseDevice(IDevice device) {
        try {
            IDevice parentDevice = HierarchicalServiceHelper.getParentDeviceOf(device);
            return parentDevice == HierarchicalServiceHelper.getBaseDevice(device);
        } catch (ParentNotPresentException ex) {
            LOGGER.log(Level.WARNING, "Measurement group has no parent!", ex);
        }

        return false;
    }
}
