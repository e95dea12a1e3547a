/*
 * Gives each project a fixed-size pool for job actions. The thread count is read from
 * JobActionExecutorPool.MaxThreads in the project properties, with 5 as the default, and is used
 * as both core and maximum size. Work goes in through runAsync or supplyAsync and comes back as a
 * CompletableFuture. isQueueEmtpy reports whether tasks are still waiting in the shared queue, and
 * toString uses the common describe helper. The nested factory, registered as a service, builds a
 * new pool per project.
 */
package de.telranix.pasw.project.base.threadpool;

import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorServiceFactory;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.lookup.ServiceProvider;

public class JobActionExecutorPool implements IProjectCompletableFutureExecutorService {

    private static final String THREAD_CONFIG = "JobActionExecutorPool.MaxThreads";
    private static final int DEFAULT_THREADS = 5;
    private static final String NAME = "job-action-executor-pool";

    private final ThreadPoolExecutor m_Executor;

    /**
     * Kept as a field so isQueueEmtpy can see waiting tasks. Tasks already running are no longer
     * in it, so an empty queue does not mean all work is done.
     */
    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();

    public JobActionExecutorPool(Project project) {

        String projName;
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // This placeholder name is used when the project provides no information.
            projName = "<p?>";
        }
        // The project lookup must hold a PropertiesWrapper; otherwise the constructor throws a
        // NullPointerException.
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        // A missing key gives 5 threads.
        int threadCount = config.getInt(THREAD_CONFIG, DEFAULT_THREADS);
        m_Executor = new ThreadPoolExecutorImpl(threadCount, threadCount, m_Queue, NAME, projName);
    }

    public static final String getPoolName() {
        return NAME;
    }

    public boolean isQueueEmtpy() {
        return m_Queue.isEmpty();
    }

    public String getExecutorBaseName() {
        return NAME;
    }

    @Override
    public CompletableFuture<Void> runAsync(Runnable runnable) {
        return CompletableFuture.runAsync(runnable, m_Executor);
    }

    public <U> CompletableFuture<U> supplyAsync(Supplier<U> supplier) {
        return CompletableFuture.supplyAsync(supplier, m_Executor);
    }

    @Override
    public String toString() {
        return ThreadPoolExecutorImpl.describe(NAME, m_Executor);
    }
    
    @ServiceProvider( service = IProjectCompletableFutureExecutorServiceFactory.class)
    public static class ExecutorPoolFactory implements IProjectCompletableFutureExecutorServiceFactory {
        
        /**
         * Each call builds a new pool for the given project.
         */
        @Override
        public IProjectCompletableFutureExecutorService create ( Project p) {
            return new JobActionExecutorPool(p);
        }   
    }

}
