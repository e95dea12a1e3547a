package de.telranix.pasw.license.core.api.exception;

/**
 * obviously thrown when assigned license file could not be found
 *
 */
public class LicenseFileNotFoundException extends InvalidLicenseException {

    /**
     * Creates a new instance of <code>LicenseFileNotFoundException</code>
     * with the given detail message.
     *
     * @param msg
     */
    public LicenseFileNotFoundException(String msg) {
        // As an InvalidLicenseException subtype, catch it before its parent to handle it
        // separately.
        super(msg);
    }

    public LicenseFileNotFoundException(Throwable cause) {
        super(cause);
    }

    public LicenseFileNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
