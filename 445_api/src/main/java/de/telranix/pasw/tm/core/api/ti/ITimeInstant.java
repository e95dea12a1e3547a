package de.telranix.pasw.tm.core.api.ti;

/**
 * A Time Instant.
 * 
 */
public interface ITimeInstant {
  /**
   * A single point in time, where ITimePeriod holds a start and an end.
   */
  long getTime();
}
