/*
 * Abstract base for the energy calculators: it holds a fetcher, a value description and a
 * requested time window in epoch nanoseconds, and gives subclasses shared helpers. Subclasses call
 * getValuesList to load the window's values, test each with isInTimerange, and pass their result
 * to logResult. The tolerance field m_MinIntvTime is fixed at construction from the description's
 * time base. With it, a value may reach up to, but not including, half a time base beyond either
 * edge of the window and still count.
 */
package de.telranix.pasw.database.energy.calc;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class implements the common methods for an EnergyCalculator
 *
 */
public abstract class DefaultAbstractEnergyCalculator implements IEnergyCalc {

  private static final Logger LOGGER = Logger.getLogger(DefaultAbstractEnergyCalculator.class.getName());

  private final long m_StartTime;
  private final long m_EndTime;

  protected final long m_MinIntvTime;
  protected final IValueFetcher m_ValueFetcher;
  protected final ValueDescription m_ValueDescription;

  public DefaultAbstractEnergyCalculator(IValueFetcher fetcher, ValueDescription vDesc, long start, long end) {
    m_ValueFetcher = fetcher;
    m_ValueDescription = vDesc;
    m_StartTime = start;
    m_EndTime = end;
    // Negative half the time base in nanoseconds, for example 300 s gives -150_000_000_000, so the
    // comparisons in isInTimerange accept values that overshoot by less than that.
    m_MinIntvTime = -1 * vDesc.getTimeBase() * 1_000_000_000L / 2L;
  }

  /**
   * Fetches the values for the stored description and window; the window may already have been
   * widened by a subclass constructor.
   */
  protected IValueList getValuesList() throws StorageException {
    if (m_ValueFetcher != null) {
      return m_ValueFetcher.getValues(m_ValueDescription.getValueType(), m_ValueDescription.getTimeBase(), m_ValueDescription.isOnline(), m_StartTime, m_EndTime);
    }
    // Reached only when no fetcher was supplied; callers get an unchecked exception, not a
    // StorageException.
    throw new IllegalStateException("No ValueFetcher available to get ValuesList!");
  }

  /**
   * With a start of 1000 s and a time base of 300, a value starting at 860 s gives -140 s, which
   * is above -150 s, so it is kept; one starting at 850 s gives exactly -150 s and is dropped. The
   * end edge works the same way.
   */
  protected boolean isInTimerange(Value value) {
    return value.getStartDate() - m_StartTime > m_MinIntvTime && m_EndTime - value.getEndDate() > m_MinIntvTime;
  }

  protected void logResult(double result, IValueList ivl) {
    // The timestamps and message are built only when FINE logging is on and a list is given.
    if (LOGGER.isLoggable(Level.FINE) && ivl != null) {
      Long startTimeFirstValue = ivl.stream().map(Value::getStartDate).findFirst().orElse(0L);
      // Skipping size-1 elements leaves the last value; an empty list falls back to 0.
      Long endTimeLastValue = ivl.stream().map(Value::getEndDate).skip(Math.max(0, ivl.size() - 1)).findFirst().orElse(0L);

      String str = String.format(
              "%n========================================================%nIValue:\t%s%nStart:\t%s%nEnd:\t%s%nStart first value:\t%s%nEnd last value:\t\t%s%nFloat:\t%f",
              ivl.getValue().toString(),
              formatReadableTime(m_StartTime),
              formatReadableTime(m_EndTime),
              formatReadableTime(startTimeFirstValue),
              formatReadableTime(endTimeLastValue),
              result);
      LOGGER.log(Level.FINE, str);
    }
  }

  /**
   * Truncates to whole seconds. The time is read as UTC wall-clock time, and atZone attaches the
   * system zone without shifting the clock fields before short localized formatting.
   */
  private static String formatReadableTime(long timeInNanos) {
    return LocalDateTime.ofEpochSecond(
            timeInNanos / 1_000_000_000L,
            0,
            ZoneOffset.UTC
    ).atZone(ZoneId.systemDefault())
            .format(
                    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
            );
  }

}
