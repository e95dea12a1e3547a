package de.telranix.pasw.database.spi;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Implementations are called with the database and the device's DeviceInformation once before and
 * once after it leaves the device collection.
 */
public interface IDeviceDeletion {
    /**
     * Called before a device is deleted from the device collection.
     * @param database
     * @param deviceInformation DeviceInformation of the device that will be
     * deleted
     * @throws StorageException
     */
    void beforeDeletion( IDatabase database, DeviceInformation deviceInformation )
        throws StorageException;

    /**
     * Called after a device is deleted from the device collection.
     * @param database
     * @param deviceInformation DeviceInformation of the deleted device
     * @throws StorageException
     */
    void afterDeletion( IDatabase database, DeviceInformation deviceInformation )
        throws StorageException;
}
