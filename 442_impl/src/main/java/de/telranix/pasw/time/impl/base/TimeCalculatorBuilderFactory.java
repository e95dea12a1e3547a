/*
 * Creates builders for period-based and fixed time calculators, and is registered through the
 * NetBeans Lookup ServiceProvider annotation as the ITimeCalculatorBuilderFactory implementation.
 */
package de.telranix.pasw.time.impl.base;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.time.core.api.IFixedTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.IPeriod;
import de.telranix.pasw.time.core.api.IPeriodTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.core.api.IllegalBuilderConfigurationException;
import de.telranix.pasw.time.core.api.Period;
@ServiceProvider(service = de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory.class)

public class TimeCalculatorBuilderFactory implements ITimeCalculatorBuilderFactory
{
    @Override
    public IPeriodTimeCalculatorBuilder createPeriodBuilder(final IPeriod period) {
        // Only the concrete Period type is accepted and any other IPeriod implementation is
        // rejected; a null period fails with NullPointerException when its class name is read.
        if(period instanceof Period)
            return new PeriodTimeCalculatorBuilder((Period) period);
        else
            throw new IllegalBuilderConfigurationException("Unknown Instance Type:" + period.getClass().getCanonicalName());
    }

    @Override
    public IFixedTimeCalculatorBuilder createFixedBuilder() {
        return new FixedTimeCalculatorBuilder();
    }
}
