package de.telranix.pasw.device.core.storage.api.validation;

import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;

/**
 * This implementation represent a very basic validator that implements some
 * light-weight tests
 */
public class ValueValidator implements IValueValidator {

    /** the lower entry point for valid timebase values */
    private static final int MIN_ALLOWED_TIMEBASE = 0;

    /** the upper border of possible values for timebase */
    private static final int MAX_ALLOWED_TIMEBASE = (24 * 3600);

    /**
     * the foundation of Telranix is base for all possible measurements.
     * So the timestamp can't be BEFORE this point in time. unit is ns
     */
    private static final long TELRANIX_FOUNDATION_NS = 542246400000000000l; //1987-03-09

    /** skip the check for an end time before the start time */
    private final boolean m_SkipStoringEndBeforeStart;

    /** skip the check for a time too far in the future */
    private final boolean m_SkipStoringTimeInFuture;

    /** skip the check for a time too far in the past */
    private final boolean m_SkipStoringTimeTooFarInPast;

    /** skip the check for timebases outside of the known range */
    private final boolean m_SkipStoringTimebaseInvalid;

    /**
     * constructing a new value-validator resulting in a fail-fast validation of
     * a measured value
     *
     * @param activateStoringEndBeforeStart
     *         activates a check if start time is smaller than the end-time.
     * @param activateStoringTimeInFuture
     *         activates check if time is later than current time
     * @param activateStoringTimeTooFarInPast
     *         activates check for time to be too far in past
     * @param activateStoringTimebaseInvalid
     *         activates check for invalid timebase.<br>
     *         the allowed range of time is between {@link ValueValidator#MIN_ALLOWED_TIMEBASE}
     *         and {@link ValueValidator#MAX_ALLOWED_TIMEBASE}.
     */
    protected ValueValidator(boolean activateStoringEndBeforeStart, boolean activateStoringTimeInFuture, boolean activateStoringTimeTooFarInPast, boolean activateStoringTimebaseInvalid) {
        // An active check throws on a violation. A skipped check only makes the validate method
        // return false.
        m_SkipStoringEndBeforeStart = !activateStoringEndBeforeStart;
        m_SkipStoringTimeInFuture = false; // the check for times in the future is always active
        m_SkipStoringTimeTooFarInPast = !activateStoringTimeTooFarInPast;
        m_SkipStoringTimebaseInvalid = !activateStoringTimebaseInvalid;
    }

    /**
     * validate time-data
     *
     * @param start
     * @param end
     *
     * @returns true, if validation was successful
     *
     * @throws ValidationException
     */
    @Override
    public boolean validateTime(long start, long end) throws ValidationException {
        // &= evaluates every check rather than stopping at the first false. With checks skipped,
        // every check still runs, and the result is false if any of them fails.
        boolean ret = true;

        // The future checks run first, so a time past the limit throws before the ordering and age
        // checks are reached.
        ret &= checkTimeInFuture(start);
        ret &= checkTimeInFuture(end);
        ret &= checkEndTimeBeforeStartTime(start, end);
        ret &= checkTimeTooFarInPast(start, end);

        return ret;
    }

    /**
     * validate timebase data
     *
     * @param timebase
     *
     * @returns true, if validation was successful
     *
     * @throws ValidationException
     */
    @Override
    public boolean validateTimebase(int timebase) throws ValidationException {
        // The range is inclusive, 0 to 86400 (24 * 3600, the seconds in a day), and both bounds
        // are valid.
        boolean ret = timebase >= MIN_ALLOWED_TIMEBASE && timebase <= MAX_ALLOWED_TIMEBASE;

        if ( !ret && !m_SkipStoringTimebaseInvalid ) {
            throw new ValidationException(String.format("Found illegal timebase: %d", timebase));
        }

        return ret;
    }

    /**
     * Hilfsfunktion für mehrfaches testen von einem timestamp auf eine
     * gewisse Grenze.
     *
     * @param timeToTest
     * @return true, if timestamp is in allowed boundary
     * @throws ValidationException
     */
    private boolean checkTimeInFuture(long timeToTest) throws ValidationException {
        // Both terms are in nanoseconds: milliseconds times 10^6, plus 24 h = 86400 * 10^9 =
        // 86,400,000,000,000 ns. The l suffix keeps the product in long, because in int it would
        // overflow.
        long maxTime = (System.currentTimeMillis() * 1000000) + (24 * 3600 * 1000000000l); //Buffer of 24h
        boolean ret;

        // A time exactly at the limit still passes.
        if ( timeToTest > maxTime ) {
            if ( !m_SkipStoringTimeInFuture ) { //then decide on behalf of config
                throw new TimeInFutureException(timeToTest, maxTime);
            }
            ret = false;
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * testet if end time is before start time of measurement
     *
     * @param start
     *         start of next measurement
     * @param end
     *         end of measurement
     * @returns true if endtime is after start time
     * @throws ValidationException if config is to fail fast
     */
    private boolean checkEndTimeBeforeStartTime(long start, long end) throws ValidationException {

        boolean ret;
        // Equal start and end count as valid.
        if ( end < start ) {
            if ( !m_SkipStoringEndBeforeStart ) { //then decide on behalf of config
                throw new ValidationException(String.format("Endtime before starttime [start: %d end: %d]", start, end));
            } else {
                ret = false;
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * test if measurements are 'younger' than the Telranix foundation.
     *
     * @param start
     *         start of next measurement
     * @param end
     *         end of measurement
     * @returns true if measurement points are younger than foundation of telranix
     * @throws ValidationException if config is to fail fast
     */
    private boolean checkTimeTooFarInPast(long start, long end) throws ValidationException {
        boolean ret;
        // Both times must be at or after the lower bound, so one early value fails the pair.
        if ( start >= TELRANIX_FOUNDATION_NS && end >= TELRANIX_FOUNDATION_NS ) {
            ret = true;
        } else {
            if ( !m_SkipStoringTimeTooFarInPast ) {
                throw new ValidationException(String.format("Start time or end time before Telranix foundation [start: %d end: %d]", start, end));
            }
            ret = false;
        }
        return ret;
    }

}
