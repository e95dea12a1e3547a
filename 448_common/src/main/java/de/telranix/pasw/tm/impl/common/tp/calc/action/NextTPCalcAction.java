/*
 * Finds the next period after a lower boundary. The next end trigger and next start trigger after
 * the boundary choose one of four cases: neither, only an end, only a start, or both. A missing
 * start is replaced by a look-back start and a missing end by a 1 ms end. The case with both is
 * then split by whether the boundary lies before the configured start.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.action;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.tp.calc.INextTPCalcAction;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Optional;

public class NextTPCalcAction extends AbstractTPCalcAction implements INextTPCalcAction
{
	public NextTPCalcAction(
			final IGroupConfigAwareItem<ITimePeriodConfig, ITimePeriodItem> calcInput,
			final ITICalc fromITICalc,
			final ITICalc toITICalc)
	{
		super(calcInput, fromITICalc, toITICalc);
	}

	@Override
	public Optional<ITimePeriod> getNextPeriod(final long lowerBoundaryInNS)
	{
		return m_IsValid ? getNextPeriodIntern(lowerBoundaryInNS) : Optional.empty();
	}

	private Optional<ITimePeriod> getNextPeriodIntern(final long lowerBoundaryInNS)
	{
		final Optional<Long> nextEndOpt = m_ToITICalc.getNextTriggerTime(lowerBoundaryInNS)
				.map(ITimeInstant::getTime);

		final Optional<Long> nextStartOpt = m_FromITICalc.getNextTriggerTime(lowerBoundaryInNS)
				.map(ITimeInstant::getTime);

		final Optional<ITimePeriod> result;
		if(!nextEndOpt.isPresent() && !nextStartOpt.isPresent())
		{
			result = Optional.empty(); // no time-period will occur in the next time
		}
		else if(nextEndOpt.isPresent() && !nextStartOpt.isPresent())
		{
			result = createNextPeriodWithExtraStart(lowerBoundaryInNS, nextEndOpt.get());
		}
		else if(!nextEndOpt.isPresent() && nextStartOpt.isPresent())
		{
			result = calcPeriodWithExtraEnd(nextStartOpt.get());
		}
		else // everything is fine
		{
			result = calcTimePeriod(lowerBoundaryInNS, nextStartOpt.get(), nextEndOpt.get());
		}

		return result;
	}

	private Optional<ITimePeriod> calcTimePeriod(final long lowerBoundaryInNS, final long nextStart, final long nextEnd)
	{
		// Moves the start to the latest start trigger before the end, so several starts ahead of
		// one end give one period.
		final long newNextStart = adjustStart(nextStart, nextEnd);

		return lowerBoundaryInNS < m_ConfigStartInNS
				? calcTimePeriodWithLateConfigStart(newNextStart, nextEnd)
				: calcTimePeriodWithEarlyConfigStart(newNextStart, nextEnd);
	}

	private Optional<ITimePeriod> calcTimePeriodWithEarlyConfigStart(final long nextStart, final long nextEnd)
	{
		// A start after the end means the boundary falls inside a running period. That period is
		// skipped, and the period that nextStart opens, ending at its next end trigger, is
		// returned instead.
		return nextStart > nextEnd
				? createTimePeriodByStartTime(nextStart)
				: Optional.of(TimePeriod.create(nextStart, nextEnd));
	}

	private Optional<ITimePeriod> calcTimePeriodWithLateConfigStart(final long nextStart, final long nextEnd)
	{
		// Before the configured start, the running period is returned from the configured start up
		// to nextEnd instead of being skipped.
		return nextStart > nextEnd
				? createPeriodWithConfigStart(nextEnd)
				: Optional.of(TimePeriod.create(nextStart, nextEnd));
	}

	/**
	 * Looks back one maximum period length from the end for a start trigger, using the configured
	 * start when none is found and never going earlier than it. The period is returned only if
	 * that start is after the boundary. Example: with boundary 100 and end 150, a start at 120
	 * gives 120..150, while a start at 80 gives empty.
	 */
	protected Optional<ITimePeriod> createNextPeriodWithExtraStart(final long timeInstantInNS, final long endTimeInNS)
	{
		final long maximizedIntervalInNS = getMaximizedIntervalInNS();

		final long potentialNewStart = m_FromITICalc.getNextTriggerTime(endTimeInNS - maximizedIntervalInNS)
				.map(ITimeInstant::getTime)
				.orElse(m_ConfigStartInNS);

		final Optional<Long> newRealStartTimeOpt = Optional.of(potentialNewStart)
				.map(newStart -> newStart < m_ConfigStartInNS ? m_ConfigStartInNS : newStart)
				.filter(newStartTime -> newStartTime > timeInstantInNS);

		return newRealStartTimeOpt.map(newStartTime -> TimePeriod.create(newStartTime, endTimeInNS));
	}

}
