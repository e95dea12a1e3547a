package de.telranix.pasw.premo.api.signature;

/**
 * Defines a factory, which can create signature verifies, to verify the
 * signature of the GridVis executable. The local strategy uses the cert shipped
 * with GridVis, which only validates the public key used to verify the file.
 * This is used, if the IDs cannot be connected.
 */
public interface ISignatureVerifierFactory {

    /**
     * Verifies through the IDs server. Use createLocal() when the server cannot be reached.
     */
    public ISignatureVerifier create(String executable, String signedFile);

    /**
     * Uses only the certificate shipped with GridVis, which checks just the public key.
     */
    public ISignatureVerifier createLocal(String executable, String signedFile);

}
