/*
 * Creates a cache persistence handle for a given device and lists devices reported dirty, either
 * call possibly throwing StorageException.
 */
package de.telranix.pasw.device.core.cache.api;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

public interface ICachePersistenceFactory {

    ICachePersistenceDevice createForDevice(IDevice device);

    List<IDevice> checkForDirtyDevices() throws StorageException;

}
