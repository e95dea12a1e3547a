package de.telranix.pasw.license.core.api.signature;

import de.telranix.pasw.license.core.api.exception.SignatureVerificationException;

/**
 * interface for signature verification
 *
 */
public interface ISignatureVerifier {

    /**
     * did license sign with valid signature?
     */
    public boolean verify() throws SignatureVerificationException;
}
