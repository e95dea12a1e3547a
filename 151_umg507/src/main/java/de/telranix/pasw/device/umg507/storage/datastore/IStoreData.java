package de.telranix.pasw.device.umg507.storage.datastore;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Common contract for containers that buffer recorded data and later flush it to storage.
 */
public interface IStoreData {
  /**
   * gibt an, ob die einzelnen Messwerte zueinander konsistent sind.
   * @return
   */
  public boolean isDataConsitent();
  
  /**
   * gibt den Zeitstempel der zuletzt gespeicherten Daten zurück
   * @return
   */
  public long getLastDate();

  /**
   * schreibt alle elemente in den StorageValues Cache
   *
   * @return TRUE - if at least one element has been stored
   * @throws de.telranix.pasw.device.core.api.storage.StorageException
   */
  public boolean storeValuesToDB() throws StorageException;

  /**
   * Drops buffered content; BufferData discards values that were not yet stored.
   */
  public void closeContent();
}
