/*
 * Builds the Quartz cron expression for an item that fires once a year on a given month and day at
 * a fixed time, and takes the day-of-month token from the monthly base class.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.util.Optional;

class YearlyTICalc extends AbstractMonthlyTICalc
{
	public YearlyTICalc(final IGroupConfigAwareItem data, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm)
	{
		super(data, exceptionPeriodAccessor, tm);
	}

	@Override
	protected boolean isItemValid()
	{
		final ITimeContainer timeContainer = m_TimeInstantItem.getAt();
		// The hour, the month day and the month must all be non-null for the item to count as
		// valid.
		return (timeContainer.getHour() != null) && (timeContainer.getMonthday() != null) && (timeContainer.getMonth() != null) ;
	}

	@Override
	protected String getCronExpression(final ITimeContainer timeContainer)
	{
		// Day-of-week is '?' because the day of month is set. For example, minute 15, hour 6, a
		// day token of 1 and a month value of 3 give "0 15 6 1 3 ? *".
		return String.format("0 %d %d %s %d ? *",
							 timeContainer.getMinute(),
							 timeContainer.getHour(),
							 getMonthDayCronToken(timeContainer),
							 timeContainer.getMonth().getValue());
	}
}
