/*
 * Runs an UpdateDebugRunner repeatedly on a shared pool until stop cancels the schedule and closes
 * the runner.
 */
package de.telranix.pasw.project.jasic.ui.debuglog;

import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogScheduler {

    /**
     * One static pool of five threads serves every instance, and each finished task and its
     * throwable are handed to ExecutorTools.
     */
    private static final ScheduledExecutorService SCHEDULER = new ScheduledThreadPoolExecutor(5) {

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);
            ExecutorTools.afterExecute(r, t);
        }

    };

    private final UpdateDebugRunner m_Runner;
    private final ScheduledFuture m_Future;

    public LogScheduler(UpdateDebugRunner runner) {
        m_Runner = runner;
        // The first run starts after 10 ms and later runs follow every 1000 ms; an exception
        // thrown from a run would stop all later runs.
        m_Future = SCHEDULER.scheduleAtFixedRate(runner, 10, 1000, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (m_Future != null) {
            // Passing false lets a run that is already in progress finish rather than interrupting
            // it.
            m_Future.cancel(false);
        }
        if (m_Runner != null) {
            m_Runner.close();
        }
    }
}
