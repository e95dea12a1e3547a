package de.telranix.pasw.license.core.api.exception;

/**
 * thrown when a part / property of a target / component to be licensed
 * cannot be computed or checked
 *
 */
public class LicensePartException extends Exception {

    /**
     * Extends Exception directly, so handlers for InvalidLicenseException do not catch it.
     */
    public LicensePartException() {
        super();
    }

    public LicensePartException(String msg) {
        super(msg);
    }

    public LicensePartException(Throwable cause) {
        super(cause);
    }

    public LicensePartException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
