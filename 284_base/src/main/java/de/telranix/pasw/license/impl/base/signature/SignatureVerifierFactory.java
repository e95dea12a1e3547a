/*
 * Hands out one shared factory that builds a new SignatureVerifier for each pair of signed text
 * and signature. This gives code outside the package access to the verifier's package-private
 * constructor.
 */
package de.telranix.pasw.license.impl.base.signature;

import de.telranix.pasw.license.core.api.signature.ISignatureVerifier;
import de.telranix.pasw.license.core.api.signature.ISignatureVerifierFactory;

/**
 * Static SignatureVerifier factory implementation.
 *
 */
public final class SignatureVerifierFactory
  implements ISignatureVerifierFactory {

  private static final ISignatureVerifierFactory INSTANCE = new SignatureVerifierFactory();

  private SignatureVerifierFactory() {
  }

  /**
   * Get the default factory instance.
   *
   * @return Default SignatureVerifierFactory.
   */
  public static ISignatureVerifierFactory getDefault() {
    return INSTANCE;
  }

  @Override
  public ISignatureVerifier create(final String signedContent,
    final String signature) {
    // Only stores the two strings; no keystore or certificate work happens until verify is called.
    return new SignatureVerifier(signedContent, signature);
  }

}
