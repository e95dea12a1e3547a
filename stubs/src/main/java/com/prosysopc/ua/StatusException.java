// Stand-in for com.prosysopc.ua.StatusException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * One operation of a service call failed with a bad status (e.g. an unknown node or a method that
 * returned an error).
 */
public class StatusException extends Exception {

    private static final long serialVersionUID = 1L;

    private final StatusCode m_StatusCode;

    public StatusException(String message, StatusCode statusCode) {
        super(message + " " + statusCode);
        m_StatusCode = statusCode;
    }

    public StatusException(StatusCode statusCode) {
        super(String.valueOf(statusCode));
        m_StatusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return m_StatusCode;
    }
}
