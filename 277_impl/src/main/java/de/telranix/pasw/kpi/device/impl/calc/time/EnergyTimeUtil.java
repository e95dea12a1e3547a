/*
 * Computes calendar and clock windows for KPI periods in a given time zone. outerZonedDateTimeFor
 * reads the current clock and snaps it down to the start of the 15-minute block, hour, 6-hour
 * block, day, week, month, quarter and year that contain now. It shifts each of these anchors by
 * offset whole periods and returns the start and end pair for the requested period, where the end
 * equals the start of the following period. outerTimeRangeFor turns that pair into epoch
 * nanoseconds, and getTimeranges slices a range into consecutive buckets of a date scale.
 * zoneIdOrDefault resolves time zone IDs, and getCurrentStartEndPoints maps each period to the
 * current period of the same length.
 */
package de.telranix.pasw.kpi.device.impl.calc.time;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EnergyTimeUtil {

    /**
     * Built once from the JRE's zone IDs so that zoneIdOrDefault can reject unknown IDs, because
     * TimeZone.getTimeZone would otherwise quietly map them to GMT.
     */
    private static final HashSet<String> ALL_AVAILABLE_TIMEZONES 
            = new HashSet<>(Arrays.asList(TimeZone.getAvailableIDs()));

    /**
     * A null ID yields the JVM default zone. A non-null ID must exactly match one of the JRE IDs,
     * case included, or an IllegalArgumentException is thrown.
     */
    public static ZoneId zoneIdOrDefault(final String tz) {
        final ZoneId zoneId;
        if (tz == null) {
            zoneId = TimeZone.getDefault().toZoneId();
        } else {
            if (!ALL_AVAILABLE_TIMEZONES.contains(tz)) {
                throw new IllegalArgumentException(String.format("Given timezone <%s> ID not available in JRE!", tz));
            }
            zoneId = TimeZone.getTimeZone(tz).toZoneId();
        }
        return zoneId;
    }

    
    /**
     * Same as the three-argument form with offset 0, so the window is anchored at the period that
     * contains now.
     */
    public static ZonedDateTime[] outerZonedDateTimeFor(
            final EStartEndPoints sep,
            final ZoneId zoneId
    ) {
        return outerZonedDateTimeFor(sep, zoneId, 0);
    }
    /**
     * Each anchor is the start of the period containing now, moved by offset periods of its own
     * length; a positive offset moves forward and a negative one moves back. The Last and Before
     * cases step one and two periods back from that anchor, so LastMonth with offset -1 covers the
     * same month as MonthBeforeLastMonth with offset 0. Each anchor reads the clock on its own,
     * and all of them are computed whatever sep asks for.
     */
    public static ZonedDateTime[] outerZonedDateTimeFor(
            final EStartEndPoints sep,
            final ZoneId zoneId,
            final int offset
    ) {
        final ZonedDateTime initDayStart = getZonedDayStart(zoneId);
        final ZonedDateTime m15Start = getZoned15MinutesStart(zoneId)
                .plus(15 * offset, ChronoUnit.MINUTES);
        final ZonedDateTime h1Start = getZonedHourStart(zoneId)
                .plus(offset, ChronoUnit.HOURS);
        final ZonedDateTime h6Start = getZoned6HourStart(zoneId)
                .plus(6 * offset, ChronoUnit.HOURS);
        final ZonedDateTime dayStart = getZonedDayStart(zoneId)
                .plus(offset, ChronoUnit.DAYS);
        // Setting the locale's day-of-week field to 1 moves to the first day of the current week
        // under the JVM default locale. The week therefore starts on Monday under a German locale
        // and on Sunday under a US one, whatever zoneId is.
        final ZonedDateTime weekStart = initDayStart
                .with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)
                .plus(offset, ChronoUnit.WEEKS);
        final ZonedDateTime monthStart = initDayStart
                .with(TemporalAdjusters.firstDayOfMonth())
                .plus(offset, ChronoUnit.MONTHS);
        final ZonedDateTime quarterStart = getZonedQuarterStart(zoneId)
                .plus(3 * offset, ChronoUnit.MONTHS);
        final ZonedDateTime yearStart = initDayStart
                .with(TemporalAdjusters.firstDayOfYear())
                .plus(offset, ChronoUnit.YEARS);

        final ZonedDateTime[] range;
        switch (sep) {
            case ThisYear -> range
                    = new ZonedDateTime[]{yearStart, yearStart.plus(1, ChronoUnit.YEARS)};
            case LastYear -> range
                    = new ZonedDateTime[]{yearStart.minus(1, ChronoUnit.YEARS), yearStart};
            case YearBeforeLastYear -> range
                    = new ZonedDateTime[]{yearStart.minus(2, ChronoUnit.YEARS), yearStart.minus(1, ChronoUnit.YEARS)};

            case ThisQuarter -> range
                    = new ZonedDateTime[]{quarterStart, quarterStart.plus(3, ChronoUnit.MONTHS)};
            case LastQuarter -> range
                    = new ZonedDateTime[]{quarterStart.minus(3, ChronoUnit.MONTHS), quarterStart};
            case QuarterBeforeLastQuarter -> range
                    = new ZonedDateTime[]{quarterStart.minus(6, ChronoUnit.MONTHS), quarterStart.minus(3, ChronoUnit.MONTHS)};

            case ThisMonth -> range
                    = new ZonedDateTime[]{monthStart, monthStart.plus(1, ChronoUnit.MONTHS)};
            case LastMonth -> range
                    = new ZonedDateTime[]{monthStart.minus(1, ChronoUnit.MONTHS), monthStart};
            case MonthBeforeLastMonth -> range
                    = new ZonedDateTime[]{monthStart.minus(2, ChronoUnit.MONTHS), monthStart.minus(1, ChronoUnit.MONTHS)};

            case ThisWeek -> range
                    = new ZonedDateTime[]{weekStart, weekStart.plus(1, ChronoUnit.WEEKS)};
            case LastWeek -> range
                    = new ZonedDateTime[]{weekStart.minus(1, ChronoUnit.WEEKS), weekStart};
            case WeekBeforeLastWeek -> range
                    = new ZonedDateTime[]{weekStart.minus(2, ChronoUnit.WEEKS), weekStart.minus(1, ChronoUnit.WEEKS)};

            case Today -> range = new ZonedDateTime[]{dayStart, dayStart.plus(1, ChronoUnit.DAYS)};
            case Yesterday -> range = new ZonedDateTime[]{dayStart.minus(1, ChronoUnit.DAYS), dayStart};
            case DayBeforeYesterday -> range
                    = new ZonedDateTime[]{dayStart.minus(2, ChronoUnit.DAYS), dayStart.minus(1, ChronoUnit.DAYS)};

            case This6Hours -> range
                    = new ZonedDateTime[]{h6Start, h6Start.plus(6, ChronoUnit.HOURS)};
            case Last6Hours -> range
                    = new ZonedDateTime[]{h6Start.minus(6, ChronoUnit.HOURS), h6Start};
            case BeforeLast6Hours -> range
                    = new ZonedDateTime[]{h6Start.minus(12, ChronoUnit.HOURS), h6Start.minus(6, ChronoUnit.HOURS)};

            case This1Hour -> range
                    = new ZonedDateTime[]{h1Start, h1Start.plus(1, ChronoUnit.HOURS)};
            case Last1Hour -> range
                    = new ZonedDateTime[]{h1Start.minus(1, ChronoUnit.HOURS), h1Start};
            case BeforeLast1Hour -> range
                    = new ZonedDateTime[]{h1Start.minus(2, ChronoUnit.HOURS), h1Start.minus(1, ChronoUnit.HOURS)};

            case This15Minutes -> range
                    = new ZonedDateTime[]{m15Start, m15Start.plus(15, ChronoUnit.MINUTES)};
            case Last15Minutes -> range
                    = new ZonedDateTime[]{m15Start.minus(15, ChronoUnit.MINUTES), m15Start};
            case BeforeLast15Minutes -> range
                    = new ZonedDateTime[]{m15Start.minus(30, ChronoUnit.MINUTES), m15Start.minus(15, ChronoUnit.MINUTES)};

            // Reached only by EStartEndPoints constants that are not listed above.
            default -> throw new IllegalStateException("StartEndPoints not supported! " + sep.name());
        }
        return range;
    }

    public static TimeRange outerTimeRangeFor(
            final EStartEndPoints sep,
            final ZoneId zoneId
    ) {
        return outerTimeRangeFor(sep, zoneId, 0);
    }
    public static TimeRange outerTimeRangeFor(
            final EStartEndPoints sep,
            final ZoneId zoneId,
            final int offset
    ) {
        // The nanoseconds come from milliseconds, so any sub-millisecond part is zero. The product
        // overflows long only for instants about 292 years away from the epoch.
        ZonedDateTime[] range = outerZonedDateTimeFor(sep, zoneId, offset);
        // milliseconds to nanoseconds
        return new TimeRange(
                range[0].toInstant().toEpochMilli() * 1_000_000,
                range[1].toInstant().toEpochMilli() * 1_000_000
        );
    }
    
    /**
     * The first bucket runs from the range start to that start rounded up by mode, and each later
     * bucket spans one mode step from the previous end. The loop stops once a bucket would start
     * at or after the range end, so the last bucket may reach past that end. A range whose start
     * is not before its end gives an empty list. If mode rounds to whole hours, a start at 10:20
     * gives buckets beginning at 10:20, 11:00, 12:00 and so on.
     */
    public static List<TimeRange> getTimeranges(final DateScaleEnum mode, ZoneId zoneId, TimeRange timerange) {
        // Must run before the roundUp and getNextValue calls below, which run on the same thread.
        DateScaleEnum.setZoneIdThreadLocal(zoneId);
        final List<TimeRange> result = new ArrayList<>();
        long end = timerange.getEndTime();
        long startCalc = timerange.getStartTime();
        long endCalc = DateScaleEnum.roundUp(mode, startCalc);
        while (startCalc < end) {
            result.add(new TimeRange(startCalc, endCalc));
            startCalc = endCalc;
            endCalc = mode.getNextValue(startCalc, 1);
        }
        return result;
    }

    /**
     * Midnight today in the zone. If a transition skips midnight in that zone, atZone moves the
     * time forward past the gap.
     */
    private static ZonedDateTime getZonedDayStart(ZoneId zoneId) {
        final LocalDateTime todayMidnight
                = LocalDateTime.of(LocalDate.now(zoneId), LocalTime.of(0, 0));
        return todayMidnight.atZone(zoneId);
    }

    /**
     * Integer division snaps the hour down to a multiple of 6: at 14:37 the hour 14 becomes 12, so
     * the block starts at 12:00.
     */
    private static ZonedDateTime getZoned6HourStart(ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        final LocalDateTime todayMidnight
                = LocalDateTime.of(LocalDate.now(zoneId), now.withHour((now.getHour() / 6) * 6).withMinute(0).withSecond(0).withNano(0));
        return todayMidnight.atZone(zoneId);
    }
    private static ZonedDateTime getZonedHourStart(ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        final LocalDateTime todayMidnight
                = LocalDateTime.of(LocalDate.now(zoneId), now.withMinute(0).withSecond(0).withNano(0));
        return todayMidnight.atZone(zoneId);
    }

    /**
     * Minutes snap down to a multiple of 15: at 14:37 the minute 37 becomes 30, giving 14:30.
     */
    private static ZonedDateTime getZoned15MinutesStart(ZoneId zoneId) {
        final LocalTime now = LocalTime.now(zoneId);
        final LocalDateTime todayMidnight
                = LocalDateTime.of(LocalDate.now(zoneId), now.withMinute((now.getMinute() / 15) * 15).withSecond(0).withNano(0));
        return todayMidnight.atZone(zoneId);
    }

    /**
     * Starts from today's midnight and moves to the first day of the quarter's first month,
     * keeping the time at midnight; in May, for example, it returns the first of April at 00:00.
     */
    private static ZonedDateTime getZonedQuarterStart(ZoneId zoneId) {
        final ZonedDateTime todayMidnight = getZonedDayStart(zoneId);
        final Month quarterStartMonth;
        final Month month = todayMidnight.getMonth();
        switch (month) {
            case JANUARY, FEBRUARY, MARCH ->
                quarterStartMonth = Month.JANUARY;
            case APRIL, MAY, JUNE ->
                quarterStartMonth = Month.APRIL;
            case JULY, AUGUST, SEPTEMBER ->
                quarterStartMonth = Month.JULY;
            case OCTOBER, NOVEMBER, DECEMBER ->
                quarterStartMonth = Month.OCTOBER;
            // Never taken, because the four cases cover all twelve months.
            default ->
                throw new IllegalStateException("Illegal Month " + month);
        }

        return todayMidnight
                .with(quarterStartMonth)
                .with(TemporalAdjusters.firstDayOfMonth());
    }

    /**
     * Maps each of the three periods in a group to that group's current period, so LastWeek and
     * WeekBeforeLastWeek both become ThisWeek. Any other constant throws IllegalStateException.
     */
    public static EStartEndPoints getCurrentStartEndPoints(final EStartEndPoints sep) {
        EStartEndPoints ret;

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
                throw new IllegalStateException("StartEndPoints not supported! " + sep.name());
        }

        return ret;

    }
}
