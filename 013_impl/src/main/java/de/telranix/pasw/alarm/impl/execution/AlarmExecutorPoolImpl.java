/*
 * Runs alarm work for one project on a fixed-size thread pool and records two timings per task in
 * histograms: how long it waited in the queue and how long it ran. The inner executor's execute
 * override stamps each queued runnable with its enqueue time. beforeExecute turns that stamp into
 * a wait time and stores a start time in a thread-local, and afterExecute turns that into a run
 * time and counts failures. One nested factory per alarm pool kind is published as a lookup
 * service, and each one builds a new pool for the project it is given.
 */
package de.telranix.pasw.alarm.impl.execution;

import de.telranix.pasw.alarm.impl.api.AlarmPools;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

public class AlarmExecutorPoolImpl implements IProjectExecutorService {

    private final ThreadPoolExecutor m_Executor;
    private final String m_ExecutorBaseName;
    private final LinkedBlockingQueue<Runnable> m_Queue;
    /**
     * Enqueue time in ms for each runnable, keyed by the object the executor actually runs, which
     * for submit is the wrapping FutureTask. Entries are written by the execute override and
     * removed once the task starts.
     */
    private final ConcurrentMap<Runnable, Long> m_QueueWaitTime = new ConcurrentHashMap<>();
    /**
     * Start time of the task on the current worker. It is set in beforeExecute and read in
     * afterExecute, which run on the same worker thread, so each thread sees only its own task.
     */
    private final ThreadLocal<Long> m_StartTime = new ThreadLocal<>();
    /**
     * Number of tasks that ended with an exception.
     */
    private final AtomicLong m_FailedTaskCount = new AtomicLong();

    public AlarmExecutorPoolImpl(Project project, AlarmPools alarmPools) {
        m_Queue = new LinkedBlockingQueue<>();
        // Both the core and the maximum thread count come from this value for the project and pool
        // kind.
        final int maxThreads = alarmPools.getThreadCount(project);

        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        String projName;
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // Fallback label used in thread names, the MDC and histogram names when the project
            // has no information.
            projName = "<p?>";
        }

        m_ExecutorBaseName = "alarm-" + alarmPools.name();

        // Both histograms are looked up once here, so if the performance service is not in the
        // lookup at construction, this pool records neither timing for its lifetime.
        final Optional<IHistogram> m_ExecutionDurationHistogram = this.getHistogram(projName, m_ExecutorBaseName, "execution duration");
        final Optional<IHistogram> m_ExecutionDurationHistogramWait = this.getHistogram(projName, m_ExecutorBaseName, "queue time");

        // Core equals max; idle threads are retired after the 60 second keep-alive, as core threads
        // may time out. Thread names are the base name directly followed by
        // the project name, with no separator.
        m_Executor = new ThreadPoolExecutor(maxThreads, maxThreads, 60,
                                            TimeUnit.SECONDS, m_Queue, new NamedThreadFactory(m_ExecutorBaseName + projName)) {

            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                /**
                 * MDC - context variable for the logging framework.
                 */
                MDC.put("p", projName);
                super.beforeExecute(t, r);

                // The stamp is removed as well as read, so finished tasks do not stay in the map;
                // a runnable with no stamp records no wait.
                final Long timestampOfQueue = m_QueueWaitTime.remove(r);
                if (timestampOfQueue != null) {
                    final Long waitDuration = System.currentTimeMillis() - timestampOfQueue;
                    m_ExecutionDurationHistogramWait.ifPresent((hist) -> hist.update(waitDuration));
                }

                m_StartTime.set(System.currentTimeMillis());
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // Run time in ms; for example, a start of 1,000 and an end of 1,250 give 250.
                final Long duration = System.currentTimeMillis() - m_StartTime.get();

                m_ExecutionDurationHistogram.ifPresent((hist) -> hist.update(duration));
                // Emitter pools also record the run time under a second histogram, whose name
                // appends the string ExecutingEmitter reports for this thread to the base name.
                // That histogram is looked up anew on every task.
                if (alarmPools == AlarmPools.EMITTER) {
                    final String currentTypWhereThisThreadWorkedOn = ExecutingEmitter.getCurrentTypWhereThisThreadWorkedOn();
                    getHistogram(projName, m_ExecutorBaseName + currentTypWhereThisThreadWorkedOn, "execution duration").ifPresent((hist) -> hist.update(duration));
                }
                // Clears the project key set in beforeExecute, so a pooled thread does not carry
                // it into later logging.
                MDC.remove("p");
                // A non-null result counts the task as failed. For tasks wrapped by submit, the
                // Throwable argument is null because FutureTask keeps the exception, so the
                // runnable is passed along as well.
                if (ExecutorTools.afterExecute(r, t) != null) {
                    m_FailedTaskCount.incrementAndGet();
                }
            }

            @Override
            public void execute(Runnable command) {
                // The stamp is taken before handing over, because super.execute may start a new
                // worker that runs the task, and so calls beforeExecute, before it returns.
                m_QueueWaitTime.put(command, System.currentTimeMillis());
                super.execute(command);
            }
        };
        // Core equals max and the queue is unbounded, so the pool never grows beyond maxThreads
        // and extra tasks wait in m_Queue.
        m_Executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Creates maintained statistics for this thread pool executor.
     *
     * @param projectName the project name
     * @param message the message / infix
     * @param type execution duration or wait duration
     * @return either optional with the histogram or an empty if the service is
     * currently not available
     */
    private Optional<IHistogram> getHistogram(final String projectName, final String message, final String type) {
        // Resolves the performance service on every call and returns empty when it is absent.
        // Otherwise it requests a sliding-window histogram, passing 1000, under a name such as
        // "Plant - Thread Pool Executor: alarm-ACTIONS - Runnable queue time in ms".
        return Optional.ofNullable(Lookup.getDefault().lookup(IPerformanceService.class))
                .map((service) -> service.getHistogramSlidingWindow(String.format("%s - Thread Pool Executor: %s - Runnable %s in ms", projectName, message, type), 1000));
    }

    public boolean isQueueEmtpy() {
        // Only tells whether tasks are waiting; tasks already running on workers are not counted
        // here.
        return m_Queue.isEmpty();
    }

    public String getExecutorBaseName() {
        return m_ExecutorBaseName;
    }

    /**
     * submits the command to the thread pool
     */
    @Override
    public void execute(Runnable command) {
        // Routed through submit, so the task is wrapped in a FutureTask whose Future is dropped,
        // and an exception stays inside that Future instead of reaching the worker thread.
        m_Executor.submit(command);
    }

    /**
     * submits the task to the thread pool
     */
    public <T> Future<T> submit(Callable<T> task) {
        return m_Executor.submit(task);
    }

    public <T> Future<T> submit(Runnable task, T result) {
        return m_Executor.submit(task, result);
    }

    @Override
    public String toString() {
        // The max figure is getLargestPoolSize, the most threads alive at once so far, not the
        // configured limit.
        final String info = String.format("Project Executor for %s, threads current:%d (max:%d);jobs: queue: %d active:%d finished: %d(~ %d failed)", //
                                          m_ExecutorBaseName, m_Executor.getPoolSize(), m_Executor.getLargestPoolSize(), //
                                          m_Executor.getQueue().size(), //
                                          m_Executor.getActiveCount(), m_Executor.getCompletedTaskCount(), //
                                          m_FailedTaskCount.get());
        return info;
    }

    /**
     * Registered under a lookup path per pool kind; every create call builds a new, independent
     * pool for the given project.
     */
    @ServiceProvider(service = IProjectExecutorServiceFactory.class, path = "ProjectPoolFactory/ACTIONS")
    public static class ProjectExecutorImplFactoryActions implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new AlarmExecutorPoolImpl(p, AlarmPools.ACTIONS);
        }
    }

    @ServiceProvider(service = IProjectExecutorServiceFactory.class, path = "ProjectPoolFactory/CACHE_SINGLETHREADED")
    public static class ProjectExecutorImplFactoryCacheSingleThreaded implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new AlarmExecutorPoolImpl(p, AlarmPools.CACHE_SINGLETHREADED);
        }
    }

    @ServiceProvider(service = IProjectExecutorServiceFactory.class, path = "ProjectPoolFactory/ESCALATORS")
    public static class ProjectExecutorImplFactoryEscalator implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new AlarmExecutorPoolImpl(p, AlarmPools.ESCALATORS);
        }
    }

    @ServiceProvider(service = IProjectExecutorServiceFactory.class, path = "ProjectPoolFactory/EMITTER")
    public static class ProjectExecutorImplFactoryEmitter implements IProjectExecutorServiceFactory {

        @Override
        public IProjectExecutorService create(Project p) {
            return new AlarmExecutorPoolImpl(p, AlarmPools.EMITTER);
        }
    }
}
