package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * A storage whose pending changes are either written with {@link #flush()} or dropped with
 * {@link #revert()}.
 */
public interface IStorage {

  /**
   * Writes all pending changes.
   *
   * @throws StorageException if writing fails
   */
  void flush() throws StorageException;

  /**
   * Drops all pending changes.
   *
   * @throws StorageException if dropping fails
   */
  void revert() throws StorageException;
}
