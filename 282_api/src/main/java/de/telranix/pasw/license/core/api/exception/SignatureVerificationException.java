/*
 * Failure while verifying a license signature, as declared by ILicenseFile.verifySignature and
 * ISignatureVerifier.verify.
 */
package de.telranix.pasw.license.core.api.exception;

public class SignatureVerificationException extends InvalidLicenseException {

    public SignatureVerificationException(String msg) {
        super(msg);
    }

    /**
     * A cause-only instance gets a fixed message instead of the cause's text.
     */
    public SignatureVerificationException(Throwable cause) {
        super("Cannot verify the signature!", cause);
    }

    public SignatureVerificationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
