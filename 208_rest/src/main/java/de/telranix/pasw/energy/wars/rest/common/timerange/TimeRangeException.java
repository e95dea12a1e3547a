package de.telranix.pasw.energy.wars.rest.common.timerange;

/**
 * Time range exception.
 * <p>
 * Base exception that signals that a problem occurred while trying to create a {@link TimeRange} for a
 * certain period. Typically, the period is unsupported or invalid time or date arguments were used.
 */
public class TimeRangeException extends Exception {

  public TimeRangeException() {
    super("Period not supported");
  }

  public TimeRangeException(String message) {
    super(message);
  }

  public TimeRangeException(String message, Throwable cause) {
    super(message, cause);
  }

  public TimeRangeException(Throwable cause) {
    super(cause);
  }
}
