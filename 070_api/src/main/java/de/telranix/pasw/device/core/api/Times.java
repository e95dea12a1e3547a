package de.telranix.pasw.device.core.api;

/**
 * Provides common time constants in nanoseconds for time arithmetics.
 *
 * @deprecated Direct use of the {@link java.time.Duration} class should be
 * preferred instead of using these values from here.
 */
@Deprecated
public interface Times {

    /**
     * All constants are long nanosecond counts, e.g. HOUR = 3,600,000,000,000 and WEEK =
     * 604,800,000,000,000, far below the long limit.
     */
    public static final long NANO = 1L;
    public static final long MICRO = NANO * 1000L;
    public static final long MILLI = MICRO * 1000L;
    /**
     * Ten milliseconds, i.e. 10,000,000 ns.
     */
    public static final long HUNDRETH = MILLI * 10L;
    public static final long SECOND = MILLI * 1000L;
    public static final long QUART_MINUTE = SECOND * 15L;
    public static final long HALF_MINUTE = SECOND * 30L;
    public static final long MINUTE = SECOND * 60L;
    public static final long QUART_HOUR = MINUTE * 15L;
    public static final long HALF_HOUR = MINUTE * 30L;
    public static final long HOUR = MINUTE * 60L;
    public static final long HALF_DAY = HOUR * 12L;
    public static final long DAY = HOUR * 24L;
    public static final long WEEK = DAY * 7L;
}
