/*
 * Wraps a fixed pool of five worker threads, named after the pool and the project, behind a
 * CompletableFuture-based executor interface. The constructor builds a ThreadPoolExecutorImpl and
 * hands it the queue that this class also holds, so isQueueEmtpy reads the same queue the pool
 * drains. runAsync and supplyAsync pass their tasks to CompletableFuture with that pool as the
 * executor. The nested factory creates one instance per project.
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

public class ProjectBaseCompletableFutureExecutorService implements IProjectCompletableFutureExecutorService {

    private static final int DEFAULT_THREADS = 5;

    private final ThreadPoolExecutor m_Executor;
    /**
     * The queue is unbounded and core and maximum sizes are equal, so the pool stays at five
     * threads and any further tasks wait here instead of being rejected.
     */
    private final LinkedBlockingQueue<Runnable> m_Queue = new LinkedBlockingQueue<>();
    private final static String NAME = "base";

    public ProjectBaseCompletableFutureExecutorService(
            final Project project) {
        final ProjectInformation pojInfo = ProjectUtils.getInformation(project);
        // Placeholder used for thread and histogram names when the project has no information
        // object.
        String projName = "<p?>";
        if (pojInfo != null) {
            projName = pojInfo.getName();
        }
        // The base name "base" and the project name are joined to name the worker threads, so a
        // project "Alpha" gives threads named from "baseAlpha".
        m_Executor = new ThreadPoolExecutorImpl(
                DEFAULT_THREADS, DEFAULT_THREADS,
                this.m_Queue, NAME, projName);
    }

    public static final String getPoolName() {
        return NAME;
    }

    public boolean isQueueEmtpy() {
        return this.m_Queue.isEmpty();
    }

    public String getExecutorBaseName() {
        return NAME;
    }

    @Override
    public CompletableFuture<Void> runAsync(
            final Runnable runnable) {
        // Runs on the project pool instead of the common ForkJoin pool, so the MDC, timing and
        // logging hooks of ThreadPoolExecutorImpl apply to the task.
        return CompletableFuture.runAsync(runnable, this.m_Executor);
    }

    public <U>
            CompletableFuture<U>
            supplyAsync(final Supplier<U> supplier) {
        return CompletableFuture.supplyAsync(supplier, this.m_Executor);
    }

    @Override
    public String toString() {
        return ThreadPoolExecutorImpl.describe(NAME, this.m_Executor);
    }

    public static class ExecutorPoolFactory implements
            IProjectCompletableFutureExecutorServiceFactory {

        @Override
        public IProjectCompletableFutureExecutorService create(
                final Project p) {
            return new ProjectBaseCompletableFutureExecutorService(p);
        }
    }

}
