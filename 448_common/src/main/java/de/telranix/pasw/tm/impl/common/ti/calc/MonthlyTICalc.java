/*
 * Computes a monthly time instant from minute, hour and month day. The day-of-month cron token
 * comes from AbstractMonthlyTICalc, so the value 32 can mean the last day of any month.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.util.Optional;

class MonthlyTICalc extends AbstractMonthlyTICalc {

    public MonthlyTICalc(final IGroupConfigAwareItem calcInput, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm) {
        super(calcInput, exceptionPeriodAccessor, tm);
    }

    @Override
    protected boolean isItemValid() {
        final ITimeContainer timeContainer = m_TimeInstantItem.getAt();
        // Both fields are needed: the hour goes into the cron string, and the month day is
        // dereferenced by getMonthDayCronToken.
        return timeContainer.getHour() != null
                && timeContainer.getMonthday() != null;
    }

    @Override
    protected String getCronExpression(final ITimeContainer timeContainer) {
        // Example: minute 0, hour 6 and month day 32 give 0 0 6 L * ? *, firing at 06:00 on the
        // last day of every month.
        return String.format("0 %d %d %s * ? *", timeContainer.getMinute(), timeContainer.getHour(), getMonthDayCronToken(timeContainer));
    }
}
