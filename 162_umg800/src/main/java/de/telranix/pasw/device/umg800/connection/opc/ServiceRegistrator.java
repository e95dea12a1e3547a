package de.telranix.pasw.device.umg800.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.umg800.services.StorageService;

/**
 * Responsible for the registration of device services for OPC connection type able devices.
 */
public final class ServiceRegistrator extends de.telranix.pasw.device.umg801.connection.opc.ServiceRegistrator {

    /**
     * Private constructor for util class.
     */
    private ServiceRegistrator() {
        // do nothing
    }

    /**
     * Registers the services required for a fully operational device.
     * @param device device to register services for
     */
    public static void registerDeviceServices(IDevice device) {
        // add all services from super class
        de.telranix.pasw.device.umg801.connection.opc.ServiceRegistrator.registerDeviceServices(device);
        // overwrite
        device.registerService(IConfigurationService.class, ConfigurationService.class);

        // Like the configuration service, this comes after the inherited registration so the
        // UMG800 storage is the last one registered. It creates the UMG800 PQDif storage with
        // virtual groups and the recording storage that keeps double values at double precision.
        device.registerService(IStorageService.class, StorageService.class);
    }

    /**
     * Registers the services required for a rudimentarily operational device.
     * @param device device to register services for
     */
    public static void registerMinimalDeviceServices(IDevice device) {
        // add only minimal set of UMG801 services
        de.telranix.pasw.device.umg801.connection.opc.ServiceRegistrator.registerMinimalDeviceServices(device);
    }

}
