/*
 * Runs a task on the JavaFX application thread and blocks the caller until it finishes, returning
 * its result or rethrowing its exception. A one-count latch signals completion, and two atomic
 * references carry the result and exception across threads.
 */
package de.telranix.pasw.webembed.inside.mi;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class FxExecutor {

    /**
     * Adapts a Runnable to the Callable version, which then returns null.
     */
    static void executeAndWait(final Runnable r) throws Exception {
        executeAndWait(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                r.run();
                return null;
            }
        });
    }

    /**
     * Must not be called on the JavaFX thread itself: the queued task could not run while that
     * thread waits, so the wait would time out.
     */
    static <T> T executeAndWait(final Callable<T> r) throws Exception {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference<T> retRef = new AtomicReference<>();
        AtomicReference<Exception> exRef = new AtomicReference<>();
        Platform.runLater(() -> {
            try {

                retRef.set(r.call());
            } catch (Exception e) {
                exRef.set(e);
            } finally {
                // Counting down in finally releases the waiting caller even when the task throws.
                countDownLatch.countDown();
            }

        });
        try{
            // After one minute the caller gets a 500 error, though the task may still run later.
            boolean awaitIsOkay = countDownLatch.await(1, TimeUnit.MINUTES);
            if (!awaitIsOkay) {
                throw new WebApplicationException("Could not update fx", Response.Status.INTERNAL_SERVER_ERROR);
            }
            Optional<Exception> optEx = Optional.ofNullable(exRef.get());
            if (optEx.isPresent()) {
                // The task's own exception is rethrown unchanged, so callers see its original
                // type.
                throw optEx.get();
            }
        } catch (InterruptedException ex) {
            throw new WebApplicationException("Could not update fx", ex, Response.Status.INTERNAL_SERVER_ERROR);
        }
        return retRef.get();
    }
}
