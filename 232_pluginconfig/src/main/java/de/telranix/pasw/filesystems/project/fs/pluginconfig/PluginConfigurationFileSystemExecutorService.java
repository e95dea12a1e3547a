/*
 * Runs plugin-configuration file-system work for one project on a fixed pool of named threads.
 * Each task runs with the project name under key p in the logging context, removed afterwards, and
 * a counter tallies tasks that ExecutorTools reports as failed. The nested factory builds a new
 * service on each create call, and toString reports pool and queue statistics.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig;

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

public class PluginConfigurationFileSystemExecutorService implements IProjectExecutorService {

    /**
     * Core and maximum size are equal and the queue is unbounded, so at most 3 threads run.
     * Further tasks wait in the queue, and idle core threads end after the 60-second keep-alive.
     */
    private static final int MAX_THREADS = 3;
    /**
     * Base name shared by every pool; thread names append the project name with no separator, e.g.
     * pluginconf-fs-executor-poolDemo.
     */
    private static final String NAME = "pluginconf-fs-executor-pool";
    private final ThreadPoolExecutor m_Executor;
    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();
    /**
     * Counts tasks for which ExecutorTools.afterExecute returned non-null; toString shows it as
     * the failed count.
     */
    private final AtomicLong m_FailedCount = new AtomicLong();

    public PluginConfigurationFileSystemExecutorService(Project project) {
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        String projName;
        // Projects without information get the placeholder <p?> as their name.
        if(pojInfo != null)
        {
            projName = pojInfo.getName();
        }
        else
        {
            projName = "<p?>";
        }
        m_Executor = new ThreadPoolExecutor(MAX_THREADS, MAX_THREADS, 60L, TimeUnit.SECONDS, m_Queue, new NamedThreadFactory(NAME+""+projName)) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                // Set before each task and removed after it, so a reused pool thread does not
                // carry the key into later tasks.
                MDC.put("p",projName);
                super.beforeExecute(t, r);
            }

            @Override
            @SuppressWarnings("UseOfSystemOutOrSystemErr")
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                MDC.remove("p");
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedCount.incrementAndGet();
                }
            }
        };
        m_Executor.allowCoreThreadTimeOut(true);
    }

    public static final String getPoolName() {
        return NAME;
    }

    /**
     * Counts only waiting tasks; tasks already running are not included.
     */
    public boolean isQueueEmtpy() {
        return m_Queue.isEmpty();
    }

    public String getExecutorBaseName() {
        return NAME;
    }

    @Override
    public void execute(Runnable command) {
        // Goes through submit, so an exception from the command is kept in the returned Future,
        // which is dropped here, instead of reaching afterExecute as its Throwable.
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
        // The max figure is the largest pool size reached so far, not MAX_THREADS, and the task
        // counts are the executor's own approximate statistics.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)",
                             NAME,
                             m_Executor.getPoolSize(),
                             m_Executor.getLargestPoolSize(),
                             m_Executor.getQueue().size(),
                             m_Executor.getActiveCount(),
                             m_Executor.getCompletedTaskCount(),
                             m_FailedCount.get());
    }

    public static class PluginConfigurationFileSystemExecutorServiceFactory implements IProjectExecutorServiceFactory {

        public PluginConfigurationFileSystemExecutorServiceFactory() {
        }

        @Override
        public IProjectExecutorService create(Project p) {
            return new PluginConfigurationFileSystemExecutorService(p);
        }
    }
}
