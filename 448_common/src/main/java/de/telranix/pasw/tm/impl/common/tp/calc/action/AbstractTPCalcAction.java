/*
 * Computes time periods whose bounds come from two trigger calculators, one giving start instants
 * and one giving end instants, all as nanosecond longs. The constructor copies item, config and
 * group info from the input and derives the configured start. It also fixes validity once, and
 * subclasses check m_IsValid before calculating. The helpers build periods from a start, an end or
 * the configured start, and adjustStart moves a start to the last start trigger before an end.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.action;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Objects;
import java.util.Optional;

public abstract class AbstractTPCalcAction
{
	protected final ITimePeriodItem m_TimePeriodItem;
	protected final ITimePeriodConfig m_TimePeriodConfig;
	protected final IGroupInfo m_GroupInfo;
	protected final ITICalc m_FromITICalc;
	protected final ITICalc m_ToITICalc;
	protected final boolean m_IsValid;

	/**
	 * Configured start date times 1,000,000, which gives nanoseconds, or 0 when no start date is
	 * set; a missing date also makes the action invalid.
	 */
	protected long m_ConfigStartInNS;

	// special definitions:
	private static final long YEAR_INTERVAL = 31622400000000000L; //366 days

	public AbstractTPCalcAction(final IGroupConfigAwareItem<ITimePeriodConfig, ITimePeriodItem> calcInput,
			final ITICalc fromITICalc, final ITICalc toITICalc)
	{
		m_TimePeriodItem = calcInput.getItem();
		m_TimePeriodConfig = calcInput.getConfig();
		m_GroupInfo = calcInput.getGroupInfo();
		m_FromITICalc = fromITICalc;
		m_ToITICalc = toITICalc;
		m_ConfigStartInNS = Objects.nonNull(m_TimePeriodConfig.getStartDate())
				? m_TimePeriodConfig.getStartDate().getTime() * 1000000L : 0L;
		// Runs after every field that isValid reads has been assigned, so it must stay last.
		m_IsValid = isValid();
	}

	protected final boolean isValid()
	{
		return m_GroupInfo.isActive()
				&& Objects.nonNull(m_TimePeriodConfig.getStartDate())
				&& Objects.nonNull(m_GroupInfo.getTimeZoneId())
				&& Objects.nonNull(m_TimePeriodItem.getType());
	}

	/**
	 * Finds the first end trigger after nextStart and pairs it with the latest start trigger
	 * before that end; the result is empty when no end trigger follows.
	 */
	protected Optional<ITimePeriod> createTimePeriodByStartTime(final Long nextStart)
	{
		return m_ToITICalc.getNextTriggerTime(nextStart)
				.map(ITimeInstant::getTime)
				.map(nextEnd -> {
					final long newNextStart = adjustStart(nextStart, nextEnd);
					return TimePeriod.create(newNextStart, nextEnd);
				});
	}

	/**
	 * Fallback for a start with no end trigger after it: a period of 1 ms (1,000,000 ns).
	 */
	protected Optional<ITimePeriod> calcPeriodWithExtraEnd(final Long startTimeInNS)
	{
		return Optional.of(TimePeriod.create(startTimeInNS, startTimeInNS + 1000000 /*add 1ms*/));
	}

	protected Optional<ITimePeriod> createPeriodWithConfigStart(final long endTimeInNS)
	{
		return Optional.of(TimePeriod.create(m_TimePeriodConfig.getStartDate().getTime() * 1000000L, endTimeInNS));
	}

	/**
	 * Upper bound on one period's length for each item type, used as a look-back window before an
	 * end; an unlisted type throws IllegalStateException.
	 */
	protected long getMaximizedIntervalInNS()
	{
		long maximizedIntervalInNS = 0L;

		switch(m_TimePeriodItem.getType())
		{
		case HOURLY:
			maximizedIntervalInNS = 3600000000000L; // 1 hour
			break;
		case DAILY:
			maximizedIntervalInNS = 86400000000000L; // 1 day
			break;
		case WEEKLY:
			maximizedIntervalInNS = 604800000000000L; // 7 days
			break;
		case MONTHLY:
			maximizedIntervalInNS = 2678400000000000L; // 31 days
			break;
		case YEARLY:
		case ONCE:
			maximizedIntervalInNS = YEAR_INTERVAL;
			break;
		default:
			throw new IllegalStateException("switch-case needs to be extended!");
		}
		return maximizedIntervalInNS;
	}

	/**
	 * Only a start strictly before the end is moved; any other start is returned as is.
	 */
	protected long adjustStart(final long nextStart, final long nextEnd)
	{
		final long newNextStart;

		if(nextStart < nextEnd)
		{
			newNextStart = adjustStartTimeToPeriod(nextStart, nextEnd);
		}
		else
		{
			newNextStart = nextStart;
		}
		return newNextStart;
	}

	/**
	 * Walks through successive start triggers and keeps the last one below nextEnd. Example:
	 * starts at 10, 20 and 30 with end 25 step 10 -> 20 -> 30; 30 is not below 25, so 20 is
	 * returned.
	 */
	private long adjustStartTimeToPeriod(final long nextStart, final long nextEnd)
	{
		long newNextStart = nextStart;
		long lastNewNextStart;

		do
		{
			lastNewNextStart = newNextStart;

			newNextStart = getNextStartOrEnd(newNextStart, nextEnd);

		} while(newNextStart < nextEnd);

		return lastNewNextStart;
	}

	/**
	 * When no start trigger follows, nextEnd is returned, which stops the loop above.
	 */
	private Long getNextStartOrEnd(final long nextStart, final long nextEnd)
	{
		return m_FromITICalc.getNextTriggerTime(nextStart)
				.map(ITimeInstant::getTime)
				.orElse(nextEnd);
	}

}
