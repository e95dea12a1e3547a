/*
 * Retries a lock-dependent action while it fails with ReacquireLockException, waiting longer
 * before each new attempt. Every overload ends in the three-argument method. The runnable form is
 * wrapped in a callable that returns null. The defaults are 1000 attempts with a 1 ms delay step.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.alarm;

import de.telranix.pasw.database.jandb.exceptions.ReacquireLockException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to run invocation
 */
public class RepeatHelper {

    public static interface LockRunnable {
        void run() throws IOException;
    }

    public static interface LockCallable<V> {
        V call() throws IOException;
    }

    private static final int REPEAT_RETRY_COUNT = 1000;
    private static final int LINEAR_DELAY_MS = 1;

    public static void it(final LockRunnable runnable) throws IOException {
        it(new LockCallable<Void>() {

            @Override
            public Void call() throws IOException {
                runnable.run();
                return null;
            }
        });
    }

    public static <T> T it(final LockCallable<T> callable) throws IOException {
        return it(callable, LINEAR_DELAY_MS);
    }

    public static <T> T it(final LockCallable<T> callable, final int linearDelayTime) throws IOException {
        return it(callable, linearDelayTime, REPEAT_RETRY_COUNT);
    }

    /**
     * Returns the first successful result, and any other IOException escapes at once. retryCount
     * must be at least 1, since 0 gives a negative list capacity and an IllegalArgumentException.
     * On the last attempt the failure is thrown with all earlier ones attached as suppressed.
     */
    public static <T> T it(final LockCallable<T> callable, final int linearDelayTime, final int retryCount) throws IOException {
        List<Throwable> suppressed = new ArrayList<>(retryCount - 1);
        T ret = null;
        for (int i = 0; i < retryCount; i++) {
            IOException exLast = null;

            try {
                ret = callable.call();
                break;
            } catch (ReacquireLockException ex) {
                exLast = ex;

                // last entry and rethrow all collected suppressed
                if (i == retryCount - 1) {
                    for (Throwable throwable : suppressed) {
                        exLast.addSuppressed(throwable);
                    }
                    throw exLast;
                }
                suppressed.add(ex);
            }

            try {
                // The wait after attempt i is i times the step, so with the defaults the waits are
                // 0, 1, 2 ... 998 ms.
                Thread.sleep(i * linearDelayTime);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag and gives up with the latest failure, without the
                // earlier failures attached.
                Thread.currentThread().interrupt();
                throw exLast;
            }
        }

        return ret;
    }
}
