/*
 * Checks a license text against a Base64 signature with an RSA public key read from a classpath
 * resource. verify builds a SHA256withRSA Signature over the text's UTF-8 bytes, using the key
 * selected by the constructor flag, and compares it with the decoded signature. Checked
 * cryptographic and I/O failures reach callers as SignatureVerificationException.
 */
package de.telranix.pasw.premo.impl.signature;

import com.google.common.io.ByteStreams;

import de.telranix.pasw.premo.api.signature.ISignatureVerifier;
import de.telranix.pasw.premo.exception.SignatureVerificationException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * Use to verify the sign of the license text
 */
public class SignatureVerifier implements ISignatureVerifier {

    private final String m_LicenseText;
    private final String m_SignatureText;
    private final boolean m_Local;

    /**
     * Package-private, so instances come from SignatureVerifierFactory; no key is read until
     * verify runs.
     */
    SignatureVerifier(String licenseText, String signatureText, boolean local) {
        m_LicenseText = licenseText;
        m_SignatureText = signatureText;
        m_Local = local;
    }

    @Override
    public boolean verify() throws SignatureVerificationException {
        try {
            Signature sig = initSignatureVerification();
            // The signature text must be standard Base64. A false result means the bytes do not
            // match the text under the chosen key; it is not an error.
            return sig.verify(Base64.getDecoder().decode(m_SignatureText));
        } catch (InvalidKeySpecException | SignatureException | CertificateException | IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException ex) {
            throw new SignatureVerificationException(ex);
        }
    }

    private Signature initSignatureVerification() throws KeyStoreException, SignatureException, InvalidKeyException, CertificateException, NoSuchAlgorithmException, NoSuchProviderException, IOException, InvalidKeySpecException {
        PublicKey pemPublicKey = m_Local
                ? getPublicKey("/de/telranix/pasw/premo/impl/puder")
                : getPublicKey("/de/telranix/pasw/premo/impl/premo.der");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(pemPublicKey);
        // The text is hashed as UTF-8, so it must have been signed in the same encoding, or
        // non-ASCII characters give a mismatch.
        signature.update(StandardCharsets.UTF_8.encode(m_LicenseText));
        return signature;
    }

    private PublicKey getPublicKey(String resourceLocation) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        // Read public key file
        byte[] keyBytes;
        try (InputStream fis = getClass().getResourceAsStream(resourceLocation)) {
            keyBytes = ByteStreams.toByteArray(fis);
        }
        // The resource must hold a DER-encoded X.509 public key, or generatePublic throws
        // InvalidKeySpecException.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(spec);
    }
}
