/*
 * Unit durations as nanosecond counts, each built from the previous unit. For example, SECOND is
 * 1,000,000,000 and DAY is 86,400,000,000,000.
 */
package de.telranix.pasw.time.core.api;

/**
 * Values of the constants are specified in nanoseconds.
 *
 */
public final class TimeConstants {

    private TimeConstants() {
    }

    public static final long NANO = 1;
    public static final long MICRO = 1000 * NANO;
    public static final long MILLI = 1000 * MICRO;
    /**
     * HUNDRETH is ten milliseconds, which is 10,000,000 nanoseconds.
     */
    public static final long HUNDRETH = 10 * MILLI;
    public static final long SECOND = 1000 * MILLI;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;
    public static final long WEEK = 7 * DAY;
}
