package de.telranix.pasw.device.storage;

import de.telranix.pasw.device.configuration.IConfiguration;

/**
 * Configuration store that also has flush and revert from IStorage.
 */
public interface IStorageConfiguration extends IStorage {

   /**
    * Saves the given configuration
    *
    * @param conf
    * @param timeofChange
    * @throws StorageException
    */
   void storeConfiguration(IConfiguration conf, long timeofChange) throws StorageException;

   long getTimeOfLastConfiguration() throws StorageException;
}
