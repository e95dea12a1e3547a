/*
 * Tracks which time spans are covered as a list of TimeRange, kept in order by inserting at
 * binary-search positions. The comparator treats ranges that overlap, or lie within its tolerance
 * of each other, as equal, so a search finds an overlapping range rather than an exact one. Adding
 * merges within one hour's tolerance. Removing cuts spans out and parks the removed originals in a
 * deleted list until resetDeletedRanges clears it.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ValueTimeCache {

  private final List<TimeRange> m_TimeRanges = new ArrayList<TimeRange>(25);

  private final List<TimeRange> m_DeletedTimeRanges = new ArrayList<TimeRange>(10);

  public void addTimeRange(TimeRange timeRange) {
    insertOrMerge(timeRange, TimeRangeComparator.HOUR);
  }

  /**
   * Merges the range into one the comparator matches, or inserts it where the search places it.
   */
  private void insertOrMerge(TimeRange timeRange, TimeRangeComparator comparator) {
    // A hit means a stored range overlaps or lies within tolerance; a miss returns -(insertion
    // point) - 1, so -result - 1 keeps the list ordered.
    int result = Collections.binarySearch(m_TimeRanges, timeRange, comparator);
    if (result < 0) {
      m_TimeRanges.add(-result - 1, timeRange);
    } else {
      TimeRange oldTimeRange = m_TimeRanges.get(result);
      oldTimeRange.merge(timeRange);
    }
  }

  public void removeTimeRanges(TimeRange timeRange) {
    List<TimeRange> newTRs = new ArrayList<TimeRange>(3);
    int result = 0;
    // Loops because one removal span can overlap several stored ranges; each round takes one match
    // out of the list until the search misses.
    while ((result = Collections.binarySearch(m_TimeRanges, timeRange, TimeRangeComparator.ZERO)) >= 0) {
      TimeRange oldTimeRange = m_TimeRanges.get(result);
      oldTimeRange.setDeleted();
      m_DeletedTimeRanges.add(oldTimeRange);
      m_TimeRanges.remove(result);
      // Keeps the parts of the old range outside the removed span. For example, old [0,100] minus
      // [40,60] leaves [0,40] and [60,100].
      if (oldTimeRange.getStartTime() < timeRange.getStartTime()) {
        newTRs.add(new TimeRange(oldTimeRange.getStartTime(), timeRange.getStartTime()));
      }
      if (timeRange.getEndTime() < oldTimeRange.getEndTime()) {
        newTRs.add(new TimeRange(timeRange.getEndTime(), oldTimeRange.getEndTime()));
      }
    }
    // The pieces go in only after the loop: they touch the removed span at its edges, so even with
    // zero tolerance the search would match them again and never end.
    for (TimeRange tR: newTRs) {
      insertOrMerge(tR, TimeRangeComparator.ZERO);
    }
  }

  public boolean hasTimeInTimeRange(TimeRange timeRange) {
    return Collections.binarySearch(m_TimeRanges, timeRange, TimeRangeComparator.ZERO) >= 0;
  }

  public List<TimeRange> getTimeRanges() {
    return Collections.unmodifiableList(m_TimeRanges);
  }

  public List<TimeRange> getDeletedTimeRanges() {
    return Collections.unmodifiableList(m_DeletedTimeRanges);
  }

  public void resetDeletedRanges() {
    m_DeletedTimeRanges.clear();
  }

  /**
   * Compares against the end of the last range, the latest in list order; an empty cache treats
   * any end as newer.
   */
  public boolean isNewer(long endValue) {
    boolean result;
    if (m_TimeRanges.isEmpty()) {
      result = true;
    } else {
      int lastPos = m_TimeRanges.size() - 1;
      result = m_TimeRanges.get(lastPos).getEndTime() < endValue;
    }
    return result;
  }

  /**
   * Returns 0 when the cache is empty, as getStartTime does.
   */
  public long getEndTime() {
    long result;
    if (!m_TimeRanges.isEmpty()) {
      result = m_TimeRanges.get(m_TimeRanges.size() - 1).getEndTime();
    } else {
      result = 0;
    }
    return result;
  }

  public long getStartTime() {
    long result;
    if (!m_TimeRanges.isEmpty()) {
      result = m_TimeRanges.get(0).getStartTime();
    } else {
      result = 0;
    }
    return result;
  }

  public static class TimeRangeComparator implements Comparator<TimeRange> {

    public static final TimeRangeComparator ZERO = new TimeRangeComparator(0);

    /**
     * One hour expressed in nanoseconds.
     */
    public static final TimeRangeComparator HOUR = new TimeRangeComparator(3600 * 1000000000L);

    private final long m_Tolerance;

    public TimeRangeComparator(long tolerance) {
      m_Tolerance = tolerance;
    }

    @Override
    public int compare(TimeRange tr1, TimeRange tr2) {
      int result;
      // A deleted range always compares as less, so a search never matches it. With tolerance t,
      // tr1 is greater when it starts more than t past tr2's end, less when it ends more than t
      // before tr2's start, and equal otherwise.
      if (tr1.getEndTime() >= (tr2.getStartTime() - m_Tolerance) && !tr1.isDeleted() && !tr2.isDeleted()) {
        if ((tr1.getStartTime() > tr2.getEndTime() + m_Tolerance)) {
          result = 1;
        } else {
          result = 0;
        }
      } else {
        result = -1;
      }
      return result;
    }
  }

}
