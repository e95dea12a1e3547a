// Stand-in for com.prosysopc.ua.client.ServerConnectionException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.stack.builtintypes.StatusCode;

/**
 * The client has no connection to the server.
 */
public class ServerConnectionException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public ServerConnectionException(String message, StatusCode statusCode) {
        super(message, statusCode);
    }
}
