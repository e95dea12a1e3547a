/*
 * Creates a signature verifier bound to one content and signature pair.
 */
package de.telranix.pasw.license.core.api.signature;

public interface ISignatureVerifierFactory {

    public ISignatureVerifier create(String content, String signature);
}
