package de.telranix.pasw.device.storage;

/**
 * Base Interface for IStorage objects, such as values or configurations.
 *
 */
public interface IStorage {

  /**
   * Flushes the data which is not already flushed only
   *
   * @throws StorageException
   */
  void flush() throws StorageException;

  /**
   * Revert all changes done since the last startXXXStoring() until now.<br>
   * This revert method has to be used if there is some error, because e.g. if using a DB, all changes had to be written
   * into the DB.<br>
   * So using revert does not need to delete/remove values in a DB.
   *
   * @throws StorageException
   */
  void revert() throws StorageException;
}
