/*
 * A validation error that carries a tested time and the allowed maximum, and puts both, formatted
 * as dates, into its message.
 */
package de.telranix.pasw.device.core.storage.api.storage;

import de.telranix.pasw.device.core.storage.api.validation.ValidationException;

import java.text.DateFormat;
import java.util.Date;

public class TimeInFutureException extends ValidationException {

  private static final long serialVersionUID = 1L;

  private final long m_ActualDate;

  private final long m_LatestDate;

  public TimeInFutureException(long timeToTest, long maxTime) {
    // Both values are divided by 1,000,000 to get Date milliseconds, so they are read as
    // nanoseconds. For example, 5,000,000,000 formats as 5,000 ms after the epoch.
    super(String.format("Time in Future! %s (maxTime) is before %s",
            DateFormat.getDateTimeInstance().format(new Date(maxTime / 1000000L)),
            DateFormat.getDateTimeInstance().format(new Date(timeToTest / 1000000L))));
    // The values are kept unscaled, so the getters return the constructor's units.
    m_ActualDate = timeToTest;
    m_LatestDate = maxTime;
  }

  public long getActualDate() {
    return m_ActualDate;
  }

  public long getLatestDate() {
    return m_LatestDate;
  }
}
