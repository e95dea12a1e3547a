/*
 * Extends ThreadPoolExecutor so that each task runs with the project name in the logging MDC and
 * has its run time measured. beforeExecute records the start time in a thread-local and
 * afterExecute reads it back, feeds the duration into an optional sliding-window histogram and
 * logs it at FINE. The histogram is looked up once at construction and is absent when no
 * performance service is registered. describe renders pool statistics for the toString of the
 * pools in this package.
 */
package de.telranix.pasw.project.base.threadpool;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

class ThreadPoolExecutorImpl extends ThreadPoolExecutor {

    private final String m_ProjectName;

    public ThreadPoolExecutorImpl(
            final int corePoolSize,
            final int maximumPoolSize,
            final BlockingQueue<Runnable> workQueue,
            final String executorName,
            final String projectName) {
        // Idle threads above the core size end after 60 seconds.
        this(corePoolSize, maximumPoolSize, 60L, TimeUnit.SECONDS, workQueue, executorName, projectName);
    }

    public ThreadPoolExecutorImpl(
            final int corePoolSize,
            final int maximumPoolSize,
            final long keepAliveTime,
            final TimeUnit unit,
            final BlockingQueue<Runnable> workQueue,
            final String executorName,
            final String projectName) {
        super(
                corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue,
                new NamedThreadFactory(executorName + projectName));
        m_ProjectName = projectName;
        m_ExecutionDurationHistogram = getHistogram(projectName, executorName);
    }
    
    /**
     * Per-thread because a worker runs one task at a time, so the value set in beforeExecute is
     * the one read in afterExecute on the same thread.
     */
    private final ThreadLocal<Long> m_StartTime = new ThreadLocal<>();
    private final Optional<IHistogram> m_ExecutionDurationHistogram;

    @Override
    protected void beforeExecute(Thread t, final Runnable r) {
        // Set before the superclass hook and the start log, so both already run with the project
        // key in the MDC.
        MDC.put("p", m_ProjectName);
        super.beforeExecute(t, r);
        debugLog(() -> "Starting Execution");
        this.m_StartTime.set(System.currentTimeMillis());
    }

    @Override
    protected void afterExecute(final Runnable r, final Throwable t) {
        // Wall-clock milliseconds, for example a start of 1000 and an end of 1250 record 250.
        final Long duration = System.currentTimeMillis() - this.m_StartTime.get();
        m_ExecutionDurationHistogram.ifPresent(hist -> hist.update(duration));
        debugLog(() -> String.format("Execution done. Took %d ms", duration));
        super.afterExecute(r, t);
        // Removed after each task, so the project key is not left on the thread once its task has
        // finished.
        MDC.remove("p");
        ExecutorTools.afterExecute(r, t);
    }

    /**
     * Shared toString text of pools in this package; pending counts tasks submitted but not yet
     * completed.
     */
    static String describe(final String name, final ThreadPoolExecutor executor) {
        // Pending is task count minus completed count, for example 12 submitted and 9 completed
        // gives 3, which covers both queued and running tasks; the pool reads are separate calls,
        // so the figures are approximate.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d pending)",
                name,
                executor.getPoolSize(),
                executor.getLargestPoolSize(),
                executor.getQueue().size(),
                executor.getActiveCount(),
                executor.getCompletedTaskCount(),
                executor.getTaskCount() - executor.getCompletedTaskCount()
        );
    }

    private void debugLog(final Supplier<String> message) {
        final Logger logger = Logger.getLogger(JobActionExecutorPool.class.getName());
        // The message supplier runs only when FINE is enabled, so the format work in afterExecute
        // is skipped otherwise.
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, message.get());
        }
    }

    private Optional<IHistogram> getHistogram(String projectName, String message) {
        // Gives an empty Optional when no IPerformanceService is in the default Lookup; otherwise
        // it asks for a sliding-window histogram of size 1000 whose name holds the project and
        // executor names.
        return Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class))
                .map(service -> service.getHistogramSlidingWindow(
                        String.format("%s - Thread Pool Executor: %s - Runnable execution duration in ms", projectName, message),
                        1000));
    }

}
