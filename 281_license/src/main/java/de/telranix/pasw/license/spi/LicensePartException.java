package de.telranix.pasw.license.spi;

/**
 * Checked failure of a license part; TryAllReader also throws it when no registry reader is
 * registered or none can read a value.
 */
public class LicensePartException extends Exception {

    /**
     * Creates a new instance of <code>LicensePartException</code> without detail message.
     */
    public LicensePartException() {
    }

    /**
     * Constructs an instance of <code>LicensePartException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public LicensePartException(String msg) {
        super(msg);
    }

    public LicensePartException(Throwable cause) {
        super(cause);
    }

    public LicensePartException(String message, Throwable cause) {
        super(message, cause);
    }
}
