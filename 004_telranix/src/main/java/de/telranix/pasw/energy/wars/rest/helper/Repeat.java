package de.telranix.pasw.energy.wars.rest.helper;

import java.util.ArrayList;

import org.openide.filesystems.FileAlreadyLockedException;

/**
 * Repeats a callback while it fails with a {@link FileAlreadyLockedException},
 * up to a given number of attempts.
 */
public class Repeat
{
    /** Default number of attempts.*/
    public static final int REPEAT_RETRY_COUNT = 10;

    /** Milliseconds for Thread.sleep(), multiplied by the attempt index in method it */
    public static final int LINEAR_DELAY_MS = 80;

    /**
     * Like Callable, but allows to throw more than InterruptedException
     * @param <V>
     */
    public static interface EnergyCallable<V>
    {
        V call() throws Exception;
    }
    
    /**
     * Like Runnable, but allows to throw checked exceptions
     */
    public static interface EnergyRunnable
    {
        void run() throws Exception;
    }

    /**
     * Repeats the runnable with the default delay and retry count.
     * @param runnable
     */
    public static void it(final EnergyRunnable runnable) throws Exception
    {
        // Adapts the runnable to a callable that returns null, so the same retry loop applies.
        it(new EnergyCallable<Void>() {
            @Override public Void call() throws Exception
            {
                runnable.run();
                return null;
            }
        });
    }

    /**
     * Repeats the callable with the default delay and retry count.
     * @param <T>
     * @param callable
     * @return result of the first successful call
     */
    public static <T> T it(EnergyCallable<T> callable) throws Exception
    {
        return it(callable, LINEAR_DELAY_MS);
    }

    /**
     * Repeats the callable with the given delay and the default retry count.
     * @param <T>
     * @param callable
     * @param linear_delay_ms
     * @return result of the first successful call
     */
    public static <T> T it(
        EnergyCallable<T> callable,
        int linear_delay_ms) throws Exception
    {
        return it(callable, linear_delay_ms, REPEAT_RETRY_COUNT);
    }

    /**
     * Actual interesting method that does the trick.<p>
     * The other overloads delegate to this method with default values.
     * @param <T>
     * @param callable
     * @param linear_delay_ms
     * @param retry_count
     * @return result of the first successful call
     */
    public static <T> T it(
        EnergyCallable<T> callable,
        int linear_delay_ms,
        int retry_count) throws Exception
    {
        final ArrayList<Throwable> supressed;
        // Holds every failure except the last, hence the capacity of retry_count - 1. retry_count
        // must be at least 1, because 0 gives a negative capacity and the ArrayList constructor
        // throws IllegalArgumentException.
        supressed = new ArrayList<Throwable>(retry_count - 1);
        T ret = null;
        for (int i = 0; i < retry_count; ++i) {
            try {
                // Only FileAlreadyLockedException is retried; any other exception from the
                // callback propagates at once, without waiting.
                ret = callable.call();
            } catch (FileAlreadyLockedException ex) {
                // On the last attempt the earlier failures are attached as suppressed exceptions,
                // so the thrown one carries the whole history.
                if (i == retry_count - 1) {
                    for (Throwable supr: supressed) {
                        ex.addSuppressed(supr);
                    }
                    throw ex;
                }
                supressed.add(ex);
                try {
                    // The wait grows linearly with the attempt index and is zero before the second
                    // attempt. With the defaults the nine waits are 0, 80, ..., 640 ms, 2880 ms in
                    // total.
                    Thread.sleep(i * linear_delay_ms);
                } catch (InterruptedException iex2) {
                    Thread.currentThread().interrupt();
                    throw iex2;
                }
                continue;
            }
            //call succeeded, stop repeating
            break;
        }
        return ret;
    }
}
