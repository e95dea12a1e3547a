package de.telranix.pasw.project.api.reload;

import de.telranix.pasw.project.api.IProject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * <p>
 * Collects the reload handlers of a project that are due in the current minute.
 * </p>
 */
public class ProjectReloader {

    private final IProject m_Project;
    /**
     * Shared by all reloaders and projects, so a handler never runs twice at once. It is keyed by
     * identity so that handlers with equal equals() still get separate markers. It is guarded by
     * synchronizing on itself.
     */
    private static final IdentityHashMap<IReloadHandler, AtomicBoolean> g_RunningHandlers = new IdentityHashMap<>();

    public ProjectReloader( IProject project ) {
        m_Project = project;
    }

    /**
     * reload of this project
     *
     * get all IReloadHandler, sort them by position and wrap every due handler in a runnable
     *
     * @return list of runnables calling the due reload handlers
     */
    public List<Runnable> reloadProject() {
        // get all reload handlers
        Collection<? extends IReloadHandler> handlers = lookupReloadHandlerFromProject();

        // sort them by .getPosition()
        List<IReloadHandler> sortedHandler = sortReloadHandler( handlers );

        // Only builds the runnables; the caller decides where and when they run.
        return checkAndCallAllHandler( sortedHandler );
    }

    /**
     * returns a collections with all inherits of IReloadHandler from the Project Lookup
     *
     * @return collections with all inherits of IReloadHandler
     */
    private Collection<? extends IReloadHandler> lookupReloadHandlerFromProject() {
        Lookup pLookup = m_Project.getLookup();

        return pLookup.lookupAll( IReloadHandler.class );
    }

    /**
     * take a collection and sort it with PositionComparator
     *
     * @param handlers
     * @return sorted list of the handlers
     */
    private List<IReloadHandler> sortReloadHandler( Collection<? extends IReloadHandler> handlers ) {

        List<IReloadHandler> result = new ArrayList<>( handlers );

        // The returned runnables keep this position order.
        Collections.sort( result, new PositionComparator() );

        return result;
    }

    /**
     * check if handler.getPeriod() is a divisor of actual minute and only then wrap if with {@link IReloadHandlerCaller}
     *
     * @param sortedList
     * @return list of all IReloadHandlerCaller that getPeriod is a divisor of current minute
     */
    List<Runnable> checkAndCallAllHandler( List<IReloadHandler> sortedList ) {

      ArrayList<Runnable> list = new ArrayList<>( sortedList.size() );
      // Read once so every handler in this pass is checked against the same minute.
      int minute = getActualMinute();

      for( IReloadHandler handler : sortedList ) {
        // A handler is due when the minute is divisible by its period. Period 15 fires at :00,
        // :15, :30 and :45, and minute 0 matches every period. A period of 60 or more fires only
        // at :00, and a period of 0 throws ArithmeticException.
        if( minute % handler.getPeriod() == 0 ) {
          list.add( new IReloadHandlerCaller( handler ) );
        }
      }

      return list;
    }

    /**
     * get current minute value from calendar
     *
     * @return current minute value
     */
    private int getActualMinute() {
        Calendar calendar = Calendar.getInstance();

        return calendar.get( Calendar.MINUTE );
    }

    public static class IReloadHandlerCaller implements Runnable {

        private static final Logger LOGGER = Logger.getLogger( ProjectReloader.class.getName() );
        private final IReloadHandler m_Target;

        public IReloadHandlerCaller( IReloadHandler target ) {
            m_Target = target;
        }

        @Override
        public void run() {
            AtomicBoolean isRunning = getIsRunning();

            // Only one run per handler at a time; an overlapping call is skipped, not queued.
            if( isRunning.compareAndSet( false, true ) ) {
                long start = System.currentTimeMillis();
                try {
                    m_Target.reload();
                } catch( Exception e ) {
                    // catch any exception so a failing handler is only logged
                    String message = String.format( "Exception inside Reload-Handler: %s", m_Target.getClass().getName() );
                    LOGGER.log( Level.WARNING, message, e );
                } finally {
                    // Reset in finally so a handler that throws can still run on a later pass.
                    isRunning.set( false );
                }
                // Taken after the finally, so failed runs are timed too.
                long end = System.currentTimeMillis();

                logTooLongReloads( start, end, m_Target );

            } else { // we're already running
                LOGGER.log( Level.WARNING, "Congestion inside Reload-Handler: {0}, skipping", m_Target.getClass().getName() );
            }

        }

        /**
         * retrieve our running marker for the current reload handler
         *
         * @return running marker
         */
        private AtomicBoolean getIsRunning() {
            AtomicBoolean isRunning = null;
            synchronized( g_RunningHandlers ) {
                isRunning = g_RunningHandlers.get( m_Target );
                if( isRunning == null ) {
                    isRunning = new AtomicBoolean( false );
                    g_RunningHandlers.put( m_Target, isRunning );
                }
            }
            return isRunning;
        }

        private void logTooLongReloads( long start, long end, IReloadHandler target ) {

            long durMs = end - start;

            // The threshold is 60 000 ms, one reload interval of a per-minute handler.
            if( durMs > (60 * 1000) ) {
                LOGGER.log( Level.WARNING, "Reload Handler {0} executed longer than 1 minute, was {1} ms.", new Object[]{ target.getClass().getName(), durMs } );
            }

        }
    }

}
