/*
 * Runs a ServerCompatibleSwingWorker's work through a FutureTask on the calling thread: the task's
 * callable calls the worker's doInBackground, and completion calls the worker's done. Every
 * interface method delegates to that one task, so state and result live only in it.
 */
package de.telranix.pasw.configurationitems;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SwingWorkerAdapterFuture<T, V> implements ISwingWorkerAdapter<T> {

    private final FutureTask<T>    m_Future;

    public SwingWorkerAdapterFuture(final ServerCompatibleSwingWorker<T, V> parent) {
        Callable<T> callable = new Callable<T>() {
            @Override
            public T call() throws Exception {
                return parent.doInBackground();
            }
        };
        // FutureTask calls done once after success, failure or cancellation, so the worker's done
        // always sees a finished task.
        m_Future = new FutureTask<T> (callable) {
            @Override
            protected void done() {
                parent.done();
            }
        };
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return m_Future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return m_Future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return m_Future.isDone();
    }

    @Override
    public void execute() {
        // This runs synchronously on the caller's thread, and because a FutureTask runs at most
        // once, later calls to execute or run do nothing.
        m_Future.run();
    }

    @Override
    public void run() {
        m_Future.run();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        return m_Future.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return m_Future.get(timeout, unit);
    }

}
