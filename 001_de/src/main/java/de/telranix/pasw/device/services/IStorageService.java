/*
 * Declares a device service for downloading storage contents: callers choose from
 * getSupportedStorageTypes and hand over the values target with setValueStorage.
 * isDownloadInProgress lets them check before calling downloadStorage, which can throw
 * DownloadInProgressException.
 */
package de.telranix.pasw.device.services;

import de.telranix.pasw.device.IService;
import de.telranix.pasw.device.storage.DownloadInProgressException;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageTypes;

import java.io.IOException;
import java.util.Set;

public interface IStorageService extends IService {

  Set<StorageTypes> getSupportedStorageTypes();

  void downloadStorage(Set<StorageTypes> types) throws IOException, DownloadInProgressException;

  boolean isDownloadInProgress();

  void setValueStorage(IStorageValues values);

}
