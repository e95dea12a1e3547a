/*
 * Runs one project's online recording database writes on a single named thread. Tasks run one at a
 * time in submission order from an unbounded queue, and the thread ends after 60 idle seconds.
 * Each task runs with the project name in the logging MDC, and a failure reported by ExecutorTools
 * is counted for toString.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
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
import org.slf4j.MDC;

public class OnlineRecordingDbSaverExecutorImpl implements IProjectExecutorService
{
    private static final String BASE_NAME = "OnlineRecordingDbSaver";
    private static final String ONLINE_RECORDING_SAVER_POOL_NAME = "online-recording";
    private final ThreadPoolExecutor m_Executor;
    private final AtomicLong m_FailedCount = new AtomicLong();

    public OnlineRecordingDbSaverExecutorImpl(Project project)
    {
        ProjectInformation projInfo = ProjectUtils.getInformation(project);
        final String projName = (projInfo != null) ? projInfo.getName() : "<p?>";

        // One thread with an unbounded queue means tasks for a project never overlap, and
        // submissions are never rejected for capacity.
        m_Executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(String.format("%s-%s", BASE_NAME, projName)))
        {
            @Override
            protected void beforeExecute(Thread t, Runnable r)
            {
                // Removed again in afterExecute so the key does not carry over to other work on
                // the thread.
                MDC.put("p", projName);
                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t)
            {
                super.afterExecute(r, t);
                MDC.remove("p");
                // Counts a task as failed whenever ExecutorTools reports a non-null result for it.
                if (ExecutorTools.afterExecute(r, t) != null)
                {
                    m_FailedCount.incrementAndGet();
                }
            }
        };
        // The single thread is started again when the next task arrives.
        m_Executor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command)
    {
        // submit wraps the command in a Future that is discarded here.
        m_Executor.submit(command);
    }

    public <T> Future<T> submit(Callable<T> task)
    {
        return m_Executor.submit(task);
    }

    public <T> Future<T> submit(Runnable task, T result)
    {
        return m_Executor.submit(task, result);
    }

    @Override
    public String toString()
    {
        // The failed count is only approximate, as the "~" marks.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)",
                BASE_NAME, m_Executor.getPoolSize(), m_Executor.getLargestPoolSize(),
                m_Executor.getQueue().size(), m_Executor.getActiveCount(), m_Executor.getCompletedTaskCount(),
                m_FailedCount.get());
    }

    public static String getPoolName()
    {
        return ONLINE_RECORDING_SAVER_POOL_NAME;
    }

    /**
     * Each call builds a new executor with its own thread.
     */
    public static class ProjectExecutorImplFactory implements IProjectExecutorServiceFactory
    {
        @Override
        public IProjectExecutorService create(Project p)
        {
            return new OnlineRecordingDbSaverExecutorImpl(p);
        }
    }
}
