package de.telranix.pasw.time.core.api;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Enum holding all supported relative times
 */
public enum ERelativeTimePeriod {
    TODAY,
    YESTERDAY,
    DAY_BEFORE_YESTERDAY,
    LAST_7_DAYS,
    LAST_14_DAYS,
    LAST_30_DAYS,
    THIS_WEEK,
    LAST_WEEK,
    THIS_MONTH,
    LAST_MONTH,
    THIS_QUARTER,
    LAST_QUARTER,
    THIS_YEAR,
    LAST_YEAR,
    LAST_3_YEARS,
    LAST_5_YEARS,
    LAST_10_YEARS;

    /**
     * Nanoseconds per millisecond, e.g. 1,678,099,362,666 ms becomes 1,678,099,362,666,000,000 ns.
     */
    private final static Long MILLI = 1_000_000L;

    /**
     * Calculate the start time based on said time zone offset
     * in nanoseconds starting from epoch of 1.1.1970
     *
     * @param locale
     * @param timeZone
     * @param currentDateTime current time and date to calculate the relative start time
     *                        e.g. 2023-03-06T10:42:42.666
     * @return epoch time in nanoseconds
     */
    public long getStartTimeUtcNS(final Locale locale, final TimeZone timeZone, final LocalDateTime currentDateTime) {
        return getTimeUtcNS(Time.START, locale, timeZone, currentDateTime);
    }

    /**
     * Calculate the end time based on said time zone offset
     * in nanoseconds starting from epoch of 1.1.1970
     *
     * @param locale
     * @param timeZone
     * @param currentDateTime
     * @return epoch time in nanoseconds
     */
    public long getEndTimeUtcNS(final Locale locale, final TimeZone timeZone, final LocalDateTime currentDateTime) {
        return getTimeUtcNS(Time.END, locale, timeZone, currentDateTime);
    }

    /**
     * For the THIS_* periods and TODAY, the end is the given current time, not the end of the
     * period.
     */
    private long getTimeUtcNS(final Time time, final Locale locale, final TimeZone timeZone, final LocalDateTime currentDate) {
        // Local midnight of the given date. Calendar arithmetic on this keeps the midnight wall
        // time, so a day crossing a DST change lasts 23 or 25 hours.
        final ZonedDateTime dayStart = ZonedDateTime.of(currentDate, timeZone.toZoneId()).with(LocalTime.of(0, 0));
        final ZonedDateTime currentDateTimeZoned = currentDate.atZone(timeZone.toZoneId());

        return switch (this) {
            case TODAY -> zdtToUtcNS(
                    // Every today start should start at 00:00 and end at current date and time
                    time == Time.START ? dayStart : currentDateTimeZoned);
            case YESTERDAY -> zdtToUtcNS(
                    // Start is start of the day - 1 day (because relative to now)
                    // and end is the same with additional 1 day
                    dayStart.minus(1, ChronoUnit.DAYS).plus(time.getInterval(), ChronoUnit.DAYS));
            case DAY_BEFORE_YESTERDAY -> zdtToUtcNS(
                    // Start is start of the day - 2 days (because relative to now minus 1 day)
                    // and end is the same with additional 1 day
                    dayStart.minus(2, ChronoUnit.DAYS).plus(time.getInterval(), ChronoUnit.DAYS));
            // Example for 2023-03-06: the start is 2023-02-27 00:00 and the end is 2023-03-06
            // 00:00, so today is not inside the range.
            case LAST_7_DAYS -> zdtToUtcNS(
                    // Start is start of the day - 7 days and end is the same with additional 7 days
                    dayStart.minus(7, ChronoUnit.DAYS).plus(7 * time.getInterval(), ChronoUnit.DAYS));
            case LAST_14_DAYS -> zdtToUtcNS(
                    // Start is start of the day - 14 days and end is the same with additional 14 days
                    dayStart.minus(14, ChronoUnit.DAYS).plus(14 * time.getInterval(), ChronoUnit.DAYS));
            case LAST_30_DAYS -> zdtToUtcNS(
                    // Start is start of the day - 30 days and end is the same with additional 30 days
                    dayStart.minus(30, ChronoUnit.DAYS).plus(30 * time.getInterval(), ChronoUnit.DAYS));
            // Field value 1 is the locale's first day of the week, so the start differs by locale
            // (for example Monday or Sunday).
            case THIS_WEEK -> zdtToUtcNS(
                    // Start of the week based on locale
                    time == Time.START ? dayStart.with(WeekFields.of(locale).dayOfWeek(), 1) : currentDateTimeZoned);
            case LAST_WEEK -> zdtToUtcNS(
                    // Start is start of the week - 1 week and then end is the same with additional 1 week
                    dayStart.with(WeekFields.of(locale).dayOfWeek(), 1)
                            .minus(1, ChronoUnit.WEEKS).plus(time.getInterval(), ChronoUnit.WEEKS));
            case THIS_MONTH -> zdtToUtcNS(
                    // Start of the month
                    time == Time.START ? dayStart.with(TemporalAdjusters.firstDayOfMonth()) : currentDateTimeZoned);
            case LAST_MONTH -> zdtToUtcNS(
                    // Start is start of the first day of month - 1 month and then end is the same with additional 1 month
                    dayStart.with(TemporalAdjusters.firstDayOfMonth())
                            .minus(1, ChronoUnit.MONTHS).plus(time.getInterval(), ChronoUnit.MONTHS));
            // withMonth may clamp the day (May 31 to April 30), but firstDayOfMonth then always
            // sets day 1.
            case THIS_QUARTER -> zdtToUtcNS(
                    // Start is the first day of the first month of the current quarter
                    // Example: April (4) -> (4 - 1) / 3 * 3 + 1 = 4 -> April 1st
                    time == Time.START ? dayStart.withMonth((dayStart.getMonthValue() - 1) / 3 * 3 + 1)
                            .with(TemporalAdjusters.firstDayOfMonth()) : currentDateTimeZoned);
            // Example for February 2023: the current quarter starts on Jan 1, so the start is
            // 2022-10-01 and the end is 2023-01-01.
            case LAST_QUARTER -> zdtToUtcNS(
                    // Get current quarter and subtract 1
                    dayStart.withMonth((dayStart.getMonthValue() - 1) / 3 * 3 + 1)
                            .with(TemporalAdjusters.firstDayOfMonth()).minus(3, ChronoUnit.MONTHS)
                            .plus(3 * time.getInterval(), ChronoUnit.MONTHS));
            case THIS_YEAR -> zdtToUtcNS(
                    //Start of the year
                    time == Time.START ? dayStart.with(TemporalAdjusters.firstDayOfYear()) : currentDateTimeZoned);
            case LAST_YEAR -> zdtToUtcNS(
                    // Start is start of first date in terms of month and day - 1 year
                    // and end is the same with additional 1 year
                    dayStart.with(TemporalAdjusters.firstDayOfYear())
                            .minus(1, ChronoUnit.YEARS).plus(time.getInterval(), ChronoUnit.YEARS));
            // Example for 2023: the start is 2020-01-01 and the end is 2023-01-01, so the current
            // year is excluded.
            case LAST_3_YEARS -> zdtToUtcNS(
                    // Start is start of first date in terms of month and day - 3 years
                    // and end is the same with additional 3 years
                    dayStart.with(TemporalAdjusters.firstDayOfYear())
                            .minus(3, ChronoUnit.YEARS).plus(3 * time.getInterval(), ChronoUnit.YEARS));
            case LAST_5_YEARS -> zdtToUtcNS(
                    // Start is start of first date in terms of month and day - 5 years
                    // and end is the same with additional 5 years
                    dayStart.with(TemporalAdjusters.firstDayOfYear())
                            .minus(5, ChronoUnit.YEARS).plus(5 * time.getInterval(), ChronoUnit.YEARS));
            case LAST_10_YEARS -> zdtToUtcNS(
                    // Start is start of first date in terms of month and day - 10 years
                    // and end is the same with additional 10 years
                    dayStart.with(TemporalAdjusters.firstDayOfYear())
                            .minus(10, ChronoUnit.YEARS).plus(10 * time.getInterval(), ChronoUnit.YEARS));
        };
    }

    /**
     * Precision is milliseconds only, so any sub-millisecond part of the instant is dropped. The
     * product fits a long only for instants up to about the year 2262.
     */
    private static long zdtToUtcNS(final ZonedDateTime zdt) {
        return zdt.toInstant().toEpochMilli() * MILLI;
    }

    /**
     * The interval selects the boundary: START adds 0 periods and END adds 1 period to the
     * computed period start. So an END value equals the START of the following period.
     */
    private enum Time {
        START(0),
        END(1);

        private final int m_Interval;

        Time(final int interval) {
            m_Interval = interval;
        }

        public int getInterval() {
            return m_Interval;
        }
    }
}
