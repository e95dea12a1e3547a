/*
 * Declares a way to run work asynchronously: runAsync takes a Runnable and supplyAsync a Supplier,
 * and each returns a CompletableFuture the caller can chain or join.
 */
package de.telranix.pasw.project.api.executors;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public interface IProjectCompletableFutureExecutorService  {
    /**
     * Name of the configuration item for the thread count; the constants below give a default of
     * 4, a lowest value of 1 and a highest value of 50.
     */
    public static final String MAXTHREADS_CONFIG_ITEM = "IProjectCompletableFutureExecutorService.MaxThreads";
    public static final int MAXTHREADSDEFAULT = 4;
    public static final int MAXTHREADSLOWEST = 1;
    public static final int MAXTHREADSHIGHEST = 50;
    
    public CompletableFuture<Void> runAsync(Runnable command);
    
    public <U> CompletableFuture<U> supplyAsync(Supplier<U> supplier);
}
