/*
 * Hands out executors chosen by a purpose string, either plain or CompletableFuture-based.
 */
package de.telranix.pasw.project.api.executors;

public interface IProjectExecutorPool {
    public IProjectExecutorService getExecutor( String purpose );

    public IProjectCompletableFutureExecutorService getCompletableFutureExecutor( String purpose );
}
