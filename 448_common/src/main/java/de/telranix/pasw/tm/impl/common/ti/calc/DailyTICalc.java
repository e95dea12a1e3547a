/*
 * Computes a daily time instant by turning the configured hour and minute into a cron expression
 * used by the inherited AbstractTICalc logic.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.util.Optional;

class DailyTICalc extends AbstractTICalc {

    public DailyTICalc(final IGroupConfigAwareItem calcInput, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm) {
        super(calcInput, exceptionPeriodAccessor, tm);
    }

    @Override
    protected boolean isItemValid() {
        // An item counts as valid once its time container has an hour.
        final ITimeContainer timeContainer = m_TimeInstantItem.getAt();
        return timeContainer.getHour() != null;
    }

    @Override
    protected String getCronExpression(final ITimeContainer timeContainer) {
        // Seven fields: seconds, minutes, hours, day of month, month, day of week, year. For
        // example, hour 7 and minute 30 give 0 30 7 * * ? *, firing every day at 07:30.
        return String.format("0 %d %d * * ? *", timeContainer.getMinute(), timeContainer.getHour());
    }
}
