package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.TokenPair;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * package-private interface for implementing a context for CloudApiClient 
 * 
 * 
 */
interface CloudApiClientContext {

    /*-***************************************************************
     * constants
     ****************************************************************/

    /**
     * timeout for acquiring the token storage lock
     * 
     */
    public static final int TIMEOUT_SECONDS = 5;

    /*-***************************************************************
     * basic getters / setters
     ****************************************************************/

    public HttpClient getHttpClient();

    public ObjectMapper getObjectMapper();

    /* --- URL builder for Cloud API --- */
    public URI buildUri(String urlSuffix);

    /**
     * configures the given HTTP request; used e.g. to add Proxy-Authorization
     * header
     * 
     * @param requestBuilder
     */
    public void configureRequest(HttpRequest.Builder requestBuilder);

    /* --- access and refresh tokens --- */

    public String getAccessToken() throws TimeoutException, InterruptedException, IOException;

    public String getRefreshToken() throws TimeoutException, InterruptedException, IOException;

    /* --- code verifier value --- */
    
    public String getCodeVerifier();
    
    /* --- access and/or refresh tokens --- */

    public void setAccessToken(String accessToken) throws TimeoutException, InterruptedException, IOException;

    /* --- whole token pair --- */

    public void setTokenPair(TokenPair tokenPair) throws TimeoutException, InterruptedException, IOException;

    /*-***************************************************************
     * abstract lock getter
     ****************************************************************/

    /**
     * token storage lock for concurrent use of the token storage
     * 
     */
    public ReentrantLock getTokenStorageLock();

    /*-***************************************************************
     * lock machinery
     ****************************************************************/

    @FunctionalInterface
    public static interface WithLockBody<T> {
        /**
         * A dedicated interface is needed because Supplier cannot throw the checked exceptions
         * raised by the token store and HTTP calls.
         */
        public abstract T run() throws TimeoutException, InterruptedException, IOException;
    }

    /**
     * executes code within a given token lock and retuns the code result;
     * releases the lock upon finish
     * 
     * @param <T>
     * @param body
     * @param purposeText
     *            -- just a slug included in the TimeoutException messages
     * @return
     */
    public default <T> T withLock(final WithLockBody<T> body, final String purposeText)
            throws TimeoutException, InterruptedException, IOException {
        // The lock is reentrant, so a body may call other withLock methods on the same thread
        // without blocking, such as the token getters and setters.
        final ReentrantLock lock = this.getTokenStorageLock();
        // Waits at most TIMEOUT_SECONDS. On timeout the body never runs, and a TimeoutException
        // naming purposeText is raised.
        if (lock.tryLock(CloudApiClientContext.TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            try {
                return body.run();
            } finally {
                lock.unlock();
            }
        }
        throw new TimeoutException("timeout for token storage lock (" + purposeText + ")");
    }

    @FunctionalInterface
    public static interface WithLockVoidBody {
        public abstract void run() throws TimeoutException, InterruptedException, IOException;
    }

    /**
     * Block lambdas without a return value resolve to this overload; those that return a value
     * resolve to the generic one.
     */
    public default void withLock(final WithLockVoidBody withinBody, final String purposeText)
            throws TimeoutException, InterruptedException, IOException {
        this.<Void>withLock(() -> {
            withinBody.run();
            return null;
        }, purposeText);
    }

}
