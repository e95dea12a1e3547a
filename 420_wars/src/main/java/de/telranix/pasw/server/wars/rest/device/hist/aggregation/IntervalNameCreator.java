package de.telranix.pasw.server.wars.rest.device.hist.aggregation;

import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Locale;

import org.openide.util.Pair;

/**
 * This class provides method(s) for creating a name for an interval.
 * Used by {@link ResourceHelper}.
 *
 */
public class IntervalNameCreator
{
    /**
     * Creates a line name for a given interval.
     * The aggregationTime {@link EMeasurementValueAggregationTimePeriod#WEEK} is handled like a
     * common time period like quarter.
     *
     * @param aggregationTime     Defines the dimension of the time period, e.g. by what aggregation was used.
     * @param aggregatedValueInterval The current interval. Times in UTC ns.
     * @param outerInterval           The outer interval (in UTC nanoseconds)
     * @param zoneId              The zone id to use.
     * @param locale              The locale used for formatting the time.
     * @return The name of the line.
     */
    public static String getIntervalName(EMeasurementValueAggregationTimePeriod aggregationTime, Pair<Long, Long> aggregatedValueInterval, Pair<Long, Long> outerInterval, ZoneId zoneId, Locale locale)
        throws IllegalArgumentException
    {
        // TOTAL gets a fixed label before any timestamp is read, so neither interval is used for
        // it.
        if( aggregationTime == EMeasurementValueAggregationTimePeriod.TOTAL )
        {
            return Bundle.AggregateToTotalTimespan();
        }
        ZonedDateTime intervalStart = DateTimeHelper.utcNanoToZonedDateTime(aggregatedValueInterval.first(), zoneId);
        ZonedDateTime intervalEnd = DateTimeHelper.utcNanoToZonedDateTime(aggregatedValueInterval.second(), zoneId);
        ZonedDateTime startTime = DateTimeHelper.utcNanoToZonedDateTime(outerInterval.first(), zoneId);
        // The end is moved back 1000 ns so an exclusive end on a boundary falls into the last
        // covered period. For example, an outer interval ending exactly at 1 January 00:00 gives
        // 31 December 23:59:59.999999, so a one-year range does not count as a year change.
        ZonedDateTime endTime = DateTimeHelper.utcNanoToZonedDateTime(outerInterval.second() - 1000, zoneId);

        // Used to calculate if writing the year or the month is necessary.
        boolean hasYearChanged = endTime.getYear() != startTime.getYear();
        // Comparing the Month alone would treat January of two different years as equal, so a year
        // change also counts as a month change.
        boolean hasMonthChanged = endTime.getMonth() != startTime.getMonth() || hasYearChanged;
        boolean hasDayChanged = endTime.getDayOfMonth() != startTime.getDayOfMonth() || hasMonthChanged;

        switch( aggregationTime )
        {
            case YEAR:
                return DateTimeFormatter.ofPattern("yyyy", locale).format(intervalStart);
            case QUARTER:
                // The year is written only when the outer interval spans more than one year.
                return DateTimeFormatter.ofPattern(hasYearChanged ? "QQQ yyyy" : "QQQQ", locale).format(intervalStart);
            case MONTH:
                return DateTimeFormatter.ofPattern(hasYearChanged ? "MMM yy" : "MMMM", locale).format(intervalStart);
            case WEEK:
                // "w" is the locale's week of year and "Y" is the week-based year, so a week in
                // late December can show the following year.
                return Bundle.AggregateCalendarWeek() + ' ' + DateTimeFormatter.ofPattern("w Y", locale).format(intervalStart);
            case DAY:
                return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale).format(intervalStart);
            case HOUR:
                DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale);
                DateTimeFormatter timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(locale);
                // The date is appended only when the outer interval covers more than one day.
                return timeFormatter.format(intervalStart) + '-' + timeFormatter.format(intervalEnd)
                        + (hasDayChanged ? ' ' + dateFormatter.format(intervalStart) : "");
            default:
                throw new IllegalArgumentException("Aggregation to " + aggregationTime + " not supported.");
        }
    }
}
