/*
 * Runs the shutdown hooks registered under the GridVisStop/HighPrio, MidPrio and LowPrio lookup
 * folders, in that order. Within each folder, all Runnables run before all Callables.
 */
package de.telranix.pasw.project.base.database;

import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.Lookups;

public class OnGridVisShutDown implements Runnable {

    private final static Logger LOGGER = Logger.getLogger(OnGridVisShutDown.class.getName());

    @Override
    public void run() {
        LOGGER.log(Level.FINE, "!!! Starting global @OnStop processing ... !!!");
        // An exception from a Runnable is not caught, so it leaves run and skips every hook after
        // it.
        Lookups.forPath("GridVisStop/HighPrio").lookupAll(Runnable.class).forEach(Runnable::run);
        for (Callable callable : Lookups.forPath("GridVisStop/HighPrio").lookupAll(Callable.class)) {
            callCallableAndCatchException(callable);
        }

        Lookups.forPath("GridVisStop/MidPrio").lookupAll(Runnable.class).forEach(Runnable::run);
        for (Callable callable : Lookups.forPath("GridVisStop/MidPrio").lookupAll(Callable.class)) {
            callCallableAndCatchException(callable);
        }

        Lookups.forPath("GridVisStop/LowPrio").lookupAll(Runnable.class).forEach(Runnable::run);
        for (Callable callable : Lookups.forPath("GridVisStop/LowPrio").lookupAll(Callable.class)) {
            callCallableAndCatchException(callable);
        }

    }

    /**
     * Any exception from a Callable, checked or unchecked, is logged as a warning and the
     * remaining hooks still run. The returned value is ignored.
     */
    private void callCallableAndCatchException(Callable callable) {
        try {
            callable.call();
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "!!! Could not finish Shutdown Callable " + callable.getClass().getName() + "  !!!", ex);
        }
    }

}
