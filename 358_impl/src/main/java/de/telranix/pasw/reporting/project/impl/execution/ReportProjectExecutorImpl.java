package de.telranix.pasw.reporting.project.impl.execution;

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
 * Per-project thread pool for report runs. The constructor is private, so instances come only from
 * ProjectExecutorImplFactory, one per call to create.
 */
public class ReportProjectExecutorImpl implements IProjectExecutorService {

    /**
     * Default execution pool name. This is:  {@code reports-execution-pool}
     */
    final private static String NAME = "reports-execution-pool";

    private final ThreadPoolExecutor m_Executor;

    public static final String PROJECT_REPORT_EXECUTOR_THREAD_COUNT = "ProjectReportExecutorThreadCount";

    /**
     * Create a new fixed-size pool for report execution, as configured by the project properties.
     * @param project project to read the thread count and name from
     */
    private ReportProjectExecutorImpl(final Project project) {
        final PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        final Configuration config = props.getProperties();
        // Pool size comes from the project property ProjectReportExecutorThreadCount and is 4 when
        // the key is absent.
        m_MaxThreads = config.getInt(PROJECT_REPORT_EXECUTOR_THREAD_COUNT, 4);

        /// Create the pool with initial thread count = max
        final int maxThreads = m_MaxThreads;
        final ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        // When the project has no ProjectInformation, "<p?>" stands in for the name in thread
        // names and in the log MDC.
        final String projName = (pojInfo != null) ? pojInfo.getName() : "<p?>";

        // Core and max sizes are equal and the queue is unbounded, so the pool never grows past
        // maxThreads and extra tasks wait in the queue instead of being rejected. Idle threads end
        // after the 60 s keep-alive. Thread names have no separator, e.g.
        // "reports-execution-poolDemo".
        this.m_Executor = new ThreadPoolExecutor(
                maxThreads,
                maxThreads,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(NAME + projName)) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                // Tags every log line of the task with the project name under MDC key "p".
                MDC.put("p", projName);

                super.beforeExecute(t, r);
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // Pool threads are reused across tasks, so the key is cleared after each one to
                // keep it from carrying over.
                MDC.remove("p");
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedTasks.incrementAndGet();
                }
            }
        };
        this.m_Executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Get the current threadpool name, for lookup.
     */
    public final static String getPoolName() {
        // Always the shared name, not the per-project thread name; callers pass it to
        // IProjectExecutorPool.getExecutor.
        return NAME;
    }


    @Override
    public void execute(final Runnable command) {
        // submit wraps the command in a FutureTask, so an exception from it is held in that task
        // rather than handed to afterExecute as its Throwable.
        this.m_Executor.submit(command);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return this.m_Executor.submit(task);
    }

    public <T> Future<T> submit(Runnable task, T result) {
        return this.m_Executor.submit(task, result);
    }


    public static class ProjectExecutorImplFactory implements IProjectExecutorServiceFactory {
        @Override
        public IProjectExecutorService create(Project p) {
            return new ReportProjectExecutorImpl(p);
        }
    }

    private final int m_MaxThreads;

    private final AtomicLong m_FailedTasks = new AtomicLong();



    @Override
    public String toString() {

        // "max" is the largest pool size reached so far, not the configured thread count.
        return String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)",
                NAME,
                this.m_Executor.getPoolSize(),
                this.m_Executor.getLargestPoolSize(),
                this.m_Executor.getQueue().size(),
                this.m_Executor.getActiveCount(),
                this.m_Executor.getCompletedTaskCount(),
                this.m_FailedTasks.get()
        );

    }



}
