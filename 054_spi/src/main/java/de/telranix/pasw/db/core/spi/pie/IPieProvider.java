/*
 * Copies data from a source IDatabase to a target IDatabase. A copy can cover everything, or it
 * can be limited to a device list and a from–to range. Each operation may throw StorageException
 * or NotLicensedException.
 */
package de.telranix.pasw.db.core.spi.pie;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import java.util.List;

public interface IPieProvider
{
    void copy( IDatabase source, IDatabase target ) throws StorageException, NotLicensedException;

    void copy( IDatabase source, IDatabase target, List< DeviceInformation > deviceList, long from, long to ) throws StorageException, NotLicensedException;

    /**
     * This variant adds a doNotClear flag to the device-limited range copy.
     */
    void copyDevicesOnly( IDatabase source, IDatabase target, List< DeviceInformation > deviceList, long from, long to, boolean doNotClear ) throws StorageException, NotLicensedException;
}
