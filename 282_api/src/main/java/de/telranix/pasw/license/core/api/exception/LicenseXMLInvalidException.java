/*
 * License failure for invalid license XML, as declared by ILicenseResponseFactory.create; it
 * offers message, cause and message-plus-cause constructors.
 */
package de.telranix.pasw.license.core.api.exception;

public class LicenseXMLInvalidException extends InvalidLicenseException {

    public LicenseXMLInvalidException(String msg) {
        super(msg);
    }

    public LicenseXMLInvalidException(Throwable cause) {
        super(cause);
    }

    public LicenseXMLInvalidException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
