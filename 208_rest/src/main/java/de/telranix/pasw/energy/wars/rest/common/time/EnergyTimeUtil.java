/*
 * Turns relative period selectors such as "last month" or "this 15 minutes" into concrete time
 * windows in a given zone, measured from the current clock. outerZonedDateTimeFor finds the start
 * of each granularity's current period, shifts it by whole periods, and picks a pair where the end
 * is the start of the following period. outerTimeRangeFor and lastFullTimeRangeFromNow turn such
 * windows into nanosecond TimeRange values, and getTimeranges slices a range into DateScaleEnum
 * buckets. The user locale from ServerLkp decides the first day of the week and the wording of
 * labels from formatZonedDateTimeFor.
 */
package de.telranix.pasw.energy.wars.rest.common.time;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.TemporalUnit;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static java.time.temporal.ChronoUnit.DAYS;
import static java.time.temporal.ChronoUnit.HOURS;
import static java.time.temporal.ChronoUnit.MINUTES;
import static java.time.temporal.ChronoUnit.MONTHS;

public class EnergyTimeUtil {

    // Time zone IDs known to the JRE, collected once
    private static final HashSet<String> ALL_AVAILABLE_TIMEZONES = new HashSet<>(Arrays.asList(TimeZone.getAvailableIDs()));

    /**
     * Null falls back to the JVM default zone. Any other ID must match one of the JRE's TimeZone
     * IDs exactly, so "Europe/Berlin" is accepted, while an offset string like "+01:00" throws
     * IllegalArgumentException.
     */
    public static ZoneId zoneIdOrDefault(String tz) {
        ZoneId zoneId;
        if (null == tz) {
            zoneId = TimeZone.getDefault().toZoneId();
        } else if (ALL_AVAILABLE_TIMEZONES.contains(tz)) {
            zoneId = TimeZone.getTimeZone(tz).toZoneId();
        } else {
            throw new IllegalArgumentException(String.format("Given timezone <%s> ID not available in JRE!", tz));
        }
        return zoneId;
    }

    public static ZonedDateTime[] outerZonedDateTimeFor(final EStartEndPoints sep, final ZoneId zoneId) {
        return outerZonedDateTimeFor(sep, zoneId, 0);
    }

    /**
     * Every anchor is truncated from "now" and then moved by offset whole periods of its own size.
     * With offset -1 and ThisMonth you get the previous month, and with offset 2 and This15Minutes
     * you get the slot half an hour ahead. All anchors are computed on each call, even though only
     * the one for sep is used.
     */
    public static ZonedDateTime[] outerZonedDateTimeFor(final EStartEndPoints sep, final ZoneId zoneId, final int offset) {
        // The locale's WeekFields decide where a week starts, for example Monday for a German
        // locale and Sunday for a US locale.
        final Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();
        // The unshifted midnight is the base for the week, month and year anchors, so the offset
        // is added only once, after truncation.
        final ZonedDateTime initDayStart = getZonedDayStart(zoneId);
        // The offset is scaled to the slot size, so it counts whole slots: offset 1 moves 15
        // minutes and the 6-hour anchor 6 hours.
        final ZonedDateTime m15Start = getZoned15MinutesStart(zoneId).plus(15 * offset, ChronoUnit.MINUTES);
        final ZonedDateTime h1Start = getZonedHourStart(zoneId).plus(offset, ChronoUnit.HOURS);
        final ZonedDateTime h6Start = getZoned6HourStart(zoneId).plus(6 * offset, ChronoUnit.HOURS);
        final ZonedDateTime dayStart = getZonedDayStart(zoneId).plus(offset, ChronoUnit.DAYS);
        // Setting the locale day-of-week field to 1 moves back to the first day of the current
        // locale week, still at midnight.
        final ZonedDateTime weekStart = initDayStart.with(WeekFields.of(localeFromUser).dayOfWeek(), 1).plus(offset, ChronoUnit.WEEKS);
        final ZonedDateTime monthStart = initDayStart.with(TemporalAdjusters.firstDayOfMonth()).plus(offset, ChronoUnit.MONTHS);
        final ZonedDateTime quarterStart = getZonedQuarterStart(zoneId).plus(3 * offset, ChronoUnit.MONTHS);
        final ZonedDateTime yearStart = initDayStart.with(TemporalAdjusters.firstDayOfYear()).plus(offset, ChronoUnit.YEARS);

        final ZonedDateTime[] range;
        // "This" cases span one period from the anchor, "Last" cases the period before it, and the
        // "Before…" cases the period two back. At 14:37, Last1Hour gives 13:00–14:00 and Yesterday
        // runs from yesterday's midnight to today's.
        switch (sep) {
            case ThisYear:
                range = new ZonedDateTime[]{yearStart, yearStart.plus(1, ChronoUnit.YEARS)};
                break;
            case LastYear:
                range = new ZonedDateTime[]{yearStart.minus(1, ChronoUnit.YEARS), yearStart};
                break;
            case YearBeforeLastYear:
                range = new ZonedDateTime[]{yearStart.minus(2, ChronoUnit.YEARS), yearStart.minus(1, ChronoUnit.YEARS)};
                break;
            case ThisQuarter:
                range = new ZonedDateTime[]{quarterStart, quarterStart.plus(3, ChronoUnit.MONTHS)};
                break;
            case LastQuarter:
                range = new ZonedDateTime[]{quarterStart.minus(3, ChronoUnit.MONTHS), quarterStart};
                break;
            case QuarterBeforeLastQuarter:
                range = new ZonedDateTime[]{quarterStart.minus(6, ChronoUnit.MONTHS), quarterStart.minus(3, ChronoUnit.MONTHS)};
                break;
            case ThisMonth:
                range = new ZonedDateTime[]{monthStart, monthStart.plus(1, ChronoUnit.MONTHS)};
                break;
            case LastMonth:
                range = new ZonedDateTime[]{monthStart.minus(1, ChronoUnit.MONTHS), monthStart};
                break;
            case MonthBeforeLastMonth:
                range = new ZonedDateTime[]{monthStart.minus(2, ChronoUnit.MONTHS), monthStart.minus(1, ChronoUnit.MONTHS)};
                break;
            case ThisWeek:
                range = new ZonedDateTime[]{weekStart, weekStart.plus(1, ChronoUnit.WEEKS)};
                break;
            case LastWeek:
                range = new ZonedDateTime[]{weekStart.minus(1, ChronoUnit.WEEKS), weekStart};
                break;
            case WeekBeforeLastWeek:
                range = new ZonedDateTime[]{weekStart.minus(2, ChronoUnit.WEEKS), weekStart.minus(1, ChronoUnit.WEEKS)};
                break;
            case Today:
                range = new ZonedDateTime[]{dayStart, dayStart.plus(1, ChronoUnit.DAYS)};
                break;
            case Yesterday:
                range = new ZonedDateTime[]{dayStart.minus(1, ChronoUnit.DAYS), dayStart};
                break;
            case DayBeforeYesterday:
                range = new ZonedDateTime[]{dayStart.minus(2, ChronoUnit.DAYS), dayStart.minus(1, ChronoUnit.DAYS)};
                break;
            case This6Hours:
                range = new ZonedDateTime[]{h6Start, h6Start.plus(6, ChronoUnit.HOURS)};
                break;
            case Last6Hours:
                range = new ZonedDateTime[]{h6Start.minus(6, ChronoUnit.HOURS), h6Start};
                break;
            // Worked example: at 14:37 the 6-hour anchor is 12:00, so this window is 00:00–06:00
            // of the same day.
            case BeforeLast6Hours:
                range = new ZonedDateTime[]{h6Start.minus(12, ChronoUnit.HOURS), h6Start.minus(6, ChronoUnit.HOURS)};
                break;

            case This1Hour:
                range = new ZonedDateTime[]{h1Start, h1Start.plus(1, ChronoUnit.HOURS)};
                break;
            case Last1Hour:
                range = new ZonedDateTime[]{h1Start.minus(1, ChronoUnit.HOURS), h1Start};
                break;
            case BeforeLast1Hour:
                range = new ZonedDateTime[]{h1Start.minus(2, ChronoUnit.HOURS), h1Start.minus(1, ChronoUnit.HOURS)};
                break;

            case This15Minutes:
                range = new ZonedDateTime[]{m15Start, m15Start.plus(15, ChronoUnit.MINUTES)};
                break;
            case Last15Minutes:
                range = new ZonedDateTime[]{m15Start.minus(15, ChronoUnit.MINUTES), m15Start};
                break;
            // At 14:37 the anchor is 14:30, so this window is 14:00–14:15.
            case BeforeLast15Minutes:
                range = new ZonedDateTime[]{m15Start.minus(30, ChronoUnit.MINUTES), m15Start.minus(15, ChronoUnit.MINUTES)};
                break;

            default:
                throw new IllegalStateException("EStartEndPoints not supported! " + sep.name());
        }
        return range;
    }

    public static TimeRange outerTimeRangeFor(final EStartEndPoints sep, final ZoneId zoneId) {
        return outerTimeRangeFor(sep, zoneId, 0);
    }

    /**
     * Each bound is converted from epoch milliseconds to nanoseconds by multiplying by 1,000,000,
     * which is the unit TimeRange is built with here. The anchors carry no sub-second part, so
     * nothing is lost.
     */
    public static TimeRange outerTimeRangeFor(final EStartEndPoints sep, final ZoneId zoneId, final int offset) {
        final ZonedDateTime[] range = outerZonedDateTimeFor(sep, zoneId, offset);
        return new TimeRange(
            range[0].toInstant().toEpochMilli() * 1000000, //convert Milli to Nano
            range[1].toInstant().toEpochMilli() * 1000000);
    }

    /**
     * Finds the newest complete subPeriod step that ends at or before now. It walks back from the
     * end of the current period of sep's granularity. Example: Today with Hour at 14:37 starts
     * from tomorrow's midnight and steps back to 14:00, the first end not after now, returning
     * 13:00–14:00. At exactly 14:00 it returns the same window.
     */
    public static TimeRange lastFullTimeRangeFromNow(final EStartEndPoints sep, final DateScaleEnum subPeriod, final ZoneId zoneId) {
        final ZonedDateTime now = Instant.now().atZone(zoneId);
        // Any sep is reduced to its "This" variant, so the walk starts from an end that lies after
        // now. Offsets and the Last/Before choice do not affect the result.
        final ZonedDateTime[] range = outerZonedDateTimeFor(getCurrentEStartEndPoints(sep), zoneId);
        int amount;
        TemporalUnit unit;
        // Only these six scales have a step size. Any other DateScaleEnum value throws.
        switch (subPeriod) {
            case Month:
                amount = 1;
                unit = MONTHS;
                break;
            case Day:
                amount = 1;
                unit = DAYS;
                break;
            case Hour:
                amount = 1;
                unit = HOURS;
                break;
            case Minute15:
                amount = 15;
                unit = MINUTES;
                break;
            case Minute5:
                amount = 5;
                unit = MINUTES;
                break;
            case Minute:
                amount = 1;
                unit = MINUTES;
                break;
            default:
                throw new IllegalStateException("DateScaleEnum not supported! " + subPeriod.name());
        }
        ZonedDateTime currentEnd = range[1];
        while (now.isBefore(currentEnd)) {
            currentEnd = currentEnd.minus(amount, unit);
        }
        // The start is one step before the found end, so the window always lasts exactly one step.
        return new TimeRange(
            (currentEnd.minus(amount, unit).toInstant().toEpochMilli() * 1000000),
            (currentEnd.toInstant().toEpochMilli() * 1000000));
    }

    /**
     * Erzeugt eine Liste von TimeRange Objekten, abhängig von dem Start- und Endzeitpunkt der übergebenen TimeRange sowie dem gewählten Modus.
     *
     * @param mode          Gewählter Modus
     * @param zoneId        gewählte Zeitzone
     * @param timerange     Start- und Endzeitpunkt
     * @return              Die erzeugte Liste
     */
    public static List<TimeRange> getTimeranges(final DateScaleEnum mode, final ZoneId zoneId, final TimeRange timerange) {
        // The zone is stored before any rounding so the DateScaleEnum calls below work in zoneId.
        // Nothing here clears it afterwards.
        DateScaleEnum.setZoneIdThreadLocal(zoneId);
        final List<TimeRange> result = new ArrayList<>();
        final long end = timerange.getEndTime();
        long startCalc = timerange.getStartTime();
        // The first slice ends at the first bucket boundary that roundUp gives, so a start that is
        // not aligned yields a shorter first slice.
        long endCalc = DateScaleEnum.roundUp(mode, startCalc);
        // Each slice starts where the previous one ended. The last end is not clipped to the range
        // end, so it can reach past it. If start is not before end, the list is empty.
        while (startCalc < end) {
            result.add(new TimeRange(startCalc, endCalc));
            startCalc = endCalc;
            endCalc = mode.getNextValue(startCalc, +1);
        }
        return result;
    }

    /**
     * Floors the hour to a multiple of 6 in the zone's local time, so 14:37 becomes 12:00 and
     * 05:10 becomes 00:00.
     */
    private static ZonedDateTime getZoned6HourStart(final ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        final LocalDateTime todayMidnight = LocalDateTime.of(
            LocalDate.now(zoneId),
            now.withHour((now.getHour() / 6) * 6)
            .withMinute(0)
            .withSecond(0)
            .withNano(0));
        return todayMidnight.atZone(zoneId);
    }

    private static ZonedDateTime getZonedHourStart(final ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        // Drops minutes, seconds and nanos, so 14:37:12 becomes 14:00.
        final LocalDateTime todayMidnight = LocalDateTime.of(LocalDate.now(zoneId), now.withMinute(0).withSecond(0).withNano(0));
        return todayMidnight.atZone(zoneId);
    }

    private static ZonedDateTime getZoned15MinutesStart(final ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        // Floors minutes to a multiple of 15, so 14:37 becomes 14:30 and 14:14 becomes 14:00.
        final LocalDateTime todayMidnight = LocalDateTime.of(
            LocalDate.now(zoneId),
            now.withMinute((now.getMinute() / 15) * 15).withSecond(0).withNano(0));
        return todayMidnight.atZone(zoneId);
    }

    /**
     * The local date is taken in the zone, not in the JVM default. If midnight falls in a
     * daylight-saving gap, atZone moves it later by the length of the gap.
     */
    private static ZonedDateTime getZonedDayStart(final ZoneId zoneId) {
        final LocalDateTime todayMidnight = LocalDateTime.of(LocalDate.now(zoneId), LocalTime.MIDNIGHT);
        return todayMidnight.atZone(zoneId);
    }

    /**
     * Maps the current month to the first month of its calendar quarter, then to day 1 at
     * midnight. August gives July 1, and November gives October 1.
     */
    private static ZonedDateTime getZonedQuarterStart(final ZoneId zoneId) {
        final ZonedDateTime todayMidnight = getZonedDayStart(zoneId);
        final Month month = todayMidnight.getMonth();
        final Month quarterStartMonth;
        switch (month) {
            case JANUARY:
            case FEBRUARY:
            case MARCH:
                quarterStartMonth = Month.JANUARY;
                break;

            case APRIL:
            case MAY:
            case JUNE:
                quarterStartMonth = Month.APRIL;
                break;

            case JULY:
            case AUGUST:
            case SEPTEMBER:
                quarterStartMonth = Month.JULY;
                break;

            case OCTOBER:
            case NOVEMBER:
            case DECEMBER:
                quarterStartMonth = Month.OCTOBER;
                break;

            default:
                throw new IllegalStateException("Illegal Month " + month);
        }
        return todayMidnight.with(quarterStartMonth).with(TemporalAdjusters.firstDayOfMonth());
    }

    /**
     * Picks a label pattern by the granularity of sep and formats zdt in the user locale. Quarters
     * use the full quarter text, for example "1st quarter" in English. The 6-hour, 1-hour and
     * 15-minute cases share one long-date, short-time format.
     */
    public static String formatZonedDateTimeFor(final ZonedDateTime zdt, final EStartEndPoints sep) {
        final String formattedDate;
        final DateTimeFormatter formatter;
        final Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();
        switch (sep) {
            case ThisYear:
            case LastYear:
            case YearBeforeLastYear:
                formatter = DateTimeFormatter.ofPattern("yyyy", localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case ThisQuarter:
            case LastQuarter:
            case QuarterBeforeLastQuarter:
                formatter = DateTimeFormatter.ofPattern("QQQQ yyyy", localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case ThisMonth:
            case LastMonth:
            case MonthBeforeLastMonth:
                formatter = DateTimeFormatter.ofPattern("MMMM yyyy", localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case ThisWeek:
            case LastWeek:
            case WeekBeforeLastWeek:
                // "w YYYY" is the week number with the week-based year. A late-December day that
                // falls in week 1 is labelled with the following year, so week and year stay
                // consistent. The bundle text then wraps the result.
                formatter = DateTimeFormatter.ofPattern("w YYYY", localeFromUser);
                formattedDate = Bundle.DateFormat_CW(formatter.format(zdt));
                break;
            case Today:
            case Yesterday:
            case DayBeforeYesterday:
                formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case This6Hours:
            case Last6Hours:
            case BeforeLast6Hours:
                formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT).withLocale(localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case This1Hour:
            case Last1Hour:
            case BeforeLast1Hour:
                formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT).withLocale(localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            case This15Minutes:
            case Last15Minutes:
            case BeforeLast15Minutes:
                formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.SHORT).withLocale(localeFromUser);
                formattedDate = formatter.format(zdt);
                break;
            default:
                throw new IllegalStateException("EStartEndPoints not supported! " + sep.name());
        }
        return formattedDate;
    }

    /**
     * Collapses each selector to the "This" member of its own granularity: LastQuarter and
     * QuarterBeforeLastQuarter both give ThisQuarter. lastFullTimeRangeFromNow uses this to find
     * the current period's end.
     */
    public static EStartEndPoints getCurrentEStartEndPoints(final EStartEndPoints sep) {
        final EStartEndPoints ret;
        switch (sep) {
            case ThisYear:
            case LastYear:
            case YearBeforeLastYear:
                ret = EStartEndPoints.ThisYear;
                break;
            case ThisQuarter:
            case LastQuarter:
            case QuarterBeforeLastQuarter:
                ret = EStartEndPoints.ThisQuarter;
                break;
            case ThisMonth:
            case LastMonth:
            case MonthBeforeLastMonth:
                ret = EStartEndPoints.ThisMonth;
                break;
            case ThisWeek:
            case LastWeek:
            case WeekBeforeLastWeek:
                ret = EStartEndPoints.ThisWeek;
                break;
            case Today:
            case Yesterday:
            case DayBeforeYesterday:
                ret = EStartEndPoints.Today;
                break;
            case This6Hours:
            case Last6Hours:
            case BeforeLast6Hours:
                ret = EStartEndPoints.This6Hours;
                break;
            case This1Hour:
            case Last1Hour:
            case BeforeLast1Hour:
                ret = EStartEndPoints.This1Hour;
                break;
            case This15Minutes:
            case Last15Minutes:
            case BeforeLast15Minutes:
                ret = EStartEndPoints.This15Minutes;
                break;
            default:
                throw new IllegalStateException("EStartEndPoints not supported! " + sep.name());
        }
        return ret;
    }
}
