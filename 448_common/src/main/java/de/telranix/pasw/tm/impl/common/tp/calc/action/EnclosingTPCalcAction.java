/*
 * Finds the period that contains a given instant, if there is one. The next end trigger and next
 * start trigger after the instant decide the case. An end that comes before the next start, or
 * with no start ahead, means the instant may lie inside a period, whose start is then searched
 * backwards from that end. Instants before the configured start and instants with no end ahead get
 * no period.
 */
package de.telranix.pasw.tm.impl.common.tp.calc.action;

import de.telranix.pasw.tm.core.api.ti.ITimeInstant;
import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodItem;
import de.telranix.pasw.tm.core.internalapi.ti.calc.ITICalc;
import de.telranix.pasw.tm.core.internalapi.tp.calc.IEnclosingTPCalcAction;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;

import java.util.Optional;

public class EnclosingTPCalcAction extends AbstractTPCalcAction implements IEnclosingTPCalcAction
{
	public EnclosingTPCalcAction(
			final IGroupConfigAwareItem<ITimePeriodConfig, ITimePeriodItem> calcInput,
			final ITICalc fromITICalc,
			final ITICalc toITICalc)
	{
		super(calcInput, fromITICalc, toITICalc);
	}

	@Override
	public Optional<ITimePeriod> getEnclosingPeriod(final long timeInstantInNS)
	{
		return m_IsValid ? getEnclosingPeriodIntern(timeInstantInNS) : Optional.empty();
	}

	private Optional<ITimePeriod> getEnclosingPeriodIntern(final long timeInstantInNS)
	{
		final Optional<Long> nextEndOpt = m_ToITICalc.getNextTriggerTime(timeInstantInNS)
				.map(ITimeInstant::getTime);

		final Optional<Long> nextStartOpt = m_FromITICalc.getNextTriggerTime(timeInstantInNS)
				.map(ITimeInstant::getTime);

		final Optional<ITimePeriod> result;
		if(timeInstantInNS < m_ConfigStartInNS)
		{
			result = Optional.empty();
		}
		else if(nextEndOpt.isPresent() && nextStartOpt.isPresent())
		{
			result = calcPeriod(timeInstantInNS, nextStartOpt.get(), nextEndOpt.get());
		}
		else if(nextEndOpt.isPresent() && !nextStartOpt.isPresent())
		{
			result = calcExistingEnclosingPeriod(timeInstantInNS, nextEndOpt.get());
		}
		else
		{
			result = Optional.empty();
		}

		return result;
	}

	/**
	 * A start that comes before the end means the instant lies between periods, so nothing
	 * encloses it.
	 */
	private Optional<ITimePeriod> calcPeriod(final long timeInstantInNS, final long startTimeInNS, final long endTimeInNS)
	{
		return startTimeInNS < endTimeInNS
				? Optional.empty()
				: calcExistingEnclosingPeriod(timeInstantInNS, endTimeInNS);
	}

	/**
	 * Searches start triggers from one maximum period length before the end and moves to the
	 * latest start before the end. It keeps that start only if it is not after the instant, and
	 * otherwise falls back to the configured start, so the result is always present. Example: for
	 * DAILY with end E, the search begins at E minus 86,400,000,000,000 ns.
	 */
	private Optional<ITimePeriod> calcExistingEnclosingPeriod(final long timeInstantInNS, final long endTimeInNS)
	{
		final long maximizedIntervalInNS = getMaximizedIntervalInNS();

		final Optional<Long> newRealStartTimeOpt = m_FromITICalc.getNextTriggerTime(endTimeInNS - maximizedIntervalInNS)
				.map(ITimeInstant::getTime)
				.map(newStartTime -> adjustStart(newStartTime, endTimeInNS))
				.filter(newStartTime -> newStartTime < endTimeInNS && newStartTime <= timeInstantInNS);

		final Optional<Long> newStartTimeOpt;
		if(newRealStartTimeOpt.isPresent())
		{
			newStartTimeOpt = Optional.of(newRealStartTimeOpt.get());
		}
		else
		{
			newStartTimeOpt = Optional.of(m_ConfigStartInNS);
		}
		return newStartTimeOpt.map(newStartTime -> TimePeriod.create(newStartTime, endTimeInNS));
	}
}
