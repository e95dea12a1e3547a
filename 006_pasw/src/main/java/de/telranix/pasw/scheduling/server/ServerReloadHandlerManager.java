/*
 * Picks the reload handlers that are due in the current minute and wraps each one in a Runnable
 * that will not run it twice at once. Handlers come from the server's default lookup. They are
 * sorted by position, then kept only if the current minute is a multiple of their period. Every
 * caller shares one static identity map of running flags, so overlapping calls for the same
 * handler instance are skipped.
 */
package de.telranix.pasw.scheduling.server;

import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.server.spi.IServerLookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ServerReloadHandlerManager {

    private final static Logger LOGGER = Logger.getLogger(ServerReloadHandlerManager.class.getName());

    /**
     * Keyed by object identity, so two equal but distinct handler objects get separate flags;
     * entries are only ever added, on first run.
     */
    private static final IdentityHashMap<IReloadHandler, AtomicBoolean> g_RunningHandlers = new IdentityHashMap<>();

    public List<Runnable> collectReloaderCallers() {
        Collection<? extends IReloadHandler> handlers = lookupReloadHandlerFromProject();
        List<IReloadHandler> sortedHandler = sortReloadHandler(handlers);
        return checkAndCallAllHandler(sortedHandler);

    }

    private Collection<? extends IReloadHandler> lookupReloadHandlerFromProject() {
        IServerLookup serverLkp = Lookup.getDefault().lookup(IServerLookup.class);
        return serverLkp.getDefault().lookupAll(IReloadHandler.class);
    }

    private List<IReloadHandler> sortReloadHandler(Collection<? extends IReloadHandler> handlers) {
        List<IReloadHandler> result = new ArrayList<>(handlers);
        // Sorted ascending by getPosition; the sort is stable, so handlers with the same position
        // keep their lookup order.
        Collections.sort(result, Comparator.comparing(IReloadHandler::getPosition));
        return result;
    }

    List<Runnable> checkAndCallAllHandler(List<IReloadHandler> sortedList) {

        // The minute is read once, so every handler in this pass is tested against the same value.
        // Example: at minute 30 a period of 15 matches (30 % 15 = 0) but a period of 7 does not
        // (30 % 7 = 2). A period of 7 fires at 0, 7, …, 56 and then at 0 again, a gap of only 4
        // minutes across the hour.
        int minute = getActualMinute();
        return sortedList.stream().
                filter(handler -> minute % handler.getPeriod() == 0).
                map((handler) -> new IReloadHandlerCaller(handler)).
                collect(Collectors.toList());

    }

    private int getActualMinute() {
        Calendar calendar = Calendar.getInstance();
        // Minute of the hour, 0 to 59, in the default time zone; at minute 0, 0 % p is 0 for any
        // nonzero period, so all such handlers are selected.
        return calendar.get(Calendar.MINUTE);
    }

    @SuppressWarnings("UseSpecificCatch")
    public static class IReloadHandlerCaller implements Runnable {

        /**
         * 60,000 ms; only a reload lasting 60,001 ms or more is logged as too long.
         */
        private static final int TOO_LONG_RELOAD_BARRIER = 1000 * 60;

        private final IReloadHandler m_Target;

        public IReloadHandlerCaller(IReloadHandler target) {
            this.m_Target = target;
        }

        @Override
        public void run() {
            AtomicBoolean isRunning = getIsRunning();
            // Only the thread that flips the flag from false to true runs the reload; a second
            // caller for the same instance logs congestion and returns without waiting.
            if (isRunning.compareAndSet(false, true)) {
                long start = System.currentTimeMillis();
                try {
                    m_Target.reload();
                }
                catch (Exception e) {
                    String message = String.format("Exception inside Reload-Handler: %s", m_Target.getClass().getName());
                    LOGGER.log(Level.WARNING, message, e);
                }
                finally {
                    // Cleared in finally, so even an Error thrown by reload does not block this
                    // handler for all later minutes.
                    isRunning.set(false);
                }
                // Timed after the flag is released, so the duration includes the reload and any
                // exception logging.
                long end = System.currentTimeMillis();
                logTooLongReloads(start, end, m_Target);
            }
            else {
                LOGGER.log(Level.WARNING, "Congestion inside Reload-Handler: {0}, skipping", m_Target.getClass().getName());
            }
        }

        private AtomicBoolean getIsRunning() {
            // If this object is already running or not
            AtomicBoolean isRunning;
            // Get and put happen under one lock because IdentityHashMap is not thread-safe, and
            // two first callers must end up sharing the same flag.
            synchronized (g_RunningHandlers) {
                isRunning = g_RunningHandlers.get(m_Target);
                if (isRunning == null) {
                    isRunning = new AtomicBoolean(false);
                    g_RunningHandlers.put(m_Target, isRunning);
                }
            }
            return isRunning;
        }

        private void logTooLongReloads(long start, long end, final IReloadHandler target) {

            long durMs = end - start;

            if (durMs > TOO_LONG_RELOAD_BARRIER) {
                LOGGER.log(Level.WARNING, "Reload Handler {0} executed longer than 1 minute, was {1} ms.", new Object[]{target.getClass().getName(), durMs});
            }
        }
    }
}
