/*
 * Builds a one-day time calculator for the day a stored number of days before the anchor date.
 * That number is saved and loaded as text.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.core.api.IPeriodTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.core.api.Period;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.time.ZonedDateTime;

import org.openide.util.Lookup;

/**
 * Config for a single day, counted back in days from the anchor date.
 */
public class FixedDateSubConfig implements ITimePeriodSubConfig {

    private static final ITimeCalculatorBuilderFactory TIME_CALCULATOR_BUILDER_FACTORY = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class);
    private static final String DAYS_IN_PAST_COUNT = "daysInPastCount";
    /**
     * 0 is the anchor day, 1 the day before it and 2 the day before that. ConfigCreator passes
     * only these three values.
     */
    private int m_DaysInPastCount;

    FixedDateSubConfig(int daysInPastCount) {
        m_DaysInPastCount = daysInPastCount;
    }

    @Override
    public ITimeCalculator timeCalculator(final ZonedDateTime anchorDate) {
        // Truncating to midnight in the anchor's zone makes the day period begin at the start of
        // the anchor day.
        final ZonedDateTime today = anchorDate.withHour(0).withMinute(0).withSecond(0).withNano(0);
        IPeriodTimeCalculatorBuilder builder = TIME_CALCULATOR_BUILDER_FACTORY.createPeriodBuilder(Period.Day).startAbsoluteTo(TimeUtils.toEpochNanoseconds(today));
        // A zero or negative count skips the shift, so the anchor day itself is used.
        return m_DaysInPastCount > 0 ? builder.shiftBackByPeriods(m_DaysInPastCount).build() : builder.build();
    }

    @Override
    public void save(IConfigSaver ics) {
        ics.putValue(DAYS_IN_PAST_COUNT, String.valueOf(m_DaysInPastCount));
    }

    @Override
    public void load(IConfigLoader icl) {
        // Integer.valueOf throws NumberFormatException if the stored value is missing or not a
        // number.
        m_DaysInPastCount = Integer.valueOf(icl.getValue(DAYS_IN_PAST_COUNT));
    }

    public int getDaysInPastCount() {
        return m_DaysInPastCount;
    }
}
