/*
 * Performs a single signature check and reports its result as a boolean.
 */
package de.telranix.pasw.premo.api.signature;

import de.telranix.pasw.premo.exception.SignatureVerificationException;

public interface ISignatureVerifier {

    public boolean verify() throws SignatureVerificationException;
}
