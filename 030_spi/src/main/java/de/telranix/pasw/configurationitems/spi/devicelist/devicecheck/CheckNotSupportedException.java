/*
 * Checked exception whose three constructors pass a message, a cause or both straight to
 * Exception.
 */
package de.telranix.pasw.configurationitems.spi.devicelist.devicecheck;

public class CheckNotSupportedException extends Exception {

  public CheckNotSupportedException(String message) {
    super(message);
  }

  public CheckNotSupportedException(Throwable cause) {
    super(cause);
  }

  public CheckNotSupportedException(String message, Throwable cause) {
    super(message, cause);
  }
}
