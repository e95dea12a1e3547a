package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;

/**
 * Configuration store that also has flush and revert from IStorage.
 */
public interface IStorageConfiguration extends IStorage {

   /**
    * Saves the given configuration
    *
    * @param conf the configuration
    * @param timeofChange the time of the change
    * @throws StorageException if storing fails
    */
   void storeConfiguration(IConfiguration conf, long timeofChange) throws StorageException;

   long getTimeOfLastConfiguration() throws StorageException;
}
