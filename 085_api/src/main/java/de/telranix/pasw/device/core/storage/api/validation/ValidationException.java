package de.telranix.pasw.device.core.storage.api.validation;

import de.telranix.pasw.device.core.api.storage.StorageException;

/**
 * A value or time rejected by the value validator. It is a storage failure, so storing methods
 * that throw StorageException pass it on.
 */
public class ValidationException extends StorageException {

  private static final long serialVersionUID = 1L;

  public ValidationException(String message) {
    super(message);
  }
}
