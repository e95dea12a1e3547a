/*
 * Sends uncaught exceptions to the NetBeans exception reporter. register installs this class as
 * the default thread handler and, through the sun.awt.exception.handler property, as the
 * event-dispatch handler.
 */
package de.telranix.pasw.tools;

import org.openide.util.Exceptions;

public class ExceptionsHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This shared budget limits reports made through handle: after 200 calls, further throwables
     * are dropped without output.
     */
    static int remainingEdtErrors = 20 * 10;

    public void handle(Throwable ex) {
        if (remainingEdtErrors > 0) {
            --remainingEdtErrors;
            Exceptions.printStackTrace(ex);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Exceptions.printStackTrace(throwable);
    }

    static void register() {
        System.setProperty("sun.awt.exception.handler",
                ExceptionsHandler.class.getName());
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionsHandler());
    }
}
