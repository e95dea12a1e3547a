/*
 * A StorageException subtype with no fields of its own, built with or without a message.
 */
package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * Exception when a download is in progress
 *
 */
public class DownloadInProgressException extends StorageException {

  /**
   * The fixed version keeps serialized instances compatible.
   */
  private static final long serialVersionUID = 1L;

  public DownloadInProgressException() {
  }

  public DownloadInProgressException(String msg) {
    super(msg);
  }
}
