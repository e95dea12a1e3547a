/*
 * Turns a day count into a fixed start and end, both at midnight in the anchor date's zone. The
 * count and the include-today flag are saved and loaded as text.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.time.ZonedDateTime;

import org.openide.util.Lookup;

/**
 * x days in the past, ending before today or, if today is included, at the
 * end of today.
 */
public class FixedRangeSubConfig implements ITimePeriodSubConfig {

    private static final ITimeCalculatorBuilderFactory TIME_CALCULATOR_BUILDER_FACTORY = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class);
    private static final String DAYS_IN_PAST_COUNT = "daysInPastCount";
    private static final String INCLUDE_TODAY = "includeToday";
    private int m_DaysInPastCount;
    private boolean m_IncludeToday;

    FixedRangeSubConfig(int daysInPastCount, boolean includeToday) {
        m_DaysInPastCount = daysInPastCount;
        m_IncludeToday = includeToday;
    }

    @Override
    public ITimeCalculator timeCalculator(ZonedDateTime anchorDate) {
        // Example with 7 days: without includeToday the range runs from midnight seven days before
        // the anchor day to midnight of the anchor day. With includeToday, both ends move one day
        // later, so the anchor day is covered.
        ZonedDateTime todayOrTomorrow = anchorDate.withHour(0).withMinute(0).withSecond(0).withNano(0);
        if (m_IncludeToday) {
            todayOrTomorrow = todayOrTomorrow.plusDays(1);
        }
        // minusDays works on the local date-time, so a span across a clock change still lands on
        // calendar midnight rather than a multiple of 24 hours.
        long start = TimeUtils.toEpochNanoseconds(todayOrTomorrow.minusDays(m_DaysInPastCount));
        long end = TimeUtils.toEpochNanoseconds(todayOrTomorrow);
        return TIME_CALCULATOR_BUILDER_FACTORY.createFixedBuilder().fixedStart(start).fixedEnd(end).build();
    }

    @Override
    public void save(IConfigSaver ics) {
        ics.putValue(DAYS_IN_PAST_COUNT, String.valueOf(m_DaysInPastCount));
        ics.putValue(INCLUDE_TODAY, String.valueOf(m_IncludeToday));
    }

    @Override
    public void load(IConfigLoader icl) {
        m_DaysInPastCount = Integer.valueOf(icl.getValue(DAYS_IN_PAST_COUNT));
        // Boolean.valueOf yields false for null or for any text other than true (ignoring case),
        // so a missing flag loads as false.
        m_IncludeToday = Boolean.valueOf(icl.getValue(INCLUDE_TODAY));
    }

    public int getDaysInPastCount() {
        return m_DaysInPastCount;
    }

    public boolean isIncludeToday() {
        return m_IncludeToday;
    }

    /**
     * Takes effect on the next timeCalculator call; calculators built earlier keep their bounds.
     */
    public void setIncludeToday(boolean includeToday) {
        m_IncludeToday = includeToday;
    }
}
