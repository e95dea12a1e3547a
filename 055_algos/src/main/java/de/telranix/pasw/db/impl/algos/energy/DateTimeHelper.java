package de.telranix.pasw.db.impl.algos.energy;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;

import org.openide.util.Pair;

/**
 * Conversions between epoch nanoseconds and UTC LocalDateTime, plus month windows that start at
 * midnight on the first day of a month.
 */
public class DateTimeHelper {
    private static final int NANOS_TO_SECONDS = 1_000_000_000;
    private static final int MILLI_TO_NANO = 1_000_000;

    /**
     * The seconds come from the milliseconds, and the full sub-second nanos are then set again.
     * floorDiv and floorMod round down, so negative input keeps its second and that part stays in
     * 0 to 999,999,999. Example: 1_500_000_123 ns gives 00:00:01.500000123.
     */
    private static LocalDateTime nsToLocalDateTime(final long nanoSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(Math.floorDiv(nanoSeconds, (long) MILLI_TO_NANO)), ZoneOffset.UTC)
                .withNano((int) Math.floorMod(nanoSeconds, (long) NANOS_TO_SECONDS));
    }

    public static String getHumanReadableInterval(final Pair<Long, Long> interval) {
        return String.format("%s - %s", nsToLocalDateTime(interval.first()), nsToLocalDateTime(interval.second()));
    }

    /**
     * Converts epoch nanoseconds to a UTC date time, truncated to whole seconds.
     */
    public static LocalDateTime getUtcDateTimeFromEpoch(final long timeInNanoSeconds) {
        final Instant instant = Instant.ofEpochSecond(timeInNanoSeconds / NANOS_TO_SECONDS);
        return LocalDateTime.ofInstant(instant, ZoneId.of("UTC"));
    }

    /**
     * Precision below one millisecond is dropped.
     */
    public static long getEpochFromUtcDateTime(final LocalDateTime time) {
        return time
                .atZone(ZoneId.of("UTC"))
                .toInstant()
                .toEpochMilli() * MILLI_TO_NANO;
    }

    /** @return L startTime, R endTime */
    public static Pair<LocalDateTime, LocalDateTime> getPrevNMonths(final LocalDateTime now, final int monthsAmount) {
        // Example: any time on the 15th of month M with monthsAmount 2 gives the first of M-2 at
        // midnight up to the first of M at midnight. The current month is never included.
        final LocalDateTime dayStart = now.with(LocalTime.of(0, 0, 0, 0));
        final TemporalAdjuster firstDayOfMonth = TemporalAdjusters.firstDayOfMonth();
        return Pair.of(
               dayStart.with(firstDayOfMonth).minusMonths(monthsAmount),
               dayStart.with(firstDayOfMonth)
        );
    }

    /** @return L startTime, R endTime */
    public static Pair<LocalDateTime, LocalDateTime> getCurrentAndNextNMinus1Months(final LocalDateTime now, final int monthsAmount) {
        // Example: the 15th of month M with monthsAmount 2 gives the first of M up to the first of
        // M+2, both at midnight.
        final LocalDateTime dayStart = now.with(LocalTime.of(0, 0, 0, 0));
        final TemporalAdjuster firstDayOfMonth = TemporalAdjusters.firstDayOfMonth();
        return Pair.of(
               dayStart.with(firstDayOfMonth),
               dayStart.with(firstDayOfMonth).plusMonths(monthsAmount)
        );
    }
}
