/*
 * Static logging helpers for the accumulation run, all writing to one java.util.logging logger
 * named after DataAccumulator. Timestamps arrive in nanoseconds and become Date objects by
 * dividing by one million, so 1_500_000_000 ns becomes a Date 1500 ms after the epoch. Most
 * messages are logged at FINE. A failed accumulation is logged at SEVERE with the exception
 * attached, and a skipped value at WARNING.
 */
package de.telranix.pasw.db.impl.scripts.accumulation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataAccumulationLogger {

  /**
   * The logger is named after DataAccumulator rather than this class, so Logger.getLogger returns
   * the logger for that name, and its level and handlers apply here.
   */
  private static final Logger LOGGER = Logger.getLogger(DataAccumulator.class.getName());

  public static void logTimeCacheEntries(List<TimeRange> timeranges) {
    // A null list is ignored, and an empty list logs nothing.
    if (timeranges != null) {
      timeranges.stream().forEach(tr -> {
        final Date start = new Date(tr.getStartTime() / 1000000);
        final Date end = new Date(tr.getEndTime() / 1000000);
        LOGGER.log(Level.FINE, "*** TimeCache Entry: {0} - {1}", new Object[]{start, end});
      });
    }
  }

  public static void logAccumulationFailed(DeviceInformation dev, IValue ival, StorageException ex) {
    // The device and value appear in the message through their toString, and the exception is
    // passed to the logger so its stack trace is recorded.
    LOGGER.log(Level.SEVERE, String.format("Error accumulating values (Device: %s, Value: %s)", dev, ival), ex);
  }

  public static void logValueSkipped(long valStart, long valEnd, long slotStart, long slotEnd) {
    LOGGER.log(Level.WARNING, String.format("Unknown else case Value is skipped! valStart:%d <> valEnd:%d / curStart:%d <> curEnd:%d", valStart, valEnd, slotStart, slotEnd));
  }

  public static void logValueAccumulationInfo(long intervalStart, long intervalEnd, ValueType vt, int sourceTimbase, int targetTimebase) {
    // Timebases are divided by 60 with integer division and shown as minutes, so 900 prints as 15
    // and 90 prints as 1.
    LOGGER.log(Level.FINE, "*** Will accumulate values for ValueType {0} and timerange {1} - {2} from {3}m to {4}m",
            new Object[]{vt.getName(), toHumanReadableDate(intervalStart), toHumanReadableDate(intervalEnd), sourceTimbase / 60, targetTimebase / 60});
  }

  public static void logNewAccumulationHolderCreated(long valStart, long valEnd, long slotStart, long slotEnd) {
    LOGGER.log(Level.FINE, "*** Started accumulation for new time slot {0} - {1} with value having timerange {2} - {3}", new Object[]{toHumanReadableDate(slotStart), toHumanReadableDate(slotEnd), toHumanReadableDate(valStart), toHumanReadableDate(valEnd)});
  }

  public static void logValuesStored(List<ValueDouble> liste, long slotStart, long slotEnd) {
    LOGGER.log(Level.FINE, "*** Storing {0} accumulated value(s) for time slot {1} - {2} ", new Object[]{liste.size(), toHumanReadableDate(slotStart), toHumanReadableDate(slotEnd)});
  }

  /**
   * Logs the slot being checked, then one of two messages depending on whether the binary search
   * found a matching cached range; binSearchResult is printed as it is.
   */
  public static void logNewValueForTimebaseCheck(Value v, long slotStart, long slotEnd, boolean isNewValue, int binSearchResult) {
    final Date sStart = toHumanReadableDate(slotStart);
    final Date sEnd = toHumanReadableDate(slotEnd);
    LOGGER.log(Level.FINE, "*** Timerange to check: {0} - {1}", new Object[]{sStart, sEnd});
    final Date start = toHumanReadableDate(v.getStartDate());
    if (isNewValue) {
      LOGGER.log(Level.FINE, "!!! Not found any existing value in target timeline from {0} to {1} for value starting at: {2} -> Avg: {3} --> binary search result was {4}, will save this one",
              new Object[]{sStart, sEnd, start, v.getAverage(), binSearchResult});
    } else {
      LOGGER.log(Level.FINE, "*** Found existing value in target timeline from {0} to {1} for value starting at: {2} -> Avg: {3} --> binary search result was {4}; will skip this one",
              new Object[]{sStart, sEnd, start, v.getAverage(), binSearchResult});
    }
  }

  /**
   * Integer division drops the sub-millisecond part of the nanosecond time.
   */
  private static Date toHumanReadableDate(long nanos) {
    return new Date(nanos / 1000000);
  }

}
