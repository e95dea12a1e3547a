package de.telranix.pasw.tm.core.api.tp;

/**
 * A Time Period.
 * 
 */
public interface ITimePeriod {

  /**
   * Compare with the ranges passed to ITimePeriodAccessor.getPeriods.
   */
  long getStart();

  long getEnd();
}
