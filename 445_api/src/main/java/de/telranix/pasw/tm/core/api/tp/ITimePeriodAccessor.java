package de.telranix.pasw.tm.core.api.tp;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * A Time Period Accessor
 * 
 *
 * @see ITimePeriodProvider
 */
public interface ITimePeriodAccessor {

  /**
   * Returns the next Period.
   *
   * @param theTimeSpec a time in ms since epoch.
   * @return a period or empty if there is no next period.
   */
  Optional<ITimePeriod> getNextPeriod(long theTimeSpec);

  /**
   * Returns the enclosing Period.
   *
   * @param theTimeSpec a time in ms since epoch.
   * @return a period or empty if there is no enclosing period.
   */
  Optional<ITimePeriod> getEnclosingPeriod(long theTimeSpec);

  /**
   * Check if is a period is active.
   *
   * @param theTimeSpec a time in ms since epoch.
   * @return true if a period is active otherwise false.
   */
  boolean isActive(long theTimeSpec);

  /**
   * Returns all Periods in certain Range.
   *
   * @param theStart start of the range.
   * @param theEnd end of the range.
   * @return a stream of ITimePeriod objects.
   */
  Stream<ITimePeriod> getPeriods(long theStart, long theEnd);
}
