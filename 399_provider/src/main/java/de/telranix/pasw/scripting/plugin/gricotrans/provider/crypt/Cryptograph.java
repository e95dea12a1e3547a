package de.telranix.pasw.scripting.plugin.gricotrans.provider.crypt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts what a collector sends. A private key (PKCS#8, RSA) opens the commands and the secret
 * AES key of the data; a collector's public key (X.509, RSA) opens its proof of identity. The
 * data is AES-encrypted (CBC, the 16-byte IV in front) and holds serialized transfer objects.
 * Key bytes that are no RSA key give a cryptograph without key, whose encrypted texts read as
 * "NOKEY"; a text that the key does not open reads as "".
 */
public class Cryptograph {

    private static final String NOKEY = "NOKEY";
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    private static final String AES = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * Only the transfer classes and what they hold may be read from the data.
     */
    private static final ObjectInputFilter TRANSFER_CLASSES = ObjectInputFilter.Config.createFilter(
            "de.telranix.pasw.scripting.plugin.gricotrans.provider.**;de.telranix.pasw.value.core.**;"
            + "java.util.ArrayList;java.lang.*;!*");

    private final Key m_Key;
    private boolean m_Encryption = true;

    /**
     * @param key the encoded key
     * @param isPrivate true for the project's private key, false for a collector's public key
     */
    public Cryptograph(byte[] key, boolean isPrivate) {
        Key k;
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            k = isPrivate
                    ? factory.generatePrivate(new PKCS8EncodedKeySpec(key))
                    : factory.generatePublic(new X509EncodedKeySpec(key));
        } catch (GeneralSecurityException ex) {
            Logger.getLogger(Cryptograph.class.getName()).log(Level.FINE, "no RSA key", ex);
            k = null;
        }
        m_Key = k;
    }

    public void enableEncryption() {
        m_Encryption = true;
    }

    public void disableEncryption() {
        m_Encryption = false;
    }

    /**
     * @return the command text; "NOKEY" when it is encrypted and this cryptograph has no key
     */
    public String decrypt(byte[] data) {
        return decryptText(data);
    }

    /**
     * @return the proof text a collector encrypted with its private key; "NOKEY" without key
     */
    public String decryptAuth(byte[] data) {
        return decryptText(data);
    }

    /**
     * @return the AES key of the following data, sent encrypted with the public key
     */
    public SecretKey decryptKey(byte[] data) throws KeyException {
        if (m_Key == null) {
            throw new KeyException("no key to open the secret key");
        }
        return new SecretKeySpec(rsa(data), "AES");
    }

    /**
     * @param data the serialized transfer object, AES-encrypted while encryption is on
     * @param key the secret key received before
     * @return the transfer object
     */
    public Object decryptData(byte[] data, SecretKey key) throws KeyException, IOException, ClassNotFoundException {
        byte[] plain = data;
        if (m_Encryption) {
            if (key == null) {
                throw new KeyException("no secret key received");
            }
            try {
                Cipher cipher = Cipher.getInstance(AES);
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(data, IV_LENGTH)));
                plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            } catch (GeneralSecurityException ex) {
                throw new KeyException("data could not be decrypted", ex);
            }
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(plain))) {
            in.setObjectInputFilter(TRANSFER_CLASSES);
            return in.readObject();
        }
    }

    private String decryptText(byte[] data) {
        if (!m_Encryption) {
            return new String(data);
        }
        if (m_Key == null) {
            return NOKEY;
        }
        try {
            return new String(rsa(data));
        } catch (KeyException ex) {
            Logger.getLogger(Cryptograph.class.getName()).log(Level.INFO, "text not opened by the key", ex);
            return "";
        }
    }

    private byte[] rsa(byte[] data) throws KeyException {
        try {
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.DECRYPT_MODE, m_Key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException ex) {
            throw new KeyException("could not be decrypted", ex);
        }
    }
}
