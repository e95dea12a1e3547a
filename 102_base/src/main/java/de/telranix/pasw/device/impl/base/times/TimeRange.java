package de.telranix.pasw.device.impl.base.times;

/**
 * One TimeRange, the format is the UTC in nanos for the start and end. All
 * values they are not included.
 *
 */
public class TimeRange
{

	/**
	 * Each field is volatile on its own. Paired updates such as merge or setDeleted are not atomic
	 * as a whole.
	 */
	private volatile boolean m_New = true;
	private volatile boolean m_Changed = false;
	private volatile boolean m_Deleted = false;
	private volatile long m_Start;
	private volatile long m_End;

	public TimeRange(long start, long end)
	{
		this(start, end, true);
	}

	public TimeRange(long start, long end, boolean newTR)
	{
		m_Start = start;
		m_End = end;
		m_New = newTR;
	}

	/**
	 * Start of the interval in UTC nanos.
	 */
	public long getStartTime()
	{
		return m_Start;
	}

	/**
	 * Returns the end of the interval in UTC nanos.
	 */
	public long getEndTime()
	{
		return m_End;
	}

	/**
	 * Line of this interval are fetched from the device / db not read.
	 */
	public boolean isNew()
	{
		return m_New;
	}

	public void setAsNotNew()
	{
		m_New = false;
	}

	/**
	 * Someone change the timerange so we need a store the timerange file
	 */
	public boolean isChanged()
	{
		return m_Changed;
	}

	public void setUnchanged()
	{
		m_Changed = false;
	}

	/**
	 * An interval is deleted.
	 */
	public boolean isDeleted()
	{
		return m_Deleted;
	}

	public void setDeleted()
	{
		// Deletion also marks the range as changed, so the deletion gets stored.
		m_Deleted = true;
		m_Changed = true;
	}

	/**
	 * This interval are together with this other one.
	 */
	public boolean belongsTogether(TimeRange timeRange)
	{
		boolean result = false;
		// we have a toleranz of 10 msecs
		long otherStart = timeRange.getStartTime() - 10000000L;
		long otherEnd = timeRange.getEndTime() + 10000000L;
		// This is an overlap test with 10 ms (10,000,000 ns) of padding on both sides of the other
		// range. For example, this [0, 1000] and another range starting at 10,000,500 belong
		// together, because 500 <= 1000.
		result |= otherEnd >= m_Start && otherStart <= m_End;
		return result;
	}

	/**
	 * Merge the new interval with this this one.
	 */
	public void merge(TimeRange timeRange)
	{
		// The range is marked changed even when the other range lies inside it and the bounds stay
		// the same.
		m_Changed = true;
		m_Start = Math.min(m_Start, timeRange.getStartTime());
		// The merged range spans both inputs, including any gap that belongsTogether tolerated.
		m_End = Math.max(m_End, timeRange.getEndTime());
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}

		if (!(o instanceof TimeRange))
		{
			return false;
		}

		TimeRange t = (TimeRange) o;
		boolean equals = this.getStartTime() == t.getStartTime() && this.getEndTime() == t.getEndTime();
		// in the case someone read into the object, the flags are also makes
		// equal.
		equals &= m_Changed == t.m_Changed;
		equals &= m_Deleted == t.m_Deleted;
		equals &= m_New == t.m_New;

		return equals;
	}

	@Override
	public int hashCode()
	{
		int hash = 3;
		// The hash uses the same fields as equals, all mutable. A TimeRange used as a hash key
		// moves buckets after merge or setDeleted.
		hash = 17 * hash + (this.m_New ? 1 : 0);
		hash = 17 * hash + (this.m_Changed ? 1 : 0);
		hash = 17 * hash + (this.m_Deleted ? 1 : 0);
		hash = 17 * hash + (int) (this.m_Start ^ (this.m_Start >>> 32));
		hash = 17 * hash + (int) (this.m_End ^ (this.m_End >>> 32));

		return hash;
	}

}
