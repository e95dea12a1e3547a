/*
 * Runs a project's background jobs on a small thread pool that tags each job's log context with
 * the project name and counts failed jobs. The nested factory creates one instance per project,
 * and toString reports pool and job statistics.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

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

public class CallableExecutorImpl implements IProjectExecutorService {

    private final ThreadPoolExecutor m_Executor;
    /**
     * Incremented from worker threads after each failed job, so it is atomic; toString reads it.
     */
    private final AtomicLong m_FailedCount = new AtomicLong();
    private final static String NAME = "SingleThreadedExecutor";

    public CallableExecutorImpl(Project p) {
        ProjectInformation pojInfo = ProjectUtils.getInformation(p);
        final String projName;
        // Falls back to a placeholder when the project has no ProjectInformation, so the thread
        // name and log tag are never built from null.
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            projName = "<p?>";
        }
        // Jobs wait in an unbounded queue, which never rejects, so the pool stays at its single
        // core thread; extra threads up to three start only when the queue rejects a task.
        m_Executor = new ThreadPoolExecutor(1, 3, 60l, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory(NAME + projName)) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                MDC.put("p", projName);
                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // Removed after each job so a reused worker does not log later work under a stale
                // project tag.
                MDC.remove("p");
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedCount.incrementAndGet();
                }
            }

        };
        // Lets the one core thread end after 60 seconds idle instead of living as long as the
        // executor.
        m_Executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        // Goes through submit, so the command runs wrapped in a Future like the other entry
        // points.
        m_Executor.submit(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return m_Executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return m_Executor.submit(task, result);
    }

    @Override
    public String toString() {
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)", NAME, m_Executor.getPoolSize(), m_Executor.getLargestPoolSize(), m_Executor.getQueue().size(), m_Executor.getActiveCount(), m_Executor.getCompletedTaskCount(), m_FailedCount.get());
    }

    public static class ProjectExecutorImplFactory implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new CallableExecutorImpl(p);
        }

    }
}
