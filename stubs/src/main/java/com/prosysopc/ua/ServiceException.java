// Stand-in for com.prosysopc.ua.ServiceException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * A service call to the server failed: no connection, a timeout, or the server answered the
 * request as a whole with a bad status.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final StatusCode m_StatusCode;

    public ServiceException(String message) {
        this(message, (StatusCode) null);
    }

    public ServiceException(String message, Throwable cause) {
        this(message, null, cause);
    }

    public ServiceException(String message, StatusCode statusCode) {
        super(message);
        m_StatusCode = statusCode;
    }

    public ServiceException(String message, StatusCode statusCode, Throwable cause) {
        super(message, cause);
        m_StatusCode = statusCode;
    }

    /**
     * @return the status the call failed with, or null when none is known
     */
    public StatusCode getStatusCode() {
        return m_StatusCode;
    }
}
