/*
 * Creates SignatureVerifier instances for signed content and its signature. create passes false
 * and createLocal passes true, which selects the bundled key that verify later loads.
 */
package de.telranix.pasw.premo.impl.signature;

import de.telranix.pasw.premo.api.signature.ISignatureVerifier;
import de.telranix.pasw.premo.api.signature.ISignatureVerifierFactory;

public final class SignatureVerifierFactory implements ISignatureVerifierFactory {

    @Override
    public ISignatureVerifier create(String signedContent, String signature) {
        return new SignatureVerifier(signedContent, signature, false);
    }

    @Override
    public ISignatureVerifier createLocal(String signedContent, String signature) {
        return new SignatureVerifier(signedContent, signature, true);
    }
}
