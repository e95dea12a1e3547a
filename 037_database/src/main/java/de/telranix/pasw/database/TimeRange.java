/*
 * Holds a start and end time plus flags for whether the range is new and whether merge has changed
 * it; belongsTogether checks whether two ranges overlap or sit within a fixed gap, and merge
 * widens this range to cover both.
 */
package de.telranix.pasw.database;

public class TimeRange
{
	private long m_Start;
	private long m_End;
	private boolean m_New = true;
	private boolean m_Changed = false;

	public TimeRange(final long start, final long end)
	{
		this(start, end, true);
	}

	public TimeRange(final long start, final long end, final boolean currentlyNew)
	{
		m_Start = start;
		m_End = end;
		m_New = currentlyNew;
	}

	public long getStartTime()
	{
		return m_Start;
	}

	public long getEndTime()
	{
		return m_End;
	}

	public boolean isNew()
	{
		return m_New;
	}

	public void setAsNotNew()
	{
		m_New = false;
	}

	public boolean isChanged()
	{
		return m_Changed;
	}

	public void setUnchanged()
	{
		m_Changed = false;
	}

	public boolean belongsTogether(final TimeRange aRange)
	{
		boolean belongingTogether = false;
		long rangeStart = aRange.getStartTime();
		long rangeEnd = aRange.getEndTime();
		long maxDifference = 10000000L;

		// Touching within the gap counts: for this 100..200 and another 10000200..10000300,
		// 10000200 - 10000000 = 200 <= 200, so true.
		belongingTogether |= rangeEnd + maxDifference >= m_Start
		                     && rangeStart - maxDifference <= m_End;

		return belongingTogether;
	}

	public void merge(final TimeRange range)
	{
		// Set even when the bounds stay the same.
		m_Changed = true;
		m_Start = Math.min(m_Start, range.getStartTime());
		m_End = Math.max(m_End, range.getEndTime());
	}
}
