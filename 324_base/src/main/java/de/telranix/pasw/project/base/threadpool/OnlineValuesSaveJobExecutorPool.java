/*
 * Gives each project a one-thread pool for jobs that save online values. The size is a constant
 * and is not read from the project properties. Callers submit work through runAsync or supplyAsync
 * and get CompletableFutures back. isQueueEmtpy lets callers see whether saves are still waiting,
 * and toString uses the common describe helper. The nested factory, registered as a service,
 * creates one pool per project it is given.
 */
package de.telranix.pasw.project.base.threadpool;

import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorServiceFactory;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.lookup.ServiceProvider;

@SuppressWarnings( "Unused")
public class OnlineValuesSaveJobExecutorPool implements IProjectCompletableFutureExecutorService {

    private final static int DEFAULT_THREADS = 1;
    private static final String NAME = "online-values-save-job-executor-pool";

    private final ThreadPoolExecutor m_Executor;

    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();

    public OnlineValuesSaveJobExecutorPool(Project project) {

        String projName;
        ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        if (pojInfo != null) {
            projName = pojInfo.getName();
        } else {
            // This placeholder name is used when the project provides no information.
            projName = "<p?>";
        }
        //a single thread keeps the order of stored values
        m_Executor = new ThreadPoolExecutorImpl(DEFAULT_THREADS, DEFAULT_THREADS, m_Queue, NAME, projName);
    }

    public static final String getPoolName() {
        return NAME;
    }

    /**
     * Only waiting tasks sit in the queue. An empty queue can still mean one save is running on
     * the thread, so true does not prove that all saves have finished.
     */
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
         * Each call builds a new pool, so every project gets its own save thread and its own
         * ordering.
         */
        @Override
        public IProjectCompletableFutureExecutorService create(Project p) {
            return new OnlineValuesSaveJobExecutorPool(p);
        }
    }
}
