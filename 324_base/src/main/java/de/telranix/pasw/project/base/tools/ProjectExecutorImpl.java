/*
 * Runs a project's background tasks on a fixed-size thread pool whose size comes from the
 * project's configuration. Before each task it puts the project name into the logging MDC of the
 * worker thread, and after the task it removes it. It also counts the tasks that ExecutorTools
 * reports as failed. Core threads end after 60 seconds of idleness, so an idle project keeps no
 * threads. The nested factory lets a pool registry create one instance per project.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;

public class ProjectExecutorImpl implements IProjectExecutorService {

    private final ThreadPoolExecutor m_Executor;
    /**
     * Incremented in afterExecute whenever ExecutorTools.afterExecute returns non-null; it is read
     * only by toString.
     */
    private final AtomicLong m_FailedTasks = new AtomicLong();
    /**
     * Prefix of the thread names; the project name is appended directly, giving for example
     * executor-baseMyProj.
     */
    private String m_ExecutorBaseName;

    public ProjectExecutorImpl(Project project) {
        // Requires a PropertiesWrapper in the project lookup, since getProperties is called on the
        // result at once.
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();

        // Key is IProjectExecutorService.MaxThreads, with a default of 4. Core and maximum size
        // are equal and the queue is unbounded, so surplus tasks wait in the queue instead of
        // adding threads.
        int maxThreads = config.getInt(IProjectExecutorService.class.getSimpleName() + ".MaxThreads", 4);
        ProjectInformation pojInfo = project.getLookup().lookup(ProjectInformation.class);
        final String projName;
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // Placeholder used in thread names and in the MDC when the project has no
            // ProjectInformation.
            projName = "<p?>";
        }

        m_ExecutorBaseName = "executor-base";
        m_Executor = new ThreadPoolExecutor(maxThreads, maxThreads, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(m_ExecutorBaseName + projName)) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                super.beforeExecute(t, r);
                // Sets key p on the worker thread before each task so its log lines carry the
                // project; afterExecute removes it so a reused thread does not keep a stale value.
                de.telranix.pasw.log.MDC.put("p", projName);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                de.telranix.pasw.log.MDC.remove("p");
                // Failure detection is left to ExecutorTools; a non-null result counts the task as
                // failed.
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedTasks.incrementAndGet();
                }
            }
        };
        // Without this, the four default core threads would stay alive for the life of the project
        // despite the 60-second keep-alive.
        m_Executor.allowCoreThreadTimeOut(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute(Runnable command) {
        // Goes through submit, so the task is wrapped in a FutureTask. An exception it throws is
        // captured in that Future rather than reaching the thread, and the Future is discarded
        // here.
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
        // Snapshot of the pool counters. The completed count includes failed tasks, and the
        // largest pool size so far is labelled max.
        return String.format("Project Executor for %s, threads current:%d (max:%d);"
                + "jobs: queue: %d active:%d finished: %d(~ %d failed)",
                m_ExecutorBaseName, //orig name
                m_Executor.getPoolSize(), //num threads currently
                m_Executor.getLargestPoolSize(), //largest num of threads

                m_Executor.getQueue().size(), //in queue
                m_Executor.getActiveCount(), //being executed
                m_Executor.getCompletedTaskCount(), //complete (incl failed)
                m_FailedTasks.get()//failed
                );
    }

    public static class ProjectExecutorImplFactory implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new ProjectExecutorImpl(p);
        }

    }
}
