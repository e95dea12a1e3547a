/*
 * Computes a one-time instant from an epoch-millisecond timestamp. It builds a cron expression
 * that pins minute, hour, day, month and year, so it can match only once.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.Optional;

class OnceTICalc extends AbstractTICalc {

    public OnceTICalc(final IGroupConfigAwareItem calcInput, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm) {
        super(calcInput, exceptionPeriodAccessor, tm);
    }

    @Override
    protected boolean isItemValid() {
        final ITimeContainer timeContainer = m_TimeInstantItem.getAt();
        // Only the timestamp is required; hour, minute and month day are not read by this
        // calculator.
        return timeContainer.getTimestamp() != null;
    }

    @Override
    protected String getCronExpression(final ITimeContainer timeContainer) {
        // The timestamp is read as epoch milliseconds and split into calendar fields in the zone
        // from getZoneId. The same timestamp can therefore yield a different hour or day under
        // another zone.
        final ZonedDateTime onceDate = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timeContainer.getTimestamp()), getZoneId());
        // Seconds are fixed at 0, so any sub-minute part of the timestamp is dropped. Day of week
        // is ? because day of month is set, and the year field limits matches to that one year.
        return String.format("0 %d %d %d %d ? %d", onceDate.getMinute(), onceDate.getHour(), onceDate.getDayOfMonth(), onceDate.getMonthValue(), onceDate.getYear());
    }
}
