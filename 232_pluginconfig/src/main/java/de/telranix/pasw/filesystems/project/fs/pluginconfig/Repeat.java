/*
 * Runs a file-system action and repeats it only when it fails with FileAlreadyLockedException; any
 * other IOException passes straight through. The shorter overloads wrap a runnable as a callable
 * returning null and fill in the defaults, which allow a single attempt, so by default a lock
 * failure is rethrown at once with nothing suppressed.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import java.io.IOException;
import java.util.ArrayList;

import org.openide.filesystems.FileAlreadyLockedException;

public class Repeat {

    public static final int REPEAT_RETRY_COUNT = 1;
    public static final int LINEAR_DELAY_MS = 1;

    public static void it( final FsRunnable r ) throws IOException {
        it( () -> {
            r.run();
            return null;
        } );
    }

    public static <T> T it( final FsCallable<T> in ) throws IOException {
        return it( in, LINEAR_DELAY_MS );
    }

    public static <T> T it( final FsCallable<T> in, final int delay ) throws IOException {
        return it( in, delay, REPEAT_RETRY_COUNT );
    }

    // Retries on locked files with a linearly growing delay; the last failure carries the earlier ones as suppressed
    public static <T> T it( final FsCallable<T> in, final int delay, final int retries ) throws IOException {
        final ArrayList<Throwable> supressed = new ArrayList<>( retries - 1 );
        T ret = null;
        // With retries 3 and delay 10: attempt 0 fails and sleeps 0 ms, attempt 1 fails and sleeps
        // 10 ms, attempt 2 fails and is thrown with the two earlier failures suppressed.
        for( int i = 0; i < retries; i++ ) {
            try {
                ret = in.call();
                break;
            } catch( FileAlreadyLockedException ex ) {
                if( i == retries - 1 ) {
                    supressed.stream().forEach( ex::addSuppressed );
                    throw ex;
                }
                try {
                    Thread.sleep( i * delay );
                } catch( InterruptedException ex1 ) {
                    // Restores the interrupt flag, then gives up with the current failure plus the
                    // earlier ones.
                    Thread.currentThread().interrupt();
                    supressed.stream().forEach( ex::addSuppressed );
                    throw ex;
                }
                supressed.add( ex );
            }
        }
        return ret;
    }

    public static interface FsCallable<V> {

        V call() throws IOException;
    }

    public static interface FsRunnable {

        void run() throws IOException;
    }
}
