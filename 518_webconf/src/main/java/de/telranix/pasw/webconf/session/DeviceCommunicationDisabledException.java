/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package de.telranix.pasw.webconf.session;

public class DeviceCommunicationDisabledException extends RuntimeException {

    public DeviceCommunicationDisabledException(String message) {
        super(message);
    }
}
