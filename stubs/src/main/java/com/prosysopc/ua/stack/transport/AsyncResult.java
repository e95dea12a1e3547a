// Stand-in for com.prosysopc.ua.stack.transport.AsyncResult of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * The result of a service call that runs in the background.
 *
 * @param <T> the type of the result
 */
public class AsyncResult<T> {

    private final CompletableFuture<T> m_Future;

    public AsyncResult(CompletableFuture<T> future) {
        m_Future = future;
    }

    /**
     * Waits for the call to end.
     *
     * @throws Exception the exception the call ended with
     */
    public T waitForResult() throws Exception {
        try {
            return m_Future.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
