package de.telranix.pasw.database.values.average;

/**
 * Compare two dates with a jitter
 *
 */
public final class DateCompare {

    private DateCompare() {
    }
    /** Jitter, 200ms in nanoseconds */
    private static final long JITTER = 200000000;

    /**
     * Helper function to check if the last added database value is outside of
     * the current group interval.
     *
     * @param actualDate the actual timestamp to compare
     * @param actualInterval the actual group interval
     * @return true if outside
     */
    static boolean checkActualDateAfterEndOfInterval(long actualDate, AveragedValue actualInterval) {
        // A value up to 200 ms before the end already counts as past it. With an end of
        // 12:40:00.000, a value at 12:39:59.900 returns true.
        return actualInterval.getEndTime() < (actualDate + JITTER);
    }

    /**
     * Compare two dates with the precalculated jitter
     *
     * @param start start as number of nanoseconds since the epoch
     * @param end end as number of nanoseconds since the epoch
     * @return true if the interval between both times is within the jitter, false if outside of the jitter
     */
    public static boolean checkDateDiffWithinJitter(long start, long end) {
        // Inclusive: a gap of exactly 200 ms is within the jitter.
        return Math.abs(end - start) <= JITTER;
    }

    /**
     * Compare two dates if the difference between these dates is over the precalculated jitter
     *
     * @param start start time in nanoseconds since the epoch
     * @param end end time as number of nanoseconds since the epoch
     * @return true if the interval between both times is over the jitter, false if equal or under than the jitter
     */
    public static boolean checkDateDiffAboveJitter(long start, long end) {
        // Exact complement of checkDateDiffWithinJitter.
        return Math.abs(end - start) > JITTER;
    }
}
