/*
 * Converts nanosecond epoch timestamps into UTC calendar fields. Each method divides its argument
 * by 1,000,000 to get milliseconds and loads them into a Calendar kept per thread, so every call
 * on one thread reuses and overwrites the same instance.
 */
package de.telranix.pasw.database.jandb.tools;

import java.util.Calendar;
import java.util.TimeZone;

public final class FileTools {

    /**
     * Calendar is not thread-safe, so each thread gets its own UTC instance instead of sharing
     * one.
     */
    private static final ThreadLocal<Calendar> CAL_HOLDER = new ThreadLocal<Calendar>() {
        @Override
        protected Calendar initialValue() {
            return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        }
    };

    private FileTools() {
    }

    public static int calcYear(long start) {
        Calendar cal = CAL_HOLDER.get();
        cal.setTimeInMillis(start / 1_000_000l);
        return cal.get(Calendar.YEAR);
    }

    public static int calcMonth(long start) {
        Calendar cal = CAL_HOLDER.get();
        cal.setTimeInMillis(start / 1_000_000l);
        // Calendar months start at 0, so January comes back as 1.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int diffInMonths(long start, long end) {
        Calendar cal = CAL_HOLDER.get();
        cal.setTimeInMillis(start / 1_000_000l);
        int yStart = cal.get(Calendar.YEAR);
        int mStart = cal.get(Calendar.MONTH);
        cal.setTimeInMillis(end / 1_000_000l);
        int yEnd = cal.get(Calendar.YEAR);
        int mEnd = cal.get(Calendar.MONTH);
        int diffYear = yEnd - yStart;
        // Counts month boundaries, not elapsed time: from December of one year to January of the
        // next gives 1*12 + 0 - 11 = 1.
        return diffYear * 12 + mEnd - mStart;
    }

    public static Calendar getCal(long start) {
        Calendar cal = CAL_HOLDER.get();
        cal.setTimeInMillis(start / 1_000_000l);
        // Returns this thread's shared Calendar, so the next call here on the same thread changes
        // it.
        return cal;
    }
}
