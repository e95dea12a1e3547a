/*
 * Converts between UTC nanosecond timestamps and Java date-time values, and resolves the start and
 * end of a query interval. A relative period is worked out on the local wall clock of a given zone
 * and its bounds are turned back into UTC nanoseconds. With no relative period, the given absolute
 * bounds are read as UTC. Every conversion goes through getNanoSecondsFromInstant, so all results
 * share one epoch-nanosecond scale.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.datetime;

import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;
import de.telranix.pasw.time.core.api.relativeTimePeriod.RelativeTimePeriodCalculator;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Optional;

import org.openide.util.Pair;

/**
 * Helper class containing the api for conversions between UTC-Time of a given relative time period
 * at a specific location.
 */
public abstract class DateTimeHelper {

    /**
     * Seconds are scaled in long arithmetic and the nano part is never negative, so an epoch
     * second of 2 with nano 5 gives 2000000005; the product fits a long only up to about the year
     * 2262.
     */
    private static long getNanoSecondsFromInstant(final Instant instant) {
        return instant.getEpochSecond() * 1_000_000_000 + instant.getNano();
    }

    /**
     * @return the UTC-time in nanoseconds
     */
    public static long localDateTimeToUtcNs(final LocalDateTime dateTime) {
        // The local value is read as UTC wall time, with no zone shift.
        return getNanoSecondsFromInstant(dateTime.toInstant(ZoneOffset.UTC));
    }

    /**
     * @return UTC-time in nanoseconds
     */
    public static long zonedDateTimeToNs(final ZonedDateTime dateTime) {
        return getNanoSecondsFromInstant(dateTime.toInstant());
    }

    /**
     * @return the zoned time from nanoseconds
     */
    public static ZonedDateTime utcNanoToZonedDateTime(final long utcNano, final ZoneId zoneId) {
        long nanos = 1_000_000_000;
        // For negative input the remainder is negative, which Instant normalizes: -1 gives second
        // 0 with adjustment -1, one nanosecond before the epoch.
        return Instant.ofEpochSecond(utcNano / nanos, (int) (utcNano % nanos)).atZone(zoneId);
    }

    /**
     * @return the utc LocalDateTime
     */
    public static LocalDateTime nsToLocalDateTime(final long nanoSeconds) {
        // Milliseconds only place the second; withNano then restores the full fraction, so
        // 1500000123 becomes 00:00:01 with nano 500000123.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Math.floorDiv(nanoSeconds, 1000_000L)), ZoneOffset.UTC)
            .withNano((int) Math.floorMod(nanoSeconds, 1_000_000_000L));
    }

    private static Pair<Long, Long> calcRelativeStartEndTime(
            final Locale locale, final ZoneId zoneId, final LocalDateTime currentDate,
            final ERelativeTimePeriod relativeTimePeriod) {
        // currentDate is taken as UTC and shifted to the zone's wall time, so the period is found
        // in local time.
        var timePeriodPair = RelativeTimePeriodCalculator.getTimePeriodFromRelativeTimePeriod(
            currentDate.atZone(ZoneOffset.UTC).withZoneSameInstant(zoneId).toLocalDateTime(),
            locale,
            relativeTimePeriod);
        // The local bounds are tied back to the zone before conversion, giving UTC nanoseconds.
        return Pair.of(
            zonedDateTimeToNs(timePeriodPair.first().atZone(zoneId)),
            zonedDateTimeToNs(timePeriodPair.second().atZone(zoneId)));
    }

    public static Pair<Long, Long> calcStartEndTime(
            final Locale locale, final ZoneId zoneId,
            final LocalDateTime currentDate, final LocalDateTime timeIntervalStart,
            final LocalDateTime timeIntervalEnd, final Optional<ERelativeTimePeriod> relativeTimePeriod) {
        // A present relative period wins and the explicit bounds are ignored; otherwise those
        // bounds are read as UTC.
        return relativeTimePeriod
            .map(it -> calcRelativeStartEndTime(locale, zoneId, currentDate, it))
            .orElseGet(() -> Pair.of(
                localDateTimeToUtcNs(timeIntervalStart),
                localDateTimeToUtcNs(timeIntervalEnd)));
    }

    public static String getHumanReadableInterval(final Pair<Long, Long> interval) {
        // Both ends are shown as UTC LocalDateTime text joined by " - ".
        return String.format(
            "%s - %s", nsToLocalDateTime(interval.first()), nsToLocalDateTime(interval.second()));
    }
}
