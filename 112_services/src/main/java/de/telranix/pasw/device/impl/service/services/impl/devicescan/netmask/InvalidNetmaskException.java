/*
 * Checked exception for netmask input that cannot be turned into an address range, optionally
 * keeping the underlying cause.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.netmask;

public class InvalidNetmaskException extends Exception {

    public InvalidNetmaskException(final String message) {
        super(message);
    }

    public InvalidNetmaskException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
