/*
 * Supplies credentials and stream encryption for secure HTTP connections, driven by the
 * connection's encrypted flag. When the flag is off, the password and streams pass through
 * unchanged. When it is on, the password is answered as an MD5 hex digest built around the server
 * challenge, and streams are wrapped in AES/CBC ciphers keyed from the password. Settings are read
 * from the connection type on every call, so changes to the password or flag apply to the next
 * call.
 */
package de.telranix.pasw.device.jasic.http.encryption;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;
import de.telranix.pasw.device.tools.MD5Generator;
import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@org.netbeans.api.annotations.common.SuppressWarnings("java:S5542")
public class AESEncryption implements IHttpEncryption {

    private final IConnectionTypeHTTPSecure m_ConnType;

    public AESEncryption(final IConnectionTypeHTTPSecure connType) {
        m_ConnType = connType;
    }

    @Override
    public String getUserName() {
        return m_ConnType.getUserName();
    }

    @Override
    public String getPassWord(final String challengeString) throws IOException {
        // Returned as-is when encryption is off, so the challenge is not parsed in that case.
        final String password = m_ConnType.getPassword();
        if (m_ConnType.isEncrypted()) {
            //the password is sent as MD5 hash of the hex challenge combined with the password
            final String challengeHex = Integer.toHexString(Integer.parseInt(challengeString));
            // With challenge "255" this string is "ff", then the password, then "ff" again, then
            // the fixed suffix.
            final String cpc = challengeHex + password + challengeHex + "???";
            try {
                final MD5Generator md5 = new MD5Generator();
                md5.update(cpc);
                return md5.getHexString();
            } catch (NoSuchAlgorithmException ex) {
                // Wrapped so that callers only handle IOException.
                throw new IOException("Could not generate md5!", ex);
            }
        }
        return password;
    }

    @Override
    public InputStream decryptStream(final InputStream inputStream, final HttpLogger logger) throws IOException {
        try {
            return applyAES(inputStream, Cipher.DECRYPT_MODE);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException ex) {
            // Logged before rethrowing, so the failure appears in the communication log even if
            // the caller drops the exception.
            logger.logExceptionMsg("Decryption failed", ex);
            throw new IOException("HTTP Operation not taken. Decryption failed", ex);
        }
    }

    @Override
    public InputStream encryptStream(final InputStream inputStream, final HttpLogger logger) throws IOException {
        try {
            return applyAES(inputStream, Cipher.ENCRYPT_MODE);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | NoSuchAlgorithmException ex) {
            logger.logExceptionMsg("Encryption failed", ex);
            throw new IOException("HTTP Operation not taken. Encryption failed", ex);
        }
    }

    @org.netbeans.api.annotations.common.SuppressWarnings("java:S5542")
    private InputStream applyAES(final InputStream is, final int mode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException, IOException {
        InputStream result;
        if (m_ConnType.isEncrypted()) {
            final byte[] key = getAESKey();
            final SecretKeySpec specKey = new SecretKeySpec(key, "AES");
            // A new 16-byte array is all zeros, so every stream uses the same fixed IV.
            final AlgorithmParameterSpec paramSpec = new IvParameterSpec(new byte[16]);
            final Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(mode, specKey, paramSpec);
            result = new CipherInputStream(is, encryptCipher);
        } else {
            result = is;
        }
        return result;
    }

    /**
     * Builds a 16-byte AES-128 key from the password's ISO-8859-1 bytes. A password "abc" gives
     * the bytes a, b, c followed by 13 zero bytes, and characters beyond the 16th are dropped.
     */
    private byte[] getAESKey() throws NoSuchAlgorithmException {
        final byte[] result = new byte[16];
        final byte[] pwdBytes = m_ConnType.getPassword().getBytes(StandardCharsets.ISO_8859_1);
        System.arraycopy(pwdBytes, 0, result, 0, Math.min(16, pwdBytes.length));
        return result;
    }

}
