package de.telranix.pasw.license.core.api.exception;

/**
 * thrown when a license cannot be loaded, read, verified or does not fit
 * this installation. Parent of the more specific license file exceptions.
 */
public class InvalidLicenseException extends Exception {

    public InvalidLicenseException(String msg) {
        super(msg);
    }

    public InvalidLicenseException(Throwable cause) {
        super(cause);
    }

    public InvalidLicenseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
