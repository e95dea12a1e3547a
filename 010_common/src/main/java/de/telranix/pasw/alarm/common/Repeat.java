/*
 * Runs an alarm operation and tries it again only while it throws RepeatableBackendAlarmException.
 * Any other AlarmException leaves on the first throw. The shorter overloads fill in the default
 * delay and retry count. Between attempts the wait grows linearly. When the last attempt fails, or
 * a wait is interrupted, the most recent failure is thrown with the earlier ones attached as
 * suppressed.
 */
package de.telranix.pasw.alarm.common;

import de.telranix.pasw.alarm.api.exception.AlarmBackendException;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.exception.RepeatableBackendAlarmException;

import java.util.ArrayList;
import java.util.List;

public class Repeat {

    /**
     * With these defaults, the waits after failed attempts 0 to 8 are 0, 1, …, 8 ms, for 36 ms in
     * total before the tenth failure is thrown.
     */
    public static final int REPEAT_RETRY_COUNT = 10;
    public static final int LINEAR_DELAY_MS = 1;

    /**
     * Wraps the runnable in a callable that returns null, so both forms share the same retry loop.
     */
    public static void it(AlarmRunnable r) throws AlarmException {
        it(new AlarmCallable<Void>() {
            @Override
            public Void call() throws AlarmException, AlarmBackendException {
                r.run();
                return null;
            }

        });
    }

    public static <T> T it(AlarmCallable<T> in) throws AlarmException {
        return it(in, LINEAR_DELAY_MS);
    }

    public static <T> T it(AlarmCallable<T> in, int delay) throws AlarmException {
        return it(in, delay, REPEAT_RETRY_COUNT);
    }

    public static <T> T it(AlarmCallable<T> in, int delay, int retries) throws AlarmException {
        // Its capacity is retries - 1, so retries must be at least 1; zero or a negative count
        // makes the ArrayList constructor throw IllegalArgumentException before any attempt runs.
        List<Throwable> supressed = new ArrayList<>(retries - 1);
        T ret = null;
        for (int i = 0; i < retries; i++) {
            try {
                ret = in.call();
                break;
            } catch (RepeatableBackendAlarmException ex) {
                if (i == (retries - 1)) {
                    for (Throwable throwable : supressed) {
                        ex.addSuppressed(throwable);
                    }
                    throw ex;
                }
                supressed.add(ex);
            }
            try {
                // The wait is attempt index times delay, so the first retry follows at once.
                Thread.sleep(i * delay);
            } catch (InterruptedException ex) {
                // interruption ends the retries; the last failure is rethrown with the flag kept
                Thread.currentThread().interrupt();
                // A wait is only reached after a failed attempt was added to the list, so the list
                // is never empty here.
                RepeatableBackendAlarmException last =
                        (RepeatableBackendAlarmException) supressed.remove(supressed.size() - 1);
                for (Throwable throwable : supressed) {
                    last.addSuppressed(throwable);
                }
                throw last;
            }
        }
        // Reached only through the break after a successful call, so the result is whatever the
        // call returned, null included.
        return ret;
    }

    public interface AlarmCallable<V> {

        V call() throws AlarmException;
    }

    public interface AlarmRunnable {

        void run() throws AlarmException;
    }

}
