package de.telranix.pasw.project.base.devices.services.devicestructure;

import de.telranix.pasw.database.DeviceInformation;

/**
 * Synchronizes the structure of a device (its modules) with the project database. Found in the
 * default lookup.
 */
public interface IDeviceStructureService {

    /**
     * Updates the device structure, using cached module information of the device.
     *
     * @param devInfo the device whose structure is updated
     */
    void updateDeviceStructure(DeviceInformation devInfo);

    /**
     * Updates the device structure with module information read fresh from the device.
     *
     * @param devInfo the device whose structure is updated
     */
    void updateWithoutUsingCache(DeviceInformation devInfo);

    /**
     * Like {@link #updateWithoutUsingCache(DeviceInformation)}, but runs in the calling thread.
     *
     * @param devInfo the device whose structure is updated
     */
    void updateDeviceStructureWithoutDedicatedPool(DeviceInformation devInfo);

    /**
     * @return the name of the module information version in use, e.g. "moduleInformationV7"
     */
    String getModuleInformationVersion();
}
