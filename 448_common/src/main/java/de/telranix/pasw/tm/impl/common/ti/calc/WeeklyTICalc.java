/*
 * Builds the Quartz cron expression for an item that repeats on one weekday at a fixed hour and
 * minute, once it has checked that the hour and the weekday are set.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.time.DayOfWeek;
import java.util.Optional;

class WeeklyTICalc extends AbstractTICalc
{
	public WeeklyTICalc(final IGroupConfigAwareItem data, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm)
	{
		super(data, exceptionPeriodAccessor, tm);
	}

	@Override
	protected boolean isItemValid()
	{
		final ITimeContainer timeContainer = m_TimeInstantItem.getAt();
		return (timeContainer.getHour() != null) && (timeContainer.getWeekday() != null);
	}

	@Override
	protected String getCronExpression(final ITimeContainer timeContainer)
	{
		// The fields are second, minute, hour, day-of-month, month, day-of-week and year, and
		// day-of-month is '?' because the weekday is given. For example, minute 30, hour 8 and
		// TUESDAY give "0 30 8 ? * TUE *".
		return String.format("0 %d %d ? * %s *", timeContainer.getMinute(), timeContainer.getHour(), getWeekDay(timeContainer.getWeekday()));
	}

	private String getWeekDay(final DayOfWeek weekday)
	{
		// Takes the first three letters of the enum name, so MONDAY becomes MON, the form Quartz
		// accepts.
		return weekday.name().substring(0, 3);
	}
}
