// Stand-in for com.prosysopc.ua.stack.transport.security.PrivKey of the Prosys OPC UA SDK (vendor jar, not on Maven Central); PEM files are read and written with Bouncy Castle (bcpkix, which Eclipse Milo brings).
package com.prosysopc.ua.stack.transport.security;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMEncryptedKeyPair;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8DecryptorProviderBuilder;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCSException;

/**
 * The private key of an application instance certificate. It is read from PEM (PKCS#1, PKCS#8,
 * either encrypted with a password) or from DER encoded PKCS#8, and written as PEM.
 */
public class PrivKey {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private final PrivateKey m_PrivateKey;

    /**
     * Reads an unencrypted key.
     */
    public PrivKey(byte[] encodedKey) throws IOException, InvalidKeySpecException, NoSuchAlgorithmException {
        m_PrivateKey = parse(encodedKey, null);
    }

    public PrivKey(PrivateKey privateKey) {
        m_PrivateKey = privateKey;
    }

    /**
     * Reads a key that is encrypted with the password (an unencrypted key is read as well).
     *
     * @throws IOException or InvalidKeySpecException if the password does not decrypt the key
     */
    public static PrivKey load(byte[] encodedKey, String password) throws IOException, InvalidKeySpecException,
        NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
        IllegalBlockSizeException, BadPaddingException {
        return new PrivKey(parse(encodedKey, password == null ? null : password.toCharArray()));
    }

    private static PrivateKey parse(byte[] encodedKey, char[] password) throws IOException, InvalidKeySpecException,
        NoSuchAlgorithmException {
        String text = new String(encodedKey, StandardCharsets.US_ASCII);
        if (!text.contains("-----BEGIN")) {
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
        }
        JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider(PROVIDER);
        try (PEMParser parser = new PEMParser(new StringReader(text))) {
            Object object = parser.readObject();
            if ((object instanceof PEMEncryptedKeyPair || object instanceof PKCS8EncryptedPrivateKeyInfo) && password == null) {
                throw new InvalidKeySpecException("The private key is encrypted, a password is needed");
            }
            if (object instanceof PEMEncryptedKeyPair) {
                object = ((PEMEncryptedKeyPair) object).decryptKeyPair(new JcePEMDecryptorProviderBuilder().setProvider(PROVIDER).build(password));
            } else if (object instanceof PKCS8EncryptedPrivateKeyInfo) {
                object = ((PKCS8EncryptedPrivateKeyInfo) object).decryptPrivateKeyInfo(
                    new JceOpenSSLPKCS8DecryptorProviderBuilder().setProvider(PROVIDER).build(password));
            }
            if (object instanceof PEMKeyPair) {
                return converter.getKeyPair((PEMKeyPair) object).getPrivate();
            } else if (object instanceof PrivateKeyInfo) {
                return converter.getPrivateKey((PrivateKeyInfo) object);
            }
            throw new InvalidKeySpecException("No private key found");
        } catch (OperatorCreationException | PKCSException e) {
            throw new InvalidKeySpecException("Could not decrypt the private key: " + e.getMessage(), e);
        }
    }

    public PrivateKey getPrivateKey() {
        return m_PrivateKey;
    }

    /**
     * Writes the key unencrypted as PEM.
     */
    public void save(File file) throws IOException {
        StringWriter text = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
            writer.writeObject(m_PrivateKey);
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Writes the key as PEM (PKCS#8), encrypted with the password (AES-256-CBC).
     */
    public void save(File file, String password) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException,
        NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
        BadPaddingException, InvalidParameterSpecException {
        StringWriter text = new StringWriter();
        try (JcaPEMWriter writer = new JcaPEMWriter(text)) {
            writer.writeObject(new JcaPKCS8Generator(m_PrivateKey, new JceOpenSSLPKCS8EncryptorBuilder(JcaPKCS8Generator.AES_256_CBC)
                .setProvider(PROVIDER).setPassword(password.toCharArray()).build()));
        } catch (OperatorCreationException e) {
            throw new InvalidKeyException("Could not encrypt the private key: " + e.getMessage(), e);
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.US_ASCII));
    }
}
