/*
 * Gives each export project its own pool of at most three threads for running exports. The nested
 * factory is registered as a service provider and builds one pool per project, and
 * ExecuteExportConfigurationJob hands its runners in through execute. Work beyond the running
 * threads waits in an unbounded queue. Before each task the project name is put into the logging
 * MDC under "p" on the worker thread, and it is removed afterwards. Tasks that ExecutorTools
 * reports as failed are counted for toString.
 */
package de.telranix.pasw.exports.project.impl.execution;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.lookup.ServiceProvider;

/**
 * Executor which is associated with the export project type. An instance is
 * created per project by the ExportExecutorPoolFactory. This executor manages
 * parallel execution of ExportDataObjects. Execution of export data objects is
 * triggered by the ExecuteExportConfigurationJob.
 *
 *
 * @see ExecuteExportConfigurationJob
 */
public class ExportExecutorPool implements IProjectExecutorService {

    /**
     * Core and maximum are both 3, so at most three exports of a project run at once. Idle core
     * threads end after the 60 s keep-alive.
     */
    private static final int MAX_THREADS = 3;
    /**
     * Shared pool name. The thread factory gets it with the project name appended directly.
     */
    private static final String NAME = "export-executor-pool";
    private final ThreadPoolExecutor m_Executor;
    /**
     * The queue has no bound, so submissions are not rejected while the pool runs. isQueueEmtpy
     * reads it directly.
     */
    private final LinkedBlockingQueue<Runnable> m_Queue;
    /**
     * Updated from worker threads in afterExecute, hence atomic.
     */
    private final AtomicLong m_FailedCount = new AtomicLong();

    public ExportExecutorPool(Project project) {
        m_Queue = new LinkedBlockingQueue<>();
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        String projName;
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // Fallback label used when the project provides no ProjectInformation, both for thread
            // names and for the MDC value.
            projName = "<p?>";
        }
        this.m_Executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 60L, TimeUnit.SECONDS, m_Queue,
                new NamedThreadFactory(NAME + projName)) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                // Runs on the worker thread just before the task, so the task's log lines carry
                // the project name.
                MDC.put("p", projName);
                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // Removed after each task so a reused thread does not keep a stale project name.
                MDC.remove("p");
                // A non-null result from ExecutorTools.afterExecute counts as one failed task.
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedCount.incrementAndGet();
                }
            }

        };
        this.m_Executor.allowCoreThreadTimeOut(true);
    }

    public static final String getPoolName() {
        return NAME;
    }

    /**
     * Only waiting tasks count, so this can be true while up to three exports are still running.
     */
    public boolean isQueueEmtpy() {
        return m_Queue.isEmpty();
    }

    public String getExecutorBaseName() {
        return NAME;
    }

    @Override
    public void execute(Runnable command) {
        // Goes through submit. An exception thrown by the command is therefore held in a Future
        // that is discarded here, not thrown on the worker thread.
        m_Executor.submit(command);
    }

    @Override
    public <T> Future<T> submit(final Callable<T> task) {
        return m_Executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(final Runnable task, final T result) {
        return m_Executor.submit(task, result);
    }

    @Override
    public String toString() {
        // "max" shows the largest pool size reached so far, not MAX_THREADS. "finished" is the
        // executor's approximate completed count.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)", NAME,
                m_Executor.getPoolSize(),
                m_Executor.getLargestPoolSize(),
                m_Executor.getQueue().size(),
                m_Executor.getActiveCount(),
                m_Executor.getCompletedTaskCount(),
                m_FailedCount.get()
        );
    }

    @ServiceProvider(service = IProjectExecutorServiceFactory.class)
    public static class ExportExecutorPoolFactory implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            // Each call builds a new, separate pool with its own threads and counters.
            return new ExportExecutorPool(p);
        }
    }
}
