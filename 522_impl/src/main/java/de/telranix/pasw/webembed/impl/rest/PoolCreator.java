/*
 * Chooses how ajax requests run: on the project's executor when the lookup holds a project,
 * otherwise on one single-thread pool shared through the given reference.
 */
package de.telranix.pasw.webembed.impl.rest;

import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.openide.util.Lookup;

/**
 * This is a pool creator. Utility class. It creates the executor for ajax
 * requests: the project executor when a project is available, otherwise a
 * shared single thread pool.
 */
public final class PoolCreator {

    private PoolCreator() {
    }

    /**
     * Returns a consumer that submits each Runnable and ignores what submit returns; the project
     * case needs an IProjectExecutorPool in the project's lookup.
     */
    static Consumer<Runnable> setupPool(Lookup embedLookup, AtomicReference<ExecutorService> ref) {
        final IProject project = embedLookup.lookup(IProject.class);
        final Consumer<Runnable> ret;
        if (project != null) {
            IProjectExecutorPool exePool = project.getLookup().lookup(IProjectExecutorPool.class);
            final IProjectExecutorService executor = exePool.getExecutor("");
            ret = r -> executor.submit(r, Void.class);
        } else {
            // The first caller without a project creates the pool and stores it in ref; later
            // callers get the same instance.
            ExecutorService service = ref.updateAndGet(ex -> ex == null ? createThreadPool() : ex);
            ret = r -> service.submit(r, Void.class);
        }
        return ret;
    }

    private static ThreadPoolExecutor createThreadPool() {
        // One core thread and an unbounded queue run requests one after another in submission
        // order; afterExecute passes each finished task and its throwable to ExecutorTools.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("AjaxBackend-SinglePool")) {

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                ExecutorTools.afterExecute(r, t);
            }
        };
    }

}
