// Stand-in for com.prosysopc.ua.SecureIdentityException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua;

/**
 * The application instance certificate or its private key could not be created or loaded.
 */
public class SecureIdentityException extends Exception {

    private static final long serialVersionUID = 1L;

    public SecureIdentityException(String message, Throwable cause) {
        super(message, cause);
    }
}
