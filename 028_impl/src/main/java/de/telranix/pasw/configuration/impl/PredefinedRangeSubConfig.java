/*
 * Turns a calendar period plus a day, month and time of day into a period time calculator. The
 * period can be a day, week, month, quarter, year or biennial. timeCalculator first moves the
 * anchor date to the period's start point. It then tells the builder whether the day setting means
 * the last day of the month, and shifts back by the stored number of periods. Quarters are shifted
 * before their start is placed instead. Every setting except the start time mode is saved and
 * loaded as text.
 */
package de.telranix.pasw.configuration.impl;

import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.time.configuration.api.ITimePeriodSubConfig;
import de.telranix.pasw.time.configuration.api.StartTimeConfigurationMode;
import de.telranix.pasw.time.core.api.IPeriodTimeCalculatorBuilder;
import de.telranix.pasw.time.core.api.ITimeCalculator;
import de.telranix.pasw.time.core.api.ITimeCalculatorBuilderFactory;
import de.telranix.pasw.time.core.api.Period;
import de.telranix.pasw.time.impl.util.TimeUtils;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;

import org.openide.util.Lookup;

/**
 * Config for arbitrary yesterday, last week, this month, etc. selections.
 */
public class PredefinedRangeSubConfig implements ITimePeriodSubConfig {

    private static final ITimeCalculatorBuilderFactory TIME_CALCULATOR_BUILDER_FACTORY = Lookup.getDefault().lookup(ITimeCalculatorBuilderFactory.class);
    private static final String PERIOD = "period";
    private static final String PERIODS_IN_PAST_COUNT = "periodsInPastCount";
    private static final String DAY_OF_PERIOD = "dayOfPeriod";
    private static final String MONTH = "month";
    private static final String HOUR_OF_DAY = "hourOfDay";
    private static final String MINUTE_OF_HOUR = "minuteOfHour";
    private Period m_Period;
    private int m_PeriodsInPastCount;
    private int m_Month; // (1-12)
    /**
     * For weeks this is an ISO day of week from 1 (Monday) to 7; otherwise it is a day of the
     * month. The value 31 means the last day of the month.
     */
    private int m_DayOfPeriod;
    private int m_HourOfDay;
    private int m_MinuteOfHour;
    /**
     * Set once at construction and neither saved nor loaded, so load keeps the constructor's
     * value.
     */
    private final StartTimeConfigurationMode m_StartTimeConfigMode;

    PredefinedRangeSubConfig(Period period, int periodsInPastCount, int dayOfPeriod, int month, int hourOfDay, int minuteOfHour, StartTimeConfigurationMode startTimeCfgMode) {
        m_Period = period;
        m_PeriodsInPastCount = periodsInPastCount;
        m_DayOfPeriod = dayOfPeriod;
        m_Month = month;
        m_HourOfDay = hourOfDay;
        m_MinuteOfHour = minuteOfHour;
        m_StartTimeConfigMode = startTimeCfgMode;
    }

    @Override
    public ITimeCalculator timeCalculator(ZonedDateTime anchorDate) {
        // The configured hour and minute replace the anchor's time of day; the date is adjusted
        // per period below.
        ZonedDateTime relativeStart = anchorDate.withHour(m_HourOfDay).withMinute(m_MinuteOfHour).withSecond(0).withNano(0);
        // Leap year of the anchor's year, used to size February when the last day is requested.
        boolean leapYear = relativeStart.toLocalDate().isLeapYear();
        switch (m_Period) {
            case Day:
                int dayOfPeriod = 0;
                break;
            case Week:
                dayOfPeriod = getDayOfPeriod(leapYear, relativeStart.getMonth());
                // previousOrSame keeps the anchor if it already falls on that weekday, otherwise
                // it goes back up to six days. For example, day 1 with a Wednesday anchor gives
                // the Monday two days earlier. DayOfWeek.of accepts only 1 to 7.
                relativeStart = relativeStart.with(TemporalAdjusters.previousOrSame(DayOfWeek.of(dayOfPeriod)));
                break;
            case Month:
                dayOfPeriod = getDayOfPeriod(leapYear, relativeStart.getMonth());
                // withDayOfMonth rejects a day beyond the month's end, so 31 is first mapped to
                // the month length; in a leap-year February it becomes 29.
                relativeStart = relativeStart.withDayOfMonth(dayOfPeriod);
                break;
            case Quarter:
                final ZonedDateTime newRelStart = getRelativeStartForQuarter(relativeStart);
                dayOfPeriod = isLastDay() ? Month.of(m_Month).length(leapYear) : m_DayOfPeriod;
                relativeStart = newRelStart.withMonth(m_Month).withDayOfMonth(dayOfPeriod);
                break;
            case Biennial:
            case Year:
                // Year and biennial start on the stored month and day in the anchor's year; for
                // example, month 1 and day 1 give January 1 at the configured time.
                dayOfPeriod = getDayOfPeriod(leapYear, Month.of(m_Month));
                relativeStart = relativeStart.withMonth(m_Month).withDayOfMonth(dayOfPeriod);
                break;
            default:
                throw new IllegalStateException("Unsupported Period in TimePeriodSubConfig: " + m_Period.name());
        }
        IPeriodTimeCalculatorBuilder builder = TIME_CALCULATOR_BUILDER_FACTORY.createPeriodBuilder(m_Period).
                useLastDay(isLastDay()).
                startAbsoluteTo(TimeUtils.toEpochNanoseconds(relativeStart));
        // Quarters are left out because getRelativeStartForQuarter has already applied the shift.
        // Zero or negative counts build without any shift.
        return m_Period != Period.Quarter && m_PeriodsInPastCount > 0 ? builder.shiftBackByPeriods(m_PeriodsInPastCount).build() : builder.build();
    }

    /**
     * With a positive count, a separate quarter builder with no absolute start is shifted back.
     * Its start time is converted to a ZonedDateTime, and the configured hour and minute are
     * reapplied. Otherwise the anchor-based start is kept.
     */
    private ZonedDateTime getRelativeStartForQuarter(ZonedDateTime origRelStart) {
        final ZonedDateTime newRelStart;
        if (m_PeriodsInPastCount <= 0) {
            newRelStart = origRelStart;
        } else {
            long shifted = TIME_CALCULATOR_BUILDER_FACTORY.createPeriodBuilder(Period.Quarter).shiftBackByPeriods(m_PeriodsInPastCount).build().getStartTime();
            newRelStart = TimeUtils.toZonedDateTime(shifted).withHour(m_HourOfDay).withMinute(m_MinuteOfHour).withSecond(0).withNano(0);
        }
        return newRelStart;
    }

    private int getDayOfPeriod(boolean leap, Month month) {
        return isLastDay() ? month.length(leap) : m_DayOfPeriod;
    }

    /**
     * Only exactly 31 is the last-day marker; other values are used as given.
     */
    private boolean isLastDay() {
        return m_DayOfPeriod == 31;
    }

    @Override
    public void save(IConfigSaver ics) {
        // load reads this back with Period.valueOf, so the written text must match a constant
        // name.
        ics.putValue(PERIOD, String.valueOf(m_Period));
        ics.putValue(PERIODS_IN_PAST_COUNT, String.valueOf(m_PeriodsInPastCount));
        ics.putValue(DAY_OF_PERIOD, String.valueOf(m_DayOfPeriod));
        ics.putValue(MONTH, String.valueOf(m_Month));
        ics.putValue(HOUR_OF_DAY, String.valueOf(m_HourOfDay));
        ics.putValue(MINUTE_OF_HOUR, String.valueOf(m_MinuteOfHour));
    }

    @Override
    public void load(IConfigLoader icl) {
        m_Period = Period.valueOf(icl.getValue(PERIOD));
        m_PeriodsInPastCount = Integer.valueOf(icl.getValue(PERIODS_IN_PAST_COUNT));
        m_DayOfPeriod = Integer.valueOf(icl.getValue(DAY_OF_PERIOD));
        m_Month = Integer.valueOf(icl.getValue(MONTH));
        m_HourOfDay = Integer.valueOf(icl.getValue(HOUR_OF_DAY));
        m_MinuteOfHour = Integer.valueOf(icl.getValue(MINUTE_OF_HOUR));
    }

    public Period getPeriod() {
        return m_Period;
    }

    public int getPeriodsInPastCount() {
        return m_PeriodsInPastCount;
    }

    public void setPeriodsInPastCount(int periodsInPastCount) {
        m_PeriodsInPastCount = periodsInPastCount;
    }

    public int getMonth() {
        return m_Month;
    }

    public void setMonth(int month) {
        m_Month = month;
    }

    public int getDayOfPeriod() {
        return m_DayOfPeriod;
    }

    public void setDayOfPeriod(int dayOfPeriod) {
        m_DayOfPeriod = dayOfPeriod;
    }

    public int getHourOfDay() {
        return m_HourOfDay;
    }

    public void setHourOfDay(int hourOfDay) {
        m_HourOfDay = hourOfDay;
    }

    public int getMinuteOfHour() {
        return m_MinuteOfHour;
    }

    public void setMinuteOfHour(int minuteOfHour) {
        m_MinuteOfHour = minuteOfHour;
    }

    public StartTimeConfigurationMode getStartTimeConfigurationMode() {
        return m_StartTimeConfigMode;
    }
}
