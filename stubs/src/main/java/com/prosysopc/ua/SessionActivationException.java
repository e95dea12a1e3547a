// Stand-in for com.prosysopc.ua.SessionActivationException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * The session could not be activated with the user identity (e.g. the server rejected the user
 * name or password).
 */
public class SessionActivationException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public SessionActivationException(String message, StatusCode statusCode, Throwable cause) {
        super(message, statusCode, cause);
    }
}
