package de.telranix.pasw.time.core.api.relativeTimePeriod;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.TemporalField;
import java.time.temporal.WeekFields;
import java.util.Locale;

import org.openide.util.Pair;

/**
 * Calculates absolute time period (startTime and endTime) from relative time (relative to time of call) period
 */
public class RelativeTimePeriodCalculator {

    /**
     * Transforms a relative time period into an absolute time period based on the current datetime and the Locale.getDefault()
     * @param relativeTimePeriod Relative time period
     * @return absolute time period
     */
    public static Pair<LocalDateTime, LocalDateTime> getTimePeriodFromRelativeTimePeriod(ERelativeTimePeriod relativeTimePeriod) {
        // LocalDateTime.now() reads the system default zone, but the result carries no zone.
        return getTimePeriodFromRelativeTimePeriod(LocalDateTime.now(), Locale.getDefault(), relativeTimePeriod);
    }

    /**
     * Transforms a relative time period into an absolute time period based on the given datetime, its zone and the given locale
     * @param relativeTimePeriod Relative time period
     * @return absolute time period
     */
    public static Pair<ZonedDateTime, ZonedDateTime> getTimePeriodFromRelativeTimePeriod(ZonedDateTime now, Locale locale, ERelativeTimePeriod relativeTimePeriod) {
        ZoneId zoneId = now.getZone();
        Pair<LocalDateTime, LocalDateTime> ret = getTimePeriodFromRelativeTimePeriod(now.toLocalDateTime(), locale, relativeTimePeriod);
        // The range is computed on wall-clock time and only then given the zone. Across a DST
        // change a "day" can be 23 or 25 real hours long. In a gap, ZonedDateTime.of shifts the
        // time forward; in an overlap it takes the earlier offset.
        return Pair.of(ZonedDateTime.of(ret.first(), zoneId), ZonedDateTime.of(ret.second(), zoneId));
    }

    /**
     * Transforms a relative time period into an absolute time period based on the given datetime and the given locale
     * @param relativeTimePeriod Relative time period
     * @return absolute time period
     */
    public static Pair<LocalDateTime, LocalDateTime> getTimePeriodFromRelativeTimePeriod(LocalDateTime now, Locale locale, ERelativeTimePeriod relativeTimePeriod) {
        // Midnight of now's date. The "completed" and calendar ranges start from it, and their end
        // bounds are exclusive.
        LocalDateTime dayStart = now.with(LocalTime.of(0, 0, 0, 0));
        // Value 1 of this field is the locale's first weekday, e.g. Monday for Locale.GERMANY and
        // Sunday for Locale.US.
        TemporalField dayOfWeek = WeekFields.of(locale).dayOfWeek();
        TemporalAdjuster firstDayOfMonth = TemporalAdjusters.firstDayOfMonth();
        TemporalAdjuster firstDayOfYear = TemporalAdjusters.firstDayOfYear();

        // A null relativeTimePeriod throws NullPointerException here.
        switch (relativeTimePeriod) {
            // TODAY: from 00:00 till now
            case TODAY:
                return Pair.of(dayStart, now);
            // YESTERDAY: from 00:00 yesterday till 00:00 today
            case YESTERDAY:
                return Pair.of(dayStart.minusDays(1), dayStart);
            // DAY_BEFORE_YESTERDAY: from 00:00 2 days ago till 00:00 yesterday
            case DAY_BEFORE_YESTERDAY:
                return Pair.of(dayStart.minusDays(2), dayStart.minusDays(1));
            // LAST_7_DAYS: from now -7 days till now
            case LAST_7_DAYS:
                // minusDays keeps the time of day: at 15:30 the range starts at 15:30 seven days
                // earlier and ends at now.
                return Pair.of(now.minusDays(7), now);
            // LAST_7_DAYS_COMPLETED: last 7 days excluding current day from 7 days ago 00:00 till today 00:00
            case LAST_7_DAYS_COMPLETED:
                // Seven full days, from midnight seven days ago up to today's midnight, so today
                // is excluded.
                return Pair.of(dayStart.minusDays(7), dayStart);
            // LAST_14_DAYS: from now -14 days till now
            case LAST_14_DAYS:
                return Pair.of(now.minusDays(14), now);
            // LAST_14_DAYS_COMPLETED: last 14 days excluding current day from 14 days ago 00:00 till today 00:00
            case LAST_14_DAYS_COMPLETED:
                return Pair.of(dayStart.minusDays(14), dayStart);
            // LAST_30_DAYS: from now -30 days till now
            case LAST_30_DAYS:
                return Pair.of(now.minusDays(30), now);
            // LAST_30_DAYS_COMPLETED: last 30 days excluding current day
            case LAST_30_DAYS_COMPLETED:
                return Pair.of(dayStart.minusDays(30), dayStart);
            // LAST_90_DAYS: from now -90 days till now
            case LAST_90_DAYS:
                return Pair.of(now.minusDays(90), now);
            // LAST_90_DAYS_COMPLETED: last 90 days excluding current day
            case LAST_90_DAYS_COMPLETED:
                return Pair.of(dayStart.minusDays(90), dayStart);
            // LAST_365_DAYS: from now -365 days till now
            case LAST_365_DAYS:
                return Pair.of(now.minusDays(365), now);
            // LAST_365_DAYS_COMPLETED: last 365 days excluding current day
            case LAST_365_DAYS_COMPLETED:
                return Pair.of(dayStart.minusDays(365), dayStart);
            // THIS_WEEK: first day 00:00 of this week till now
            case THIS_WEEK:
                // Moves back within the locale's week and never forward. On the first weekday the
                // start is today's midnight.
                return Pair.of(dayStart.with(dayOfWeek, 1), now);
            // LAST_WEEK: from 00:00 of last week till 00:00 of this week
            case LAST_WEEK:
                return Pair.of(
                    dayStart.with(dayOfWeek, 1).minusWeeks(1),
                    dayStart.with(dayOfWeek, 1)
                );
            // THIS_MONTH: first day of month 00:00 till now
            case THIS_MONTH:
                return Pair.of(dayStart.with(firstDayOfMonth), now);
            // LAST_MONTH: from first day of last month 00:00 till 1st 00:00 this month
            case LAST_MONTH:
                // firstDayOfMonth is applied before minusMonths, so the day is always 1 and never
                // gets clamped to a shorter month.
                return Pair.of(
                    dayStart.with(firstDayOfMonth).minusMonths(1),
                    dayStart.with(firstDayOfMonth)
                );
            // THIS_QUARTER: from 1st of first month of current quarter 00:00 untill now
            case THIS_QUARTER:
                // (month - 1) % 3 is the number of months since the quarter began. May gives 1, so
                // the start is April 1; January gives 0, so it is January 1.
                return Pair.of(
                    dayStart.with(firstDayOfMonth).minusMonths((dayStart.getMonthValue() - 1) % 3),
                    now
                );
            // LAST_QUARTER: from 1st of first month of last quarter 00:00 until 1st of 1st month of current quarter 00:00
            case LAST_QUARTER:
                // The extra three months can cross a year: in February the range runs from October
                // 1 of the previous year to January 1.
                return Pair.of(
                    dayStart.with(firstDayOfMonth)
                            .minusMonths((dayStart.getMonthValue() - 1) % 3).minusMonths(3),
                    dayStart.with(firstDayOfMonth)
                            .minusMonths((dayStart.getMonthValue() - 1) % 3)
                );
            // THIS_YEAR: from first day of year 00:00 till now
            case THIS_YEAR:
                return Pair.of(dayStart.with(firstDayOfYear), now);
            // LAST_YEAR: from 1st day of last year 00:00 till 1st day of this year 00:00
            case LAST_YEAR:
                return Pair.of(
                    dayStart.with(firstDayOfYear).minusYears(1),
                    dayStart.with(firstDayOfYear)
                );
            // LAST_3_YEARS: from first day of (year -3) 00:00 till first day of year 00:00 (last 3 calendar years completed)
            case LAST_3_YEARS:
                // In year Y this runs from January 1 of Y-3 to January 1 of Y, so the current year
                // is excluded.
                return Pair.of(
                    dayStart.with(firstDayOfYear).minusYears(3),
                    dayStart.with(firstDayOfYear)
                );
            // LAST_5_YEARS: from first day of (year -5) 00:00 till first day of year 00:00 (last 5 calendar years completed)
            case LAST_5_YEARS:
                return Pair.of(
                    dayStart.with(firstDayOfYear).minusYears(5),
                    dayStart.with(firstDayOfYear)
                );
            // LAST_10_YEARS: from first day of (year -10) 00:00 till first day of year 00:00 (last 10 calendar years completed)
            case LAST_10_YEARS:
                return Pair.of(
                    dayStart.with(firstDayOfYear).minusYears(10),
                    dayStart.with(firstDayOfYear)
                );
            default:
                // Reached only if a constant is added to ERelativeTimePeriod without a matching
                // case here.
                throw new IncompatibleClassChangeError();
        }
    }
}
