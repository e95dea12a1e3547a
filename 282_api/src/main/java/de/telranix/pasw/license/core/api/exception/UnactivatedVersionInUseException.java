/*
 * License failure for using a version that was not activated; it has no cause-only constructor.
 */
package de.telranix.pasw.license.core.api.exception;

public class UnactivatedVersionInUseException extends InvalidLicenseException {

    public UnactivatedVersionInUseException(String msg) {
        super(msg);
    }

    public UnactivatedVersionInUseException(String msg, Throwable t) {
        super(msg, t);
    }
}
