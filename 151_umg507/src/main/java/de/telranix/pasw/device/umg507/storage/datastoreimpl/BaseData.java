/*
 * Shared base for the store-data containers: it keeps the storage values given at construction and
 * a consistency flag. The flag starts true, and no method here sets it back once cleared.
 * Subclasses supply the last date, storing and closing.
 */
package de.telranix.pasw.device.umg507.storage.datastoreimpl;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.umg507.storage.datastore.IStoreData;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BaseData implements IStoreData {
  /**
   * An AtomicBoolean, so a clear made on one thread is visible to readers on another without extra
   * locking.
   */
  private final AtomicBoolean m_DataConsitent = new AtomicBoolean(true);
  private final IStorageValues m_StorageValues;

  
  public BaseData(IStorageValues storageValues) {
    m_StorageValues = storageValues;
  }
  
  protected IStorageValues getStorageValues() {
    return m_StorageValues;
  }
  
  @Override
  public boolean isDataConsitent() {
    return m_DataConsitent.get();
  }

  protected void markDataAsInconsitent() {
    m_DataConsitent.set(false);
  }
  
  /**
   * Clears the flag and logs the cause as a warning under a logger named after the runtime
   * subclass. BufferData checks the flag before calling this, so only its first failure is logged.
   */
  protected void markDataAsInconsitent(Exception ex) {
    markDataAsInconsitent();
    Logger.getLogger(getClass().getName())
            .log(Level.WARNING, "Skipping inconsitent recorded values" , ex);
  }
  
  /**
   * gibt den Zeitstempel der zuletzt gespeicherten Daten zurück
   * @return
   */
  @Override
  public abstract long getLastDate();
  
  /**
   * schreibt alle elemente in den StorageValues Cache
   *
   * @throws StorageException
   * @return
   */
  @Override
  public abstract boolean storeValuesToDB() throws StorageException;

  @Override
  public abstract void closeContent();
}
