/*
 * Checked failure type for storage operations, which callers that handle IOException also catch.
 */
package de.telranix.pasw.device.storage;

import java.io.IOException;

public class StorageException extends IOException {

  private static final long serialVersionUID = 1L;

  public StorageException() {
  }

  public StorageException(String msg) {
    super(msg);
  }

  public StorageException(Throwable cause) {
    super(cause);
  }

  public StorageException(String message, Throwable cause) {
    super(message, cause);
  }
}
