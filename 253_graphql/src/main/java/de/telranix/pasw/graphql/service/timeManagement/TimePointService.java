package de.telranix.pasw.graphql.service.timeManagement;

import de.telranix.pasw.graphql.service.device.DeviceAutoSyncPlanService;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;

import java.util.MissingResourceException;
import java.util.Optional;

/**
 * Service class for managing specific time points related to devices.
 */
public class TimePointService {

    /**
     * Generates a MissingResourceException for a given time point ID.
     * This is used to handle cases where the specified time point does not exist.
     *
     * @param id the ID of the time point
     * @return a MissingResourceException indicating that the time point does not exist
     */
    public static MissingResourceException getMissingEntityException(String id) {
        // Uses IConfigGroup as the resource class because time points are also read as config
        // groups.
        return new MissingResourceException(
                "The TimePoint '" + id + "' does not exist.", IConfigGroup.class.getName(), id);
    }

    /**
     * Fetches the next reading time point for a specific device.
     * This retrieves the configuration group containing time instant details for the device's auto-sync.
     *
     * @param deviceId the ID of the device
     * @return an Optional containing the IConfigGroup if found, otherwise an empty Optional
     */
    public static Optional<IConfigGroup> getNextReadingTimePointForDevice(String deviceId){
        // Both lookups share DeviceAutoSyncPlanService.getConfigGroup. They differ only in the
        // time-instant extractor passed: auto-sync here, auto time sync below.
        return DeviceAutoSyncPlanService.getConfigGroup(deviceId, DeviceAutoSyncPlanService::getTimeInstantDetailsForDeviceAutoSync);
    }

    /**
     * Fetches the auto-time synchronization time point for a specific device.
     * This retrieves the configuration group containing time instant details for the device's auto-time sync.
     *
     * @param deviceId the ID of the device
     * @return an Optional containing the IConfigGroup if found, otherwise an empty Optional
     */
    public static Optional<IConfigGroup> getAutoTimeSyncTimePointForDevice(String deviceId){
        // Empty when the device has no auto time sync time point configured.
        return DeviceAutoSyncPlanService.getConfigGroup(deviceId, DeviceAutoSyncPlanService::getTimeInstantDetailsForDeviceAutoTimeSync);
    }

}
