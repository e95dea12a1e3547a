/*
 * Declares a task executor offering fire-and-forget execution and Future-returning submission of
 * runnables and callables.
 */
package de.telranix.pasw.topology.core.spi;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface ITopologyExecutorSlow {

    public void execute(Runnable runnable);

    public <T> Future<T> submit(Runnable runnable, T result);

    public <T> Future<T> submit(Callable<T> callable);
}
