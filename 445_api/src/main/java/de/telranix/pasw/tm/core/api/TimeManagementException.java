/*
 * Checked exception declared by the ITMDetailsProvider queries; each constructor passes its
 * arguments unchanged to the matching Exception constructor, including suppression and writable
 * stack trace control.
 */
package de.telranix.pasw.tm.core.api;

public class TimeManagementException extends Exception {

  public TimeManagementException(String theMessage) {
    super(theMessage);
  }

  public TimeManagementException(String theMessage, Throwable theCause) {
    super(theMessage, theCause);
  }

  public TimeManagementException(Throwable theCause) {
    super(theCause);
  }

  public TimeManagementException(String theMessage, Throwable theCause, boolean theEnableSuppression,
      boolean theWritableStackTrace) {
    super(theMessage, theCause, theEnableSuppression, theWritableStackTrace);
  }
}
