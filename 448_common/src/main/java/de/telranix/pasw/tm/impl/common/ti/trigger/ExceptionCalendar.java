/*
 * Adapts an ITimePeriodAccessor to Quartz's Calendar interface, so that instants inside an
 * exception period are excluded from firing. Quartz passes milliseconds while the accessor works
 * in nanoseconds, so each lookup multiplies by 1,000,000 and each returned end time is divided
 * back.
 */
package de.telranix.pasw.tm.impl.common.ti.trigger;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;

public final class ExceptionCalendar implements org.quartz.Calendar
{
	private final ITimePeriodAccessor m_TimePeriodAccessor;
	private String m_Description;

	public ExceptionCalendar(final ITimePeriodAccessor timePeriodAccessor, final String description)
	{
		m_TimePeriodAccessor = timePeriodAccessor;
		m_Description = description;
	}

	@Override
	public void setBaseCalendar(final org.quartz.Calendar baseCalendar)
	{
		// Do nothing - a base calendar is not supported.
	}

	@Override
	public org.quartz.Calendar getBaseCalendar()
	{
		// Always returns null, since setBaseCalendar ignores its argument, and exclusion depends
		// only on the accessor.
		return null;
	}

	@Override
	public boolean isTimeIncluded(long timeStamp)
	{
		return !isExcluded(timeStamp);
	}

	private boolean isExcluded(long timeStamp)
	{
		// Any period that encloses the instant counts as an exception. For example, 1,000 ms is
		// looked up as 1,000,000,000 ns.
		return m_TimePeriodAccessor.getEnclosingPeriod(timeStamp * 1_000_000L).isPresent();
	}

	@Override
	public long getNextIncludedTime(final long timeStamp)
	{
		// Step one ms ahead; if that instant lies in an exception period, jump to the period's end.
		final long nextPotentialTimeStamp = timeStamp + 1L;

		// If 1,001 ms lies in a period ending at 5,000,000,000 ns, the result is 5,000 ms. The
		// division drops any sub-millisecond part of the end.
		return m_TimePeriodAccessor.getEnclosingPeriod(nextPotentialTimeStamp * 1_000_000L) // NanoSec
									.map(ITimePeriod::getEnd)
									.map(time -> time / 1_000_000L) // from NanoSec to MilliSec
									.orElse(nextPotentialTimeStamp);
	}

	@Override
	public String getDescription()
	{
		return m_Description;
	}

	public void setDescription(final String description)
	{
		m_Description = description;
	}

	@Override
	public Object clone()
	{
		// The copy refers to the same accessor instance as the original.
		return new ExceptionCalendar(m_TimePeriodAccessor, m_Description);
	}

	public static org.quartz.Calendar create(final ITimePeriodAccessor timePeriodAccessor, final String description)
	{
		return new ExceptionCalendar(timePeriodAccessor, description);
	}
}
