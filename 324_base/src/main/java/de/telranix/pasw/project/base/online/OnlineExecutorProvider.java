package de.telranix.pasw.project.base.online;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.performance.core.performance.api.IHistogram;
import de.telranix.pasw.performance.core.performance.api.IPerformanceService;
import de.telranix.pasw.project.base.devicesyncapi.IExecutorProvider;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolProviderFactory;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

/**
 * Creates and Manages Executors for the each Project.
 * <p>
 * There are two types of executors. The common executor uses the number of threads configured for the project.
 * For each queue key a separate executor with a single thread is created.
 */
public class OnlineExecutorProvider implements IThreadPoolProviderFactory<QueueDeviceIdent> {

    // ========= Static Members ========================================================================================================================================================================================================
    /** Key: Project, Value: OnlineExecutorProvider. */
    private static final One2OneInstanceHelper<Project, OnlineExecutorProvider> HELPER = new One2OneInstanceHelper<>();

    // ========= Members ==========================================================================================================================
    /** Optional histogram channel to measure the total runtime of all threadpools for this project. */
    private Optional<IHistogram> m_ExeDurationHistogram = null;
    // Thread Pool for common tasks
    private IExecutorProvider m_ThreadPoolCommon = null;
    /**
     * computeIfAbsent on a ConcurrentHashMap runs the creation at most once per key, so concurrent
     * callers share one pool per line.
     */
    private final Map<QueueDeviceIdent, IExecutorProvider> m_IndexedExecutors;
    private final Project m_Project;

    // ========= Static Methods =======================================================================================================================
    /**
     * Creates or returns the instance for the passed project.
     *
     * @param project the controlled project
     * @return OnlineExecutorProvider instance
     */
    @ProjectServiceProvider(service = {IThreadPoolProviderFactory.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static OnlineExecutorProvider oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new OnlineExecutorProvider(project));
    }

    /**
     * Provides the projects that currently have an instance.
     *
     * @return the projects
     */
    public static Set<Project> getProjects() {
        return HELPER.getKeys();
    }

    // ========= Instance Methods =====================================================================================================================
    private OnlineExecutorProvider(Project project) {
        m_Project = project;
        m_IndexedExecutors = new ConcurrentHashMap<>();
    }

    private static String getProjectName(Project project) {
        return ProjectUtils.getInformation(project).getName();
    }

    /** Lazy, cashed creation. */
    private Optional<IHistogram> getExeDurationHistogram() {
        synchronized (this) {
            // Null means not yet created. An empty Optional (no performance service) is cached as
            // well, so the lookup is not repeated.
            if (m_ExeDurationHistogram == null) {
                m_ExeDurationHistogram = createDurationHistogramForProject(m_Project);
            }
            return m_ExeDurationHistogram;
        }
    }

    /**
     * Create an Optional containing the Histogram channel for this project. Is allowed to return an empty Optional.
     *
     * @param project project of the executor
     * @return the Optional histogram
     */
    private static Optional<IHistogram> createDurationHistogramForProject(Project project) {
        final IPerformanceService perfServ = Lookup.getDefault().lookup(IPerformanceService.class);
        return Optional.ofNullable(perfServ).map(perfSrvc -> createDurationHistogram(perfSrvc, project));
    }

    /**
     * Create a Histogram for this project.
     *
     * @param perfServ Service to create a Histogram from
     * @param project performance handle name of the given project
     * @return the Histogram
     */
    private static IHistogram createDurationHistogram(IPerformanceService perfServ, Project project) {
        return perfServ.getHistogram(String.format("%s %s", getProjectName(project), "online manager duration per update (ms)"));
    }

    /**
     * Provides a common Thread Pool for tasks without a queue key.
     *
     * @return The Common Executor provider for this Project.
     */
    @Override
    public IExecutorProvider getThreadPoolCommon() {
        synchronized (this) {
            if (m_ThreadPoolCommon == null) {
                final int maxThreads = ProjectThreadPoolSettings.getNrThreads(m_Project);
                // Created on the first request with the thread count configured at that moment. A
                // later change of the setting does not resize this pool.
                m_ThreadPoolCommon = createThreadPool(maxThreads, null);
            }
            return m_ThreadPoolCommon;
        }
    }

    public Map<String, Executor> getPools() {
        final Map<String, Executor> pools = new HashMap<>();
        if (m_ThreadPoolCommon != null) {
            // The common pool is listed under the empty string key, and only after
            // getThreadPoolCommon has created it.
            pools.put("", m_ThreadPoolCommon.getExecutor());
        }
        m_IndexedExecutors.entrySet()
                          .stream()
                          .forEach(entry -> pools.put(entry.getKey().getQueueIdent(), entry.getValue().getExecutor()));
        return pools;
    }

    /**
     * Creates an Thread Pool for the given <code>lineId</code> string.
     *
     * @param maxThreads maximum number of threads of the pool
     * @param lineId key of the communication line, or null for the common pool
     * @return The Executor provider for this line.
     */
    private IExecutorProvider createThreadPool(int maxThreads, String lineId) {
        // For project "Demo" and line id "L1", the thread base name is
        // "OnlineDataServiceExecutor-Demo-(L1)". The common pool gets
        // "OnlineDataServiceExecutor-Demo-()".
        final String baseName = String.format("OnlineDataServiceExecutor-%s-(%s)", getProjectName(m_Project), Optional.ofNullable(lineId).orElse(""));
        // thread factory to get more readable threadnames with the project name
        // and the line id string at the end in parentheses (when present).
        return new ExecutorProviderInternal(Optional.ofNullable(lineId).orElse(""), maxThreads, new NamedThreadFactory(baseName), getExeDurationHistogram());
    }

    /**
     * Creates or provides the Thread Pool for the line channel it is necessary to call this for every task in order to get the thread pool with the synchronization lock for the
     * communication line.
     *
     * @param key queue ident of the communication line; null gives an empty Optional
     * @return The Executor provider for this key.
     */
    @Override
    public Optional<IExecutorProvider> getThreadPoolProviderForKey(QueueDeviceIdent key) {
        // A null key yields an empty Optional, so the caller gets no line pool.
        return Optional.ofNullable(key).map(this::getIndexedExecutor);
    }

    private IExecutorProvider getIndexedExecutor(QueueDeviceIdent key) {
        // One thread per key makes all tasks for the same line run one after another.
        return m_IndexedExecutors.computeIfAbsent(key, keyIntern -> createThreadPool(1, keyIntern.getQueueIdent()));
    }

    // ========= Inner Types ==========================================================================================================================
    private static class ExecutorProviderInternal implements IExecutorProvider {

        private final OnlineThreadPoolExecutor m_Executor;

        private ExecutorProviderInternal(String poolID, int maxThreadNr, ThreadFactory threadFactory, Optional<IHistogram> exeDurationHistogram) {
            m_Executor = new OnlineThreadPoolExecutor(poolID, maxThreadNr, threadFactory, exeDurationHistogram);
            // Lets even the core thread end when idle, so a line pool holds no thread while its
            // line is quiet. The map entry itself stays.
            m_Executor.allowCoreThreadTimeOut(true);
        }

        @Override
        public Executor getExecutor() {
            return m_Executor;
        }
    }
}
