package de.telranix.pasw.device.umg801.storage;

/**
 * Utility class for calculating time of interval ends inside a recording.
 * <p>
 * Intervals have the length of the timebase and are aligned to the given alignment time. The calculation counts the whole timebase increments
 * between the alignment time and the interval start (in UTC seconds) and adds one more timebase to get the end of the interval.
 */
public class IntervalEndCalculator {

    /**
     * Calculates the end time of the interval starting at the given interval start time.
     * 
     * @param intervalStartUTCInSeconds interval start time
     * @param timebaseSeconds length of the interval in seconds
     * @param alignmentUTCInMilliSeconds the time the intervals are aligned to
     * 
     * @return the time at which this interval ends considering the given parameters
     */
    public static long calcIntervalEnd(long intervalStartUTCInSeconds, int timebaseSeconds, long alignmentUTCInMilliSeconds) {
        // Counts whole timebases from the alignment to the start, truncated. Example: start 1000
        // s, timebase 60 s and alignment 30000 ms give (1000000 - 30000) / 60000 = 16, so the end
        // is 17 * 60 + 30 = 1050 s. A start exactly on a boundary ends one full timebase later. A
        // timebase of zero throws ArithmeticException.
        long intervalsSinceAlignTime = (intervalStartUTCInSeconds * 1000L - alignmentUTCInMilliSeconds) / (timebaseSeconds * 1000);

        /*
         * Instead of looking for the last interval end (which was just truncated above), we look for the next interval.
         * This means we need to add one interval and the alignment amount again.
         */
        return (intervalsSinceAlignTime + 1) * timebaseSeconds + alignmentUTCInMilliSeconds / 1000;
    }
}
