/*
 * Signals an unsupported storage as a subtype of StorageException, so code catching
 * StorageException also catches it; the message is optional.
 */
package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Thrown when a storage is not supported.
 *
 */
public class StorageNotSupportedException extends StorageException {

  private static final long serialVersionUID = 1L;

  public StorageNotSupportedException() {
  }

  public StorageNotSupportedException(String msg) {
    super(msg);
  }
}
