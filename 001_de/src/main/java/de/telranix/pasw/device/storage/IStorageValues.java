package de.telranix.pasw.device.storage;

import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.Transient;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.List;
import java.util.Set;

/**
 * Value store that also has flush and revert from IStorage. Revert acts on changes since
 * startStoring.
 */
public interface IStorageValues extends IStorage {

  /**
   * Stores interval values
   *
   * @param startTime
   * @param endTime
   * @param interval
   * @param values
   * @throws StorageException
   */
  void storeValues(long startTime, long endTime, int interval, List<ValueDouble> values)
          throws StorageException;

  /**
   * Stores interval values with an additional flag.
   *
   * @param startTime
   * @param endTime
   * @param interval
   * @param recoveryCycle
   * @param values
   * @throws StorageException
   */
  void storeValues(long startTime, long endTime, int interval, boolean recoveryCycle,
          List<ValueDouble> values) throws StorageException;

  /**
   * Stores event values
   *
   * @param event
   * @throws StorageException
   */
  void storeEvent(Event event) throws StorageException;

  /**
   * Stores flag values
   *
   * @param flag
   * @throws StorageException
   */
  void storeFlag(Flag flag) throws StorageException;

  /**
   * Store transient values
   *
   * @param trans
   * @throws StorageException
   */
  void storeTransient(Transient trans) throws StorageException;

  /**
   * Store Sequence recordings
   *
   * @param seq
   * @throws StorageException
   */
  void storeSequence(final Sequence seq) throws StorageException;

  /**
   * Return the last Date of Synchronisation in NANOSECONDS by corresponding Device ID
   *
   * @return
   * @throws StorageException
   */
  long getLastSync() throws StorageException;

  /**
   * Sets the date of last Synchronisation in NANOSECONDS for the given Device ID
   *
   * @param lastSync
   * @throws StorageException
   */
  void setLastSync(long lastSync) throws StorageException;

  /**
   * Return the last Date of Synchronisation in NANOSECONDS by corresponding Device ID
   *
   * @param column
   *          Some or all values must be separated for last synchronisation, e.g. Flags
   *
   * @return
   * @throws StorageException
   */
  long getLastSync(String column) throws StorageException;

  /**
   * Sets the date of last Synchronisation in NANOSECONDS for the given Device ID
   *
   * @param column
   * @param lastSync
   * @throws StorageException
   */
  void setLastSync(String column, long lastSync) throws StorageException;

  /**
   * Opens a storing phase. Per IStorage.revert, revert undoes changes made from here on.
   */
  void startStoring() throws StorageException;

  /**
   * Closes the storing phase opened by startStoring.
   */
  void finishStoring() throws StorageException;

  Set<String> getLastSyncedKeys() throws StorageException;

}
