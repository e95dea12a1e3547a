/*
 * Declares per-device cache persistence: reading and writing a JSON configuration string per
 * category, and flagging the device as dirty.
 */
package de.telranix.pasw.device.core.cache.api;

import de.telranix.pasw.device.core.api.storage.StorageException;

public interface ICachePersistenceDevice {

    String getConfiguration(String category) throws StorageException;

    void writeConfiguration(String category, String configurationAsJson) throws StorageException;

    void markDirty() throws StorageException;
}
