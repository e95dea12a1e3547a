package de.telranix.pasw.device.core.storage.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.storage.api.storage.DownloadInProgressException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;

import java.io.IOException;
import java.util.Set;

/**
 * Reads the memory of a device ("Synchronize") into the value storage set with
 * {@link #setValueStorage(IStorageValues)}.
 */
public interface IStorageService extends IService {

  /**
   * @return the kinds of data this device stores and can download
   */
  Set<StorageTypes> getSupportedStorageTypes();

  /**
   * Downloads the given kinds of data from the device into the value storage.
   *
   * @param types the kinds of data to download
   * @throws IOException if communication fails
   * @throws DownloadInProgressException if a download is already in progress
   */
  void downloadStorage(Set<StorageTypes> types) throws IOException, DownloadInProgressException;

  /**
   * @return whether a download is in progress
   */
  boolean isDownloadInProgress();

  /**
   * Sets the storage the downloaded data is stored in.
   *
   * @param values the value storage
   */
  void setValueStorage(IStorageValues values);
}
