/*
 * Turns a KPI reference period into an outer time span and the list of equal sub-ranges that
 * divide it. The span comes either from EnergyTimeUtil using the period and an offset, or from a
 * JSON string naming a concrete year, quarter, month, week or day. computeSubPeriod picks the step
 * size for the split. outerZonedDateTimeFor builds the start and end in the given zone, and
 * outerTimeRangeFor turns them into a nanosecond TimeRange. computeTimeRanges then passes the span
 * and step to EnergyTimeUtil.getTimeranges. Everything is static and stateless.
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.common.time.EnergyTimeUtil;
import de.telranix.pasw.kpi.project.api.period.EStartEndPoints;

import java.io.StringReader;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.List;
import java.util.Locale;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class KpiTimeHelper
{
    /**
     * Maps each period family to the step used to split it. Years and quarters split by month,
     * months and weeks by day, and days by hour. Six-hour spans split by 15 minutes, one-hour
     * spans by 5 minutes, and 15-minute spans by minute. Any other constant throws
     * IllegalStateException.
     */
    public static DateScaleEnum computeSubPeriod( final EStartEndPoints sep )
        throws IllegalStateException
    {
        final DateScaleEnum subPeriod;
        switch (sep) {
            case ThisYear:
            case LastYear:
            case YearBeforeLastYear:
                subPeriod = DateScaleEnum.Month;
                break;
            case ThisQuarter:
            case LastQuarter:
            case QuarterBeforeLastQuarter:
                subPeriod = DateScaleEnum.Month;
                break;
            case ThisMonth:
            case LastMonth:
            case MonthBeforeLastMonth:
                subPeriod = DateScaleEnum.Day;
                break;
            case ThisWeek:
            case LastWeek:
            case WeekBeforeLastWeek:
                subPeriod = DateScaleEnum.Day;
                break;
            case Today:
            case Yesterday:
            case DayBeforeYesterday:
                subPeriod = DateScaleEnum.Hour;
                break;
            case This6Hours:
            case Last6Hours:
            case BeforeLast6Hours:
                subPeriod = DateScaleEnum.Minute15;
                break;
            case This1Hour:
            case Last1Hour:
            case BeforeLast1Hour:
                subPeriod = DateScaleEnum.Minute5;
                break;
            case This15Minutes:
            case Last15Minutes:
            case BeforeLast15Minutes:
                subPeriod = DateScaleEnum.Minute;
                break;
            default:
                throw new IllegalStateException("EStartEndPoints not supported! " + sep.name());
        }
        return subPeriod;
    }

    /**
     * Needs no JSON: the outer span comes from EnergyTimeUtil for the period and offset, and is
     * then cut at the step chosen by computeSubPeriod.
     */
    public static List<TimeRange> computeTimeRanges( final EStartEndPoints referencePeriod,
                                                     final ZoneId zoneId,
                                                     final int referencePeriodOffset )
    {
        final TimeRange outerTimeRange =
            EnergyTimeUtil.outerTimeRangeFor( referencePeriod, zoneId, referencePeriodOffset );
        final DateScaleEnum dateScaleEnum = computeSubPeriod( referencePeriod );

        return EnergyTimeUtil.getTimeranges( dateScaleEnum, zoneId, outerTimeRange );
    }

    /**
     * Offset 0 keeps exactly the period named in the JSON.
     */
    public static List<TimeRange> computeTimeRanges( final EStartEndPoints referencePeriod,
                                                     final String jsonTimeObject,
                                                     final ZoneId zoneId )
    {
        return computeTimeRanges( referencePeriod, jsonTimeObject, zoneId, 0 );
    }

    /**
     * Hour and minute periods have a step in computeSubPeriod, but they still throw here, because
     * outerZonedDateTimeFor has no branch for them.
     */
    public static List<TimeRange> computeTimeRanges( final EStartEndPoints referencePeriod,
                                                     final String jsonTimeObject,
                                                     final ZoneId zoneId,
                                                     final int referencePeriodOffset )
    {
        final TimeRange outerTimeRange =
            outerTimeRangeFor( referencePeriod, jsonTimeObject, zoneId, referencePeriodOffset );
        final DateScaleEnum dateScaleEnum = computeSubPeriod( referencePeriod );

        return EnergyTimeUtil.getTimeranges( dateScaleEnum, zoneId, outerTimeRange );
    }

    /**
     * try-with-resources closes the reader even when parsing fails. readObject throws if the text
     * is not a single JSON object.
     */
    private static JsonObject jsonFromString( final String jsonObjectStr )
    {
        try( final JsonReader jsonReader = Json.createReader( new StringReader( jsonObjectStr ) ) ) {
            return jsonReader.readObject();
        }
    }

    /**
     * Offset 0 returns the period named in the JSON without shifting it.
     */
    public static ZonedDateTime[] outerZonedDateTimeFor( final EStartEndPoints referencePeriod,
                                                         final String jsonTimeObject,
                                                         final ZoneId zoneId )
    {
        return outerZonedDateTimeFor( referencePeriod, jsonTimeObject, zoneId, 0 );
    }

    /**
     * Returns a two-element array: the period's local midnight start and the start of the next
     * period. The JSON values must be strings, since getString throws for a missing key or another
     * JSON type. Integer.parseInt throws NumberFormatException on non-numeric text. The offset
     * shifts the result by whole periods of the same kind, and a negative offset moves back.
     */
    public static ZonedDateTime[] outerZonedDateTimeFor( final EStartEndPoints referencePeriod,
                                                         final String jsonTimeObjectStr,
                                                         final ZoneId zoneId,
                                                         final int referencePeriodOffset )
    {
        final JsonObject json = jsonFromString( jsonTimeObjectStr );
        final ZonedDateTime[] range;
        final Locale locale;
        switch (referencePeriod) {
            case ThisYear, LastYear, YearBeforeLastYear -> {
                // Here the offset is added to the year number, so year Y with offset -1 gives
                // January 1 of Y-1 up to January 1 of Y.
                final ZonedDateTime start = ZonedDateTime.of( LocalDate.ofYearDay( Integer.parseInt( json.getString( "year" ) ) + referencePeriodOffset, 1 ),
                                                              LocalTime.of( 0, 0 ),
                                                              zoneId );
                range = new ZonedDateTime[]{start, start.plus( 1, ChronoUnit.YEARS )};
            }
            case ThisQuarter, LastQuarter, QuarterBeforeLastQuarter -> {
                // Here the offset is added to the quarter index, not the year, so it can cross
                // year boundaries. Quarter "3" with offset 0 adds (3-1)*3 = 6 months, giving July
                // 1. Offset -1 adds 3 months, giving April 1. Quarter "1" with offset -1 adds -3
                // months, giving October 1 of the previous year.
                final ZonedDateTime start = ZonedDateTime.of( LocalDate.ofYearDay( Integer.parseInt( json.getString( "year" ) ), 1 ),
                                                              LocalTime.of( 0, 0 ),
                                                              zoneId )
                    .plus( (Integer.parseInt( json.getString( "quarter" ) ) - 1 + referencePeriodOffset) * 3,
                           ChronoUnit.MONTHS );
                range = new ZonedDateTime[]{start, start.plus( 3, ChronoUnit.MONTHS )};
            }
            case ThisMonth, LastMonth, MonthBeforeLastMonth -> {
                // withMonth throws DateTimeException outside 1–12. The month offset is applied
                // afterwards, so month "12" with offset 1 yields January of the following year.
                final ZonedDateTime start = ZonedDateTime.of( LocalDate.ofYearDay( Integer.parseInt( json.getString( "year" ) ), 1 ),
                                                              LocalTime.of( 0, 0 ),
                                                              zoneId ).withMonth( Integer.parseInt( json.getString( "month" ) ) )
                    .plus( referencePeriodOffset, ChronoUnit.MONTHS );
                range = new ZonedDateTime[]{start, start.plus( 1, ChronoUnit.MONTHS )};
            }
            case ThisWeek, LastWeek, WeekBeforeLastWeek -> {
                // The server's locale decides which weekday starts a week, so week boundaries
                // differ between locales.
                locale = ServerLkp.lookup( ILocaleProvider.class ).getLocale();
                // January 1 is moved to day 1 of its locale week, which may fall in the previous
                // year. Then (week - 1 + offset) weeks are added. Week "1" is the week containing
                // January 1, and week "3" with offset -1 starts one week after it.
                final ZonedDateTime start = ZonedDateTime.of( LocalDate.ofYearDay( Integer.parseInt( json.getString( "year" ) ), 1 )
                                                                  .with( WeekFields.of( locale ).dayOfWeek(), 1 ),
                                                              LocalTime.of( 0, 0 ),
                                                              zoneId )
                    .plus( (Integer.parseInt( json.getString( "week" ) ) - 1 + referencePeriodOffset), ChronoUnit.WEEKS );
                range = new ZonedDateTime[]{start, start.plus( 1, ChronoUnit.WEEKS )};
            }
            case Today, Yesterday, DayBeforeYesterday -> {
                // ISO_DATE parsing accepts a plain date or a date with an offset suffix. Adding
                // days to a ZonedDateTime keeps the local time, so across a daylight-saving change
                // the span is 23 or 25 hours long, still running midnight to midnight.
                final ZonedDateTime start = ZonedDateTime.of( LocalDate.parse( json.getString( "day" ), DateTimeFormatter.ISO_DATE ),
                                                              LocalTime.of( 0, 0 ),
                                                              zoneId ).plus( referencePeriodOffset, ChronoUnit.DAYS );
                range = new ZonedDateTime[]{start, start.plus( 1, ChronoUnit.DAYS )};
            }
            // The hour and minute period families end up here.
            default -> throw new IllegalStateException("EStartEndPoints not supported! " + referencePeriod.name());
        }
        return range;
    }

    public static TimeRange outerTimeRangeFor( final EStartEndPoints referencePeriod,
                                               final String jsonTimeString,
                                               final ZoneId zoneId )
    {
        return outerTimeRangeFor( referencePeriod, jsonTimeString, zoneId, 0 );
    }

    public static TimeRange outerTimeRangeFor( final EStartEndPoints referencePeriod,
                                               final String jsonTimeString,
                                               final ZoneId zoneId,
                                               final int referencePeriodOffset )
    {
        // The long nanosecond value overflows only for instants about 292 years after the epoch.
        // Precision below a millisecond is dropped, but every start built above falls on a whole
        // midnight anyway.
        final ZonedDateTime[] range = outerZonedDateTimeFor( referencePeriod, jsonTimeString, zoneId,
                                                             referencePeriodOffset );
        // epoch milliseconds to nanoseconds
        return new TimeRange( range[0].toInstant().toEpochMilli() * 1000000L,
                              range[1].toInstant().toEpochMilli() * 1000000L );
    }
}
