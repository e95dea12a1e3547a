/*
 * Declares the lifecycle a worker adapter must offer: starting, cancelling, state queries and
 * result retrieval, mirroring the java.util.concurrent Future operations.
 */
package de.telranix.pasw.configurationitems;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

interface ISwingWorkerAdapter<T> {

    public boolean cancel(boolean mayInterruptIfRunning);

    public boolean isCancelled();

    public boolean isDone();

    public void execute();

    public void run();

    public T get() throws InterruptedException, ExecutionException;

    /**
     * The timed variant can also fail with TimeoutException.
     */
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;

}
