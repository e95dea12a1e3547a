/*
 * Computes an hourly time instant that fires at a fixed minute of every hour, via a cron
 * expression passed to AbstractTICalc.
 */
package de.telranix.pasw.tm.impl.common.ti.calc;

import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupConfigAwareItem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.util.Optional;

class HourlyTICalc extends AbstractTICalc {

    public HourlyTICalc(final IGroupConfigAwareItem calcInput, final Optional<ITimePeriodAccessor> exceptionPeriodAccessor, final ITimeManagement tm) {
        super(calcInput, exceptionPeriodAccessor, tm);
    }

    @Override
    protected boolean isItemValid() {
        // No field is required here, so every item is accepted.
        return true;
    }

    @Override
    protected String getCronExpression(final ITimeContainer timeContainer) {
        // Only the minute is used; minute 15 gives 0 15 * * * ? *, firing at quarter past every
        // hour.
        return String.format("0 %d * * * ? *", timeContainer.getMinute());
    }

}
