package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Base class for all sched Runnables.
 *
 * simple useds a contstuctor param for target sched serv and calls these job
 * periodic
 *
 */
public abstract class PeriodicRunnable implements Runnable {

    /**
     * Under the speed-up property the interval is divided by 8 with a floor of 1 s: 60 gives 7,
     * and 5 gives 1.
     */
    protected final int m_IntervalSeconds;
    protected final ScheduledExecutorService m_SchedService;
    private final String m_Name;
    private final IHistogram m_HistogramSlidingWindow;

    /**
     * Creates a new PeriodicRunnable runnable target
     *
     * @param s ScheduledExecutorService te run in
     * @param intervalSeconds intervall in seconds
     * @param name cache name (debugging)
     */
    public PeriodicRunnable(ScheduledExecutorService s, int intervalSeconds, String name) {

        /**
         * For testing speed might me up to 8 times faster.
         */
        m_IntervalSeconds = TimeTools.isSpeedUpUnterTestEnabled()
                ? Math.max(1, intervalSeconds / 8)
                : intervalSeconds;

        m_SchedService = s;
        m_Name = name;

        // One histogram per subclass and cache name, so each job's run time in ms is tracked
        // separately.
        m_HistogramSlidingWindow = Lookup.getDefault().lookup(IPerformanceService.class).getHistogramSlidingWindow(getClass().getName() + ":" + m_Name + " ms", 20);

        // init first time
        scheduleNextRun();
    }

    /**
     * Final so that no subclass can skip rescheduling. Each run plans the next one, so the
     * interval counts from the end of a run, not from its start.
     */
    @Override
    public final void run() {
        long startInMillies = System.currentTimeMillis();
        try {
            Logger.getLogger(getClass().getName()).log(Level.FINE, "Running");
            doRun();
        } catch (Exception e) {
            // Catching Exception keeps the chain alive. An Error still reaches finally, so the job
            // is rescheduled before the Error propagates.
            Logger.getLogger(getClass().getName()).log(Level.WARNING, "Period job failed", e);
        } finally {
            // Failed runs are measured too.
            m_HistogramSlidingWindow.update(System.currentTimeMillis() - startInMillies);
            scheduleNextRun();
        }
    }

    /**
     * A one-shot schedule. Once the executor is shut down, schedule throws
     * RejectedExecutionException and the chain ends.
     */
    private void scheduleNextRun() {
        // plan next run
        m_SchedService.schedule(this, m_IntervalSeconds, TimeUnit.SECONDS);
    }

    protected abstract void doRun();

}
