/*
 * Shared base for month-based time-instant calculators, adding only the cron day-of-month token on
 * top of AbstractTICalc.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.util.Optional;

abstract class AbstractMonthlyTICalc extends AbstractTICalc {

    AbstractMonthlyTICalc(final IGroupConfigAwareItem calcInput, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm) {
        super(calcInput, exceptionPeriodAccessor, tm);
    }

    /**
     * A month day of 32 becomes L, the cron token for the last day of the month; any other value
     * is used as its number, so 15 gives 15. The month day must be non-null, since equals is
     * called on it.
     */
    protected String getMonthDayCronToken(final ITimeContainer timeContainer) {
        return timeContainer.getMonthday().equals(32) ? "L" : timeContainer.getMonthday().toString();
    }
}
