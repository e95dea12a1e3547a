package de.telranix.pasw.graphql.helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

/**
 * Helper class for time convertions.
 */
public class TimeConversionHelper {

    private TimeConversionHelper() {
        throw new IllegalStateException("Constructor for Helper Class must not be called: " + this.getClass().getName());
    }

    /**
     * Converts the given dateString to nanoseconds.
     * @param dateString a dateString in the format: {@code 2015-12-30}
     * @return the date in nanoseconds since January 1, 1970 (UTC)
     * @throws java.text.ParseException if the dateString cannot be parsed
     */
    public static Long convertDateStringToEpoch(String dateString) throws ParseException {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Parsing uses
        // the JVM default zone, so the result is local midnight.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient, so an impossible date such as "2015-02-30" throws ParseException instead of
        // rolling over.
        df.setLenient(false);
        // With UTC as the default zone, "1970-01-02" gives 86_400_000 ms, which becomes
        // 86_400_000_000_000 ns.
        return TimeUnit.MILLISECONDS.toNanos(df.parse(dateString).getTime());
    }

    /**
     * @return the actual time in nanoseconds since January 1, 1970 (UTC)
     */
    public static long nowNanos() {
        // Millisecond precision only, so the last six digits are always zero.
        return (Instant.now()).toEpochMilli() * 1_000_000L;
    }

    /**
     * Converts the given timeStamp to an ISO8601 string.
     * @param nanos a timeStamp in nanoseconds since January 1, 1970 (UTC)
     * @return the ISO8601 formatted timeStamp
     */
    public static String nanosToIso8601(long nanos) {
        // The sub-millisecond part is truncated; 1_500_000 ns gives "1970-01-01T00:00:00.001Z".
        long milliseconds = nanos / 1_000_000L;
        return Instant.ofEpochMilli(milliseconds).toString();
    }

    /**
     * Formats an epoch second to a custom date string.
     * 
     * @param epochSecond the epoch second
     * @param zoneOfEpochSecond the zone of the epoch second
     * @param zoneOfReturnVal the zone of the returned time string
     * @param formatter any supported formatter
     * @return time string
     */
    public static String formatEpochSecondsToTimeString(long epochSecond,
            ZoneId zoneOfEpochSecond,
            ZoneId zoneOfReturnVal,
            DateTimeFormatter formatter) {
        // The epoch second is an absolute instant, so zoneOfEpochSecond does not shift the result;
        // only zoneOfReturnVal does.
        return ZonedDateTime
                .ofInstant(Instant.ofEpochSecond(epochSecond), zoneOfEpochSecond)
                .withZoneSameInstant(zoneOfReturnVal)
                .format(formatter);
    }

}
