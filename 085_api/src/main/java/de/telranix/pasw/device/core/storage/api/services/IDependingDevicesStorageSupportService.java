package de.telranix.pasw.device.core.storage.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;

import java.util.Map;

/**
 * Grants devices to get a list of their underlying devices and their storage.
 *
 */
public interface IDependingDevicesStorageSupportService extends IService
{

    /**
     * Gets the devices that this device depends on and those devices' storage
     * values.
     *
     * @return the devices and their storage values
     */
    Map<IDevice, IStorageValues> getDependingDevicesStorageValues();
}
