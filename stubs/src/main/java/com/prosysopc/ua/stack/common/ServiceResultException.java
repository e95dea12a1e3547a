// Stand-in for com.prosysopc.ua.stack.common.ServiceResultException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.common;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * An operation of the stack failed with the given status.
 */
public class ServiceResultException extends Exception {

    private static final long serialVersionUID = 1L;

    private final StatusCode m_StatusCode;

    public ServiceResultException(StatusCode statusCode, String message) {
        super(message + " " + statusCode);
        m_StatusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return m_StatusCode;
    }
}
