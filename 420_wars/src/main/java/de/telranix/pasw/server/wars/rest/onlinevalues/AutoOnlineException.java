package de.telranix.pasw.server.wars.rest.onlinevalues;

/**
 * <p>
 * This exception is thrown in case of an error while fetching online values.
 * For example a requested value can not be parsed or is not accepted by the service.
 */
public class AutoOnlineException extends Exception {

  public AutoOnlineException() {
  }

  /**
   * The message becomes the body of the 400 response that AutoOnlineValuesResource builds.
   */
  public AutoOnlineException(String message) {
    super(message);
  }

  public AutoOnlineException(Throwable cause) {
    super(cause);
  }

  public AutoOnlineException(String message, Throwable cause) {
    super(message, cause);
  }

}
