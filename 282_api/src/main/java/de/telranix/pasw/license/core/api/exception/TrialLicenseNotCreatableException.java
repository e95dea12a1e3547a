/*
 * License failure for a trial license that cannot be created; it adds no state beyond message and
 * cause constructors.
 */
package de.telranix.pasw.license.core.api.exception;

public class TrialLicenseNotCreatableException extends InvalidLicenseException {

    public TrialLicenseNotCreatableException(String msg) {
        super(msg);
    }

    public TrialLicenseNotCreatableException(Throwable cause) {
        super(cause);
    }

    public TrialLicenseNotCreatableException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
