/*
 * Gives each project its own pool for device-structure work. The pool size comes from the project
 * properties and is used as both core and maximum size, and threads end after 130 idle seconds.
 * Callers submit work through runAsync or supplyAsync, which wrap it in CompletableFutures that
 * run on this pool. toString reports thread and job counts for diagnostics. The nested factory is
 * registered as a service and builds a new pool for each project it is given.
 */
package de.telranix.pasw.project.base.threadpool;

import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorServiceFactory;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.lookup.ServiceProvider;

/**
 * Executor pool for device structure tasks. The pool size is read from the
 * project properties and idle core threads time out.
 */
public class DeviceStructureExecutorPool implements IProjectCompletableFutureExecutorService {
    private static final String NAME = "device-structure-executor-pool";

    private static final String DEVICE_STRUCTURE_POOLSIZE = "DeviceStructure.Executor.PoolSize";

    private static final int DEVICE_STRUCTURE_POOLSIZE_DEFAULT = 10;

    private final ThreadPoolExecutor m_Executor;
    /**
     * An unbounded queue handed to the executor. Since core and maximum size are equal, tasks
     * beyond poolSize wait here for a free thread instead of starting new threads.
     */
    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();

    public DeviceStructureExecutorPool(final Project project) {
        final ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        // The project name falls back to a placeholder when the project provides no information.
        final String projName = pojInfo != null ? pojInfo.getName() : "<p?>";

        // The project lookup must hold a PropertiesWrapper, or construction fails with a
        // NullPointerException.
        final PropertiesConfiguration properties = project.getLookup().lookup(PropertiesWrapper.class).getProperties();

        // A missing key gives 10 threads; a configured value of 4 gives a pool of exactly 4.
        final int poolSize = properties.getInt(DEVICE_STRUCTURE_POOLSIZE, DEVICE_STRUCTURE_POOLSIZE_DEFAULT);

        m_Executor = new ThreadPoolExecutorImpl(
                poolSize,
                poolSize,
                130L, TimeUnit.SECONDS,
                m_Queue, NAME, projName
        );
        // When core threads may time out, an idle pool shrinks to zero threads after 130 seconds,
        // and the next task starts a new thread.
        m_Executor.allowCoreThreadTimeOut(true);
    }

    public static final String getPoolName() {
        return NAME;
    }

    public String getExecutorBaseName() {
        return NAME;
    }

    @Override
    public CompletableFuture<Void> runAsync(final Runnable runnable) {
        return CompletableFuture.runAsync(runnable, m_Executor);
    }

    public <U> CompletableFuture<U> supplyAsync(final Supplier<U> supplier) {
        return CompletableFuture.supplyAsync(supplier, m_Executor);
    }

    @Override
    public String toString() {
        // Pending is the total number of tasks scheduled minus those completed, so it counts both
        // queued and running tasks. For example, 12 scheduled and 7 completed shows about 5.
        return String.format("Project Executor for %s, threads current:%d (highest:%d, max:%d);jobs: queue: %d active:%d finished: %d(~ %d pending)",
                NAME,
                m_Executor.getPoolSize(),
                m_Executor.getLargestPoolSize(),
                m_Executor.getMaximumPoolSize(),
                m_Executor.getQueue().size(),
                m_Executor.getActiveCount(),
                m_Executor.getCompletedTaskCount(),
                m_Executor.getTaskCount() - m_Executor.getCompletedTaskCount()
        );
    }

    /**
     * Each call to create builds a separate pool, so projects never share threads through this
     * factory.
     */
    @ServiceProvider(service = IProjectCompletableFutureExecutorServiceFactory.class)
    public static class ExecutorPoolFactory implements IProjectCompletableFutureExecutorServiceFactory {
        @Override
        public IProjectCompletableFutureExecutorService create(final Project p) {
            return new DeviceStructureExecutorPool(p);
        }
    }
}
