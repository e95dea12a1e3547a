/*
 * Signs a fixed text with SHA256withRSA, using a PKCS#8 RSA private key read from a class-path
 * resource, and returns the signature as Base64. The key is read anew on every call to sign.
 */
package de.telranix.pasw.premo.impl.provider;

import com.google.common.io.ByteStreams;

import de.telranix.pasw.premo.exception.SignatureVerificationException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class Signer {

	private final String m_TextToSign;

	Signer(String toSign) {
		m_TextToSign = toSign;
	}

	/**
	 * Any checked failure in loading the key or signing is wrapped in a
	 * SignatureVerificationException.
	 */
	public String sign() throws SignatureVerificationException {
		try {
			Signature sig = initSignature();
			return Base64.getEncoder().encodeToString(sig.sign());
		} catch (InvalidKeySpecException | SignatureException | CertificateException | IOException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException ex) {
			throw new SignatureVerificationException(ex);
		}

	}

	private Signature initSignature() throws KeyStoreException, SignatureException, InvalidKeyException, CertificateException, NoSuchAlgorithmException, NoSuchProviderException, IOException, InvalidKeySpecException {
		PrivateKey pk = getPrivateKey("/de/telranix/pasw/premo/impl/prder");
		Signature sig = Signature.getInstance("SHA256withRSA");

		sig.initSign(pk);
		// The text is fed as its UTF-8 bytes, so a verifier has to hash the same UTF-8 encoding.
		sig.update(StandardCharsets.UTF_8.encode(m_TextToSign));
		return sig;
	}

	private PrivateKey getPrivateKey(String resourceLocation) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
		final byte[] content;
		// The whole resource is read into memory and taken as PKCS#8 bytes; try-with-resources
		// closes the stream even if reading fails.
		try (InputStream fis = getClass().getResourceAsStream(resourceLocation)) {
			content = ByteStreams.toByteArray(fis);
		}
		PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(content);
		KeyFactory kf = KeyFactory.getInstance("RSA");

		return kf.generatePrivate(spec);
	}
}
