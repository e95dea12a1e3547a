package de.telranix.pasw.device.times;

/**
 * Describes a time range.<br>
 * It is marked as new, changed or deleted, so it can be tracked which ranges have been written to the DB already.
 *
 */
public class TimeRange {

  /**
   * The two-argument constructor always marks a range as new.
   */
  private boolean m_New = true;
  /**
   * Flag to see, if a range has been changed without of writing it to the DB
   *
   */
  private boolean m_Changed = false;
  /**
   * Flag to identify, that this logic time range must be removed from the DB.
   *
   */
  private boolean m_Deleted = false;

  private long m_Start;
  private long m_End;

  public TimeRange(long start, long end) {
    this(start, end, true);
  }

  public TimeRange(long start, long end, boolean isNew) {
    this.m_Start = start;
    this.m_End = end;
    this.m_New = isNew;
  }

  public long getStartTime() {
    return m_Start;
  }

  public long getEndTime() {
    return m_End;
  }

  public boolean isNew() {
    return m_New;
  }

  /**
   * Modification of new flag to false. Will be called, if database has been set up for inserting range
   *
   */
  public void setAsNotNew() {
    m_New = false;
  }

  public boolean isChanged() {
    return m_Changed;
  }

  /**
   * Clears only the changed flag, so a deleted range stays deleted.
   */
  public void setUnchanged() {
    m_Changed = false;
  }

  public boolean isDeleted() {
    return m_Deleted;
  }

  /**
   * Also marks the range changed, so the deletion counts as a pending change.
   */
  public void setDeleted() {
    this.m_Deleted = true;
    this.m_Changed = true;
  }

  public boolean belongsTogether(TimeRange timeRange) {
    boolean result = false;

    // ranges count as adjacent within a tolerance of 10 ms (values in nanoseconds)
    long otherStart = timeRange.getStartTime() - 10000000;
    long otherEnd = timeRange.getEndTime() + 10000000;

    // This is an inclusive overlap test after widening the other range. If this range is 0 to
    // 100,000,000 and the other starts at 105,000,000, its start becomes 95,000,000, which is ≤
    // 100,000,000, so the result is true.
    result |= (otherEnd >= m_Start) && (otherStart <= m_End);

    return result;
  }

  /**
   * Merges with another TimeRange. Start/End must extended for compatibility. Set changed to true. For setting changed
   * to false, differences must be setup to the DB!
   *
   * @param timeRange
   */
  public void merge(TimeRange timeRange) {
    // The result spans both ranges, including any gap: [0,10] merged with [15,20] becomes [0,20].
    // The new and deleted flags are left as they are.
    m_Changed = true;

    m_Start = Math.min(m_Start, timeRange.getStartTime());
    m_End = Math.max(m_End, timeRange.getEndTime());
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TimeRange)) {
      return false;
    }
    TimeRange t = (TimeRange) o;
    // All flags take part, so the same interval in a different state is not equal. hashCode uses
    // the same fields.
    boolean equals = this.getStartTime() == t.getStartTime() && this.getEndTime() == t.getEndTime();
    equals &= m_Changed == t.m_Changed;
    equals &= m_Deleted == t.m_Deleted;
    equals &= m_New == t.m_New;
    return equals;
  }

  @Override
  public int hashCode() {
    // The hash depends on mutable fields. A range must not be merged or flagged while it is a key
    // in a hash-based collection.
    int hash = 3;
    hash = 17 * hash + (this.m_New ? 1 : 0);
    hash = 17 * hash + (this.m_Changed ? 1 : 0);
    hash = 17 * hash + (this.m_Deleted ? 1 : 0);
    hash = 17 * hash + (int) (this.m_Start ^ (this.m_Start >>> 32));
    hash = 17 * hash + (int) (this.m_End ^ (this.m_End >>> 32));
    return hash;
  }
}
