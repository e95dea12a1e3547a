package de.telranix.pasw.embedded.swk105.shared.tls;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.xml.bind.DatatypeConverter;

import org.slf4j.Logger;

/**
 * (Static) utility methods for TLS use.
 */
public class TlsUtil {
    
    /* ====================================================== FIELDS ====================================================== */

    private static final Logger LOGGER = Logging.getInstance().getLogger();

    /* ====================================================== METHODS ====================================================== */

    /**
     * Generates a KeyStore from the given PEM encoded X.509 certificate and 
     * PEM encoded PKCS#8 RSA private key.
     *
     * @param cert the PEM encoded certificate
     * @param key the PEM encoded private key
     * @param pw the password
     * @return the generated key store
     * @throws TlsException if this operation failed
     */
    public static KeyStore generateKeyStore(String cert, String key, String pw) throws TlsException {
        try {
            // TODO: replace "X.509" with configuration property (no constant)
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // The certificate text is handed to the factory as UTF-8 bytes; a null cert, key or pw
            // throws NullPointerException, which the catch below does not wrap.
            final Certificate certificate = cf.generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8)));
            final Certificate[] certChain = new Certificate[]{certificate};
            // Only the PKCS#8 "PRIVATE KEY" markers are stripped before Base64 decoding to DER; a
            // block with other markers does not yield a valid key spec.
            final byte[] privateDerKeyBytes = DatatypeConverter
                    .parseBase64Binary(key.replaceAll("-----(BEGIN|END) PRIVATE KEY-----", "").replaceAll("\n", "").trim());
            final KeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateDerKeyBytes);
            // TODO: replace "RSA" with configuration property (no constant)
            final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            final PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
            final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // An empty key store must be loaded with null before any entry can be set; otherwise
            // setting entries throws KeyStoreException.
            ks.load(null);
            // The same certificate is also stored as a trusted entry under the alias "root".
            ks.setCertificateEntry("root", certificate);
            // The private key is stored under "server" with a chain of one certificate, protected
            // by pw.
            ks.setKeyEntry("server", privateKey, pw.toCharArray(), certChain);
            return ks;
        } catch (InvalidKeySpecException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException ex) {
            // All checked failures of parsing and store setup are wrapped into one TlsException
            // with its cause.
            throw new TlsException("Failed to create Keystore from given Certificate/Private Key pair!", ex, LOGGER);
        }

    }

}
