/*
 * Per-project fixed-size executor that runs database action jobs, created for each project through
 * the nested factory. The constructor reads the thread count from the project's properties,
 * defaulting to 3. It builds a ThreadPoolExecutor on an unbounded queue whose threads tag the
 * logging context with the project name while a task runs. After each task, a failure counter
 * rises when ExecutorTools reports an error, and toString reports that count with pool and queue
 * statistics. execute and both submit methods hand work to the same executor.
 */
package de.telranix.pasw.db.project.impl.execution;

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
import org.netbeans.api.project.ProjectUtils;

/**
 * This is the executor pool of the database actions
 * <p>
 * @see ExecuteDatabaseActionConfigurationJob
 * 
 */
public class DatabaseActionExecutorPool implements IProjectExecutorService
{
    //<editor-fold defaultstate="collapsed" desc="Constants">
    private static final String THREAD_CONFIG = "DatabaseActionExecutorPool.MaxThreads";
    /**
     * Used when the project properties don't set DatabaseActionExecutorPool.MaxThreads.
     */
    private static final int DEFAULT_THREADS = 3;
    private static final String NAME = "database-action-executor-pool";
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Instance fields">
    private final ThreadPoolExecutor m_Executor;
    /**
     * Unbounded queue: while all threads are busy, new tasks wait here instead of being rejected.
     */
    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();
    /**
     * Counts tasks that ExecutorTools reports as failed; only toString reads it.
     */
    private final AtomicLong m_FailedCount = new AtomicLong();
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Constructors">

    public DatabaseActionExecutorPool(Project project)
    {
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        final String projName;
        if (pojInfo != null)
        {
            projName = pojInfo.getName();
        }
        else
        {
            // Placeholder used in thread names and the log context when the project gives no
            // information.
            projName = "<p?>";
        }

        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        // A project without a PropertiesWrapper in its lookup throws a NullPointerException here.
        Configuration config = props.getProperties();

        int threadCount = config.getInt(THREAD_CONFIG, DEFAULT_THREADS);
        // Core and maximum sizes are equal; idle threads end after the 60-second keep-alive. The
        // thread name is NAME plus the project name with no separator; project "Site", for
        // example, gives "database-action-executor-poolSite".
        m_Executor = new ThreadPoolExecutor(threadCount, threadCount, 60, TimeUnit.SECONDS, m_Queue, new NamedThreadFactory(NAME + projName))
        {
            @Override
            protected void beforeExecute(Thread t, Runnable r)
            {
                // Set before each task so that its log entries carry the project name under key
                // "p".
                MDC.put("p", projName);
                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t)
            {
                super.afterExecute(r, t);
                // Removed after each task, since pool threads are reused across tasks.
                MDC.remove("p");
                if (ExecutorTools.afterExecute(r, t) != null)
                {
                    m_FailedCount.incrementAndGet();
                }
            }
        };
        // With core threads allowed to time out, an idle pool shrinks to zero threads.
        m_Executor.allowCoreThreadTimeOut(true);
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Public/Protected methods - override">

    public static final String getPoolName()
    {
        return NAME;
    }

    public boolean isQueueEmtpy()
    {
        return m_Queue.isEmpty();
    }

    public String getExecutorBaseName()
    {
        return NAME;
    }

    @Override
    public void execute(Runnable command)
    {
        // Uses submit rather than execute, so an exception from the command is captured in the
        // returned, discarded Future instead of ending the worker thread.
        m_Executor.submit(command);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task)
    {
        return m_Executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result)
    {
        return m_Executor.submit(task, result);
    }

    @Override
    public String toString()
    {
        // The max figure is the largest pool size reached so far, not the configured maximum.
        return String.format("Project Executor for %s, threads current:%d (max:%d);"
                + "jobs: queue: %d active:%d finished: %d(~ %d failed)",
                NAME,
                m_Executor.getPoolSize(), m_Executor.getLargestPoolSize(),
                m_Executor.getQueue().size(),
                m_Executor.getActiveCount(),
                m_Executor.getCompletedTaskCount(),
                m_FailedCount.get());
    }
    //</editor-fold>
    //<editor-fold defaultstate="collapsed" desc="Inner classes">

    public static class ExportExecutorPoolFactory implements IProjectExecutorServiceFactory
    {
        @Override
        public IProjectExecutorService create(Project p)
        {
            // Each call builds a separate pool for the given project.
            return new DatabaseActionExecutorPool(p);
        }
    }
    //</editor-fold>
}
