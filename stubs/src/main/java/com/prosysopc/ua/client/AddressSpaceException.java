// Stand-in for com.prosysopc.ua.client.AddressSpaceException of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.client;

/**
 * A node is not in the server's address space, or could not be made from what the server sent.
 */
public class AddressSpaceException extends Exception {

    private static final long serialVersionUID = 1L;

    public AddressSpaceException(String message) {
        super(message);
    }

    public AddressSpaceException(String message, Throwable cause) {
        super(message, cause);
    }
}
