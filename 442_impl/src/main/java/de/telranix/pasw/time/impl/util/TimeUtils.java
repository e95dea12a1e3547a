/*
 * Converts between epoch nanoseconds and ZonedDateTime, and rounds a nanosecond timestamp down to
 * the start of its day, week, month, quarter or year. roundToPeriod converts to a date-time in the
 * system default zone, truncates and adjusts it by period, then converts back to nanoseconds.
 */
package de.telranix.pasw.time.impl.util;

import de.telranix.pasw.time.core.api.Period;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

public class TimeUtils {
    private TimeUtils() {
    }

    public static ZonedDateTime toZonedDateTime(long nanoseconds) {
        return toZonedDateTime(nanoseconds, ZoneId.systemDefault());
    }

    public static ZonedDateTime toZonedDateTime(long nanoseconds, ZoneId zoneId) {
        // Division truncates toward zero, so for negative input nanoPart is negative;
        // Instant.ofEpochSecond normalises it, e.g. -1 becomes one nanosecond before the epoch.
        long secondPart = nanoseconds / 1_000_000_000L;
        long nanoPart = nanoseconds % 1_000_000_000L;

        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(secondPart, nanoPart), zoneId);
    }

    public static long toEpochNanoseconds(ZonedDateTime zonedDateTime) {
        // The long result overflows silently for instants outside roughly 1677 to 2262.
        return zonedDateTime.toEpochSecond() * 1_000_000_000L + zonedDateTime.getNano();
    }

    public static long roundToPeriod(Period period, long timeInNs) {
        // Rounding uses the JVM default zone, so the same input can give different results on
        // different hosts.
        ZonedDateTime roundedDownDateTime = toZonedDateTime(timeInNs);
        switch (period) {
            case Day -> {
                roundedDownDateTime = roundedDownDateTime.truncatedTo(ChronoUnit.DAYS);
            }
            case Week -> {
                roundedDownDateTime = roundedDownDateTime.truncatedTo(ChronoUnit.DAYS);
                roundedDownDateTime = roundedDownDateTime.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            }
            case Month -> {
                roundedDownDateTime = roundedDownDateTime.truncatedTo(ChronoUnit.DAYS);
                roundedDownDateTime = roundedDownDateTime.with(TemporalAdjusters.firstDayOfMonth());
            }
            case Quarter -> {
                // Moving to day 1 before withMonth keeps the day valid; e.g. August 20 becomes
                // August 1, then (8-1)/3*3+1 gives July 1.
                roundedDownDateTime = roundedDownDateTime.truncatedTo(ChronoUnit.DAYS);
                roundedDownDateTime = roundedDownDateTime.with(TemporalAdjusters.firstDayOfMonth());
                // first month of the quarter: 1, 4, 7 or 10
                roundedDownDateTime = roundedDownDateTime.withMonth((roundedDownDateTime.getMonthValue() - 1) / 3 * 3 + 1);
            }
            // Biennial rounds to the start of the current year, exactly as Year does.
            case Year, Biennial -> {
                roundedDownDateTime = roundedDownDateTime.truncatedTo(ChronoUnit.DAYS);
                roundedDownDateTime = roundedDownDateTime.with(TemporalAdjusters.firstDayOfYear());
            }
            // Any other Period constant raises IllegalArgumentException.
            default -> {
                throw new IllegalArgumentException("Unsupported Period detected: " + period);
            }
        }

        return toEpochNanoseconds(roundedDownDateTime);
    }
}
