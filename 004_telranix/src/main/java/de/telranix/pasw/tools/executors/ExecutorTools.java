package de.telranix.pasw.tools.executors;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecutorTools {

    /**
     * Method to be invoked upon completion of execution of the given Runnable,
     * as in {@code java.util.concurrent.ThreadPoolExecutor}. If non-null, the
     * Throwable is the uncaught {@code RuntimeException} or {@code Error} that
     * caused execution to terminate abruptly.
     *
     * <p>
     * This implementation evaluates the {@code Runnable} to see if it is a
     * {@code Future}, in which case it checks for a corresponding exception
     * that occured and logs this exception.
     *
     * @param r the runnable that has completed
     * @param t the exception that caused termination, or null if execution
     * completed normally
     * @return the failure found (t, or the cause a Future holds), or null
     */
    public static Throwable afterExecute(Runnable r, Throwable t) {
        Throwable foundT = t;
        // Only a Future hides its failure: the task catches the exception itself, so t arrives
        // null and the cause has to be fetched through get().
        if (t == null && r instanceof Future<?>) {
            try {
                Future<?> future = (Future<?>) r;
                // get() is called only when the task is done, so this never blocks the calling
                // thread.
                if (future.isDone()) {
                    future.get();
                }
            } catch (CancellationException ce) {
                foundT = null; // Ok we just ignore this
            } catch (ExecutionException ee) {
                foundT = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt(); // ignore/reset
            }
        }
        if (foundT != null) {
            // IO problems go to the device communication logger and everything else to this
            // class's logger, both at INFO.
            if(foundT instanceof IOException) {
                Logger.getLogger("de.telranix.pasw.device.Communication").log(Level.INFO, "IO Exception", foundT);
            } else {
                Logger.getLogger(ExecutorTools.class.getName()).log(Level.INFO, "Exception", foundT);
            }
        }
        return foundT;
    }

}
