/*
 * Splits a span of UTC nanosecond timestamps into named calendar intervals (hour, day, week,
 * month, quarter, year, or one total span) in a given time zone. createAggregationIntervals
 * converts the start to a zoned date, snaps it back to the start of its calendar unit, then
 * repeatedly labels the unit, steps one unit ahead, and clips each unit to the requested span.
 * Week starts and all labels follow the locale returned by the server's ILocaleProvider.
 * getSubinterval separately proposes the next finer unit.
 */
package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A class to create aggregation intervals with consideration of time zones and
 * daylight saving times
 *
 * Workflow 1. Call
 * createAggregationIntervals(totalStart,totalEnd,aggregationTime,timeZone) to
 * get all aggregation intervals between totalStart and totalEnd Timestamps are
 * nanoseconds since 1970 in utc.
 */
public class AggregationHelper {

    /**
     * Converts epoch milliseconds to nanoseconds; interval edges computed here therefore carry no
     * sub-millisecond part.
     */
    private static final long milliInNanos = 1000L * 1000L;

    public AggregationHelper() {
    }

    /**
     * Moves the date back to the first instant of the unit that contains it, so the first interval
     * can begin before the requested start and is clipped later.
     */
    private static ZonedDateTime setToStartTime(ZonedDateTime dateTime, EAggregationTime aggregationTime) throws IllegalArgumentException {

        LocalTime midnightTime = LocalTime.of(0, 0, 0, 0);
        LocalTime fullHourTime = LocalTime.of(dateTime.getHour(), 0, 0, 0);

        switch (aggregationTime) {
            case YEAR:
                return dateTime
                        .with(TemporalAdjusters.firstDayOfYear())
                        .with(midnightTime);

            case QUARTER:
                int startMonth = dateTime.getMonth().getValue();
                // Rounds the month down to the first month of its quarter, e.g. August (8) gives 8
                // - (7 % 3) = 7, July; March gives 3 - 2 = 1.
                int quarterStartMonth = startMonth - (startMonth - 1) % 3;
                return dateTime
                        .withMonth(quarterStartMonth)
                        .withDayOfMonth(1)
                        .with(midnightTime);

            case MONTH:
                return dateTime
                        .with(TemporalAdjusters.firstDayOfMonth())
                        .with(midnightTime);

            case WEEK:
                Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();
                // Setting the locale's day-of-week field to 1 moves to the first day of the same
                // week, which is Sunday or Monday depending on the locale.
                return dateTime.with(WeekFields.of(localeFromUser).dayOfWeek(), 1L)
                        .with(midnightTime);

            case DAY:
                return dateTime.with(midnightTime);

            case HOUR:
                return dateTime.with(fullHourTime);
            default:
                throw new IllegalArgumentException("Aggregate to " + aggregationTime.toString() + " not supported.");
        }
    }

    /**
     * Advances by exactly one unit from an interval start. MONTH, WEEK and DAY go through the
     * local date and atStartOfDay, so every new start is local midnight even when a daylight
     * saving change lies between. HOUR adds one hour of elapsed time, so hours stay one hour long
     * across a clock change.
     */
    private static ZonedDateTime doIncreaseStep(ZonedDateTime dateTime, EAggregationTime aggregationTime) throws IllegalArgumentException {
        switch (aggregationTime) {
            case YEAR:
                return dateTime
                        .plusYears(1);

            case QUARTER:
                // plusMonths on the zoned value keeps the local time of day, which is already
                // midnight from setToStartTime.
                return dateTime.plusMonths(3);

            case MONTH:
                return dateTime.toLocalDate().plusMonths(1).atStartOfDay(dateTime.getZone());

            case WEEK:
                return dateTime.toLocalDate()
                        .plusWeeks(1).atStartOfDay(dateTime.getZone());

            case DAY:
                return dateTime.toLocalDate()
                        .plusDays(1).atStartOfDay(dateTime.getZone());

            case HOUR:
                return dateTime.plusHours(1);

            default:
                throw new IllegalArgumentException("Aggregate to " + aggregationTime.toString() + " not supported.");
        }
    }

    /**
     * Builds the label for one interval. The label gets shorter when the whole requested span
     * stays within one year or one day, e.g. a quarter reads "QQQQ" inside one year but "QQQ yyyy"
     * across years.
     */
    private static String getIntervalName(ZonedDateTime intervalStart,
            EAggregationTime aggregationTime,
            long totalStart, long totalEnd, TimeZone tz) throws IllegalArgumentException {
        String pattern;
        DateTimeFormatter formatterDate;
        String intervalName;
        Locale localeFromUser = ServerLkp.lookup(ILocaleProvider.class).getLocale();

        ZonedDateTime startTime = ZonedDateTimeFromUtcNano(totalStart, tz.toZoneId());
        // Takes one microsecond off the end so a span ending exactly at midnight counts as ending
        // on the previous day rather than the next.
        ZonedDateTime endTime = ZonedDateTimeFromUtcNano(totalEnd - 1000L, tz.toZoneId());
        // Each flag also holds when a coarser unit changed, so a change of year implies a changed
        // month and a changed day.
        boolean changedYear = endTime.getYear() != startTime.getYear();
        boolean changedMonth = (endTime.getMonth() != startTime.getMonth()) || changedYear;
        boolean changedDay = (endTime.getDayOfMonth() != startTime.getDayOfMonth()) || changedMonth;

        switch (aggregationTime) {
            case YEAR:
                pattern = "yyyy";
                DateTimeFormatter formatterYears = DateTimeFormatter.ofPattern(pattern, localeFromUser);
                intervalName = formatterYears.format(intervalStart);
                break;
            case QUARTER:
                pattern = changedYear ? "QQQ yyyy" : "QQQQ";
                DateTimeFormatter formatterQuarters = DateTimeFormatter.ofPattern(pattern, localeFromUser);
                intervalName = formatterQuarters.format(intervalStart);
                break;
            case MONTH:
                pattern = changedYear ? "MMM yy" : "MMMM";
                DateTimeFormatter formatterMonths = DateTimeFormatter.ofPattern(pattern, localeFromUser);
                intervalName = formatterMonths.format(intervalStart);
                break;
            case WEEK:
                // Upper-case Y is the week-based year, so a week at a year boundary is labelled
                // with the year its week number belongs to.
                pattern = "w Y";
                DateTimeFormatter formatterWeeks = DateTimeFormatter.ofPattern(pattern, localeFromUser);
                intervalName = Bundle.AggregateCalendarWeek() + " " + formatterWeeks.format(intervalStart);
                break;
            case DAY:
                formatterDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(localeFromUser);
                intervalName = formatterDate.format(intervalStart);
                break;

            case HOUR:
                formatterDate = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(localeFromUser);
                DateTimeFormatter formatterHours = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(localeFromUser);
                // The hour label shows start and end time, and appends the date only when the
                // requested span crosses a day.
                ZonedDateTime intervalEnd = intervalStart.plusHours(1).truncatedTo(ChronoUnit.HOURS);
                intervalName = formatterHours.format(intervalStart)
                        + "-"
                        + formatterHours.format(intervalEnd)
                        + (changedDay ? " " + formatterDate.format(intervalStart) : "");
                break;

            default:
                throw new IllegalArgumentException("Aggregation to " + aggregationTime.toString() + " not supported.");
        }
        return intervalName;

    }

    private static ZonedDateTime ZonedDateTimeFromUtcNano(long utcNano, ZoneId zoneId) {
        long nanos = 1000 * 1000 * 1000L;

        // We need LocalDateTime.ofEpochSecond(long,int,ZoneOffset) method to
        // create LocalDateTime from nanoseconds since epoch.
        LocalDateTime localDateTime = LocalDateTime.ofEpochSecond(utcNano / nanos, (int) (utcNano % nanos), ZoneOffset.UTC);
        Instant instant = localDateTime.toInstant(ZoneOffset.UTC);
        return ZonedDateTime.ofInstant(instant, zoneId);
    }

    /**
     * Creates all aggregations intervals between totalStart and totalEnd for a
     * given aggregateTime and time zone.
     *
     */
    public static INamedTimespan[] createAggregationIntervals(long totalStart, long totalEnd, EAggregationTime aggregateTime, TimeZone tz) throws IllegalArgumentException {
        // A reversed span yields no intervals; an empty span with start equal to end still passes,
        // and the do-while below then yields one interval.
        if (totalStart > totalEnd) {
            return new INamedTimespan[0];
        }

        // TOTAL skips the calendar walk and returns the whole span as one named interval.
        if (aggregateTime == EAggregationTime.TOTAL) {
            return new NamedTimespan[]{
                NamedTimespan.builder().end(totalEnd).start(totalStart).name(Bundle.AggregateToTotalTimespan()).build()
            };
        }

        List<INamedTimespan> intervalList = new ArrayList<>();
        ZonedDateTime dateTime = ZonedDateTimeFromUtcNano(totalStart, tz.toZoneId());
        dateTime = setToStartTime(dateTime, aggregateTime);

        do {
            long IntervalStart = dateTime.toInstant().toEpochMilli() * milliInNanos;
            String intervalName = getIntervalName(dateTime, aggregateTime, totalStart, totalEnd, tz);

            dateTime = doIncreaseStep(dateTime, aggregateTime);
            long IntervalEnd = dateTime.toInstant().toEpochMilli() * milliInNanos;

            // Clips the calendar unit to the requested span, e.g. for DAY with a start at 15:00
            // the first interval runs from 15:00, not midnight.
            long cutStart = Math.max(totalStart, IntervalStart);
            long cutEnd = Math.min(totalEnd, IntervalEnd);

            INamedTimespan namedTimespan = NamedTimespan.builder().end(cutEnd).start(cutStart).name(intervalName).build();
            intervalList.add(namedTimespan);
        } while (dateTime.toInstant().toEpochMilli() * milliInNanos < totalEnd);

        INamedTimespan[] aggregationIntervals = new INamedTimespan[intervalList.size()];
        aggregationIntervals = intervalList.toArray(aggregationIntervals);
        return aggregationIntervals;
    }

    /**
     * Returns a suggestion for a sub interval for an aggregation interval.
     * (e.g. YEAR -> QUARTER)
     *
     */
    public static EAggregationTime getSubinterval(EAggregationTime interval) {
        // HOUR is the finest unit, so it has no suggestion and returns null; callers must handle
        // that.
        switch (interval) {
            case YEAR:
                return EAggregationTime.QUARTER;
            case QUARTER:
                return EAggregationTime.MONTH;
            case MONTH:
            case WEEK:
                return EAggregationTime.DAY;
            case DAY:
                return EAggregationTime.HOUR;
            case HOUR:
                return null;

            case TOTAL:
                return EAggregationTime.YEAR;

            default:
                throw new IllegalArgumentException("Unknown value for aggregate time: " + interval.name());
        }

    }
}
