package de.telranix.pasw.license.core.api.exception;

/**
 * thrown if license file to analyze is not readable
 *
 */
public class LicenseFileNotReadableException extends InvalidLicenseException {

    /**
     * Also an InvalidLicenseException, so a handler for the parent type catches this too.
     */
    public LicenseFileNotReadableException(String msg) {
        super(msg);
    }

    public LicenseFileNotReadableException(Throwable cause) {
        super(cause);
    }

    public LicenseFileNotReadableException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
