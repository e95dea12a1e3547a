/*
 * Turns a string into hex text and back using AES in CBC mode with PKCS5 padding. encrypt draws 3
 * random bytes and writes them as 6 hex characters. Those characters plus the DECODEKEY text are
 * hashed with MD5 into the AES key, and the ciphertext follows as two hex digits per byte. decrypt
 * reads the first 6 characters back as the salt, rebuilds the same key through createCipher, and
 * reverses the hex encoding.
 */
package de.telranix.pasw.tools.encryption;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Interne Implementierung einer verschlüsselung
 */
public class PasswordEncryption {
    private static final String DECODEKEY = "decodekey";
    private static final String CIPHERALG = "AES/CBC/PKCS5Padding";

    /**
     * Null and empty input both become zero bytes, and padding still yields one full 16-byte
     * block, so the output is 6 + 32 = 38 characters. A 20-byte UTF-8 input pads to 32 bytes,
     * giving 6 + 64 = 70 characters.
     */
    public static String encrypt(String toEncrypt) throws GeneralSecurityException, IOException {
        byte[] toEncArray = ((toEncrypt != null) && (!toEncrypt.isEmpty())) ? toEncrypt.getBytes(Charset.forName("UTF-8"))
                : new byte[0];
        // The salt goes first in the output because decrypt takes exactly the first 6 characters
        // as the salt.
        String saltString = generate3ByteSalt();

        final Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, saltString);
        CipherInputStream iStream = new CipherInputStream(new ByteArrayInputStream(toEncArray), cipher);

        StringBuilder resultBuilder = new StringBuilder(100);

        resultBuilder.append(saltString);

        boolean more = true;
        while (more) {
            // CipherInputStream.read returns 0 to 255, or -1 at the end; the final padded block is
            // produced once the underlying stream is exhausted.
            final int readed = iStream.read();
            if (readed >= 0) {
                // The byte is signed, but %02x formats its low 8 bits, so 0xff prints as "ff" and
                // every byte takes exactly two digits.
                resultBuilder.append(String.format("%02x", (byte) (readed & 0xff)));
            } else {
                more = false;
            }
        }
        return resultBuilder.toString();
    }

    private static String generate3ByteSalt() throws NoSuchAlgorithmException {
        // Three bytes hex-encode to six characters, the fixed salt width that decrypt relies on.
        byte[] salt = new byte[3];
        final SecureRandom random = new SecureRandom();
        random.nextBytes(salt);

        StringBuilder sbuild = new StringBuilder(100);

        for (int i = 0; i < salt.length; i++) {
            sbuild.append(String.format("%02x", salt[i]));
        }

        return sbuild.toString();
    }

    public static String decrypt(String toDecrypt) throws GeneralSecurityException, IOException {

        // The input needs at least 6 characters followed by pairs of hex digits. An odd trailing
        // digit is dropped by the integer division, and a non-hex pair throws
        // NumberFormatException from Integer.valueOf.
        final String toDecodeString = toDecrypt.substring(6);
        byte[] toDecodeBuffer = new byte[toDecodeString.length() / 2];
        for (int i = 0; i < toDecodeBuffer.length; i++) {
            final int index = i * 2;
            final int intvalue = Integer.valueOf(toDecodeString.substring(index, index + 2), 16);
            toDecodeBuffer[i] = (byte) (intvalue & 0xff);
        }
        String saltString = toDecrypt.substring(0, 6);

        final Cipher cipher = createCipher(Cipher.DECRYPT_MODE, saltString);

        CipherInputStream iStream = new CipherInputStream(new ByteArrayInputStream(toDecodeBuffer), cipher);

        StringBuilder outBuilder = new StringBuilder(100);
        boolean more = true;
        // The decrypted bytes pass through hex text and are parsed back into decodedBuffer, one
        // byte per two characters, before decoding as UTF-8.
        while (more) {
            final int readed = iStream.read();
            if (readed >= 0) {
                outBuilder.append(String.format("%02x", (byte) (readed & 0xff)));
            } else {
                more = false;
            }
        }

        byte[] decodedBuffer = new byte[outBuilder.length() / 2];
        for (int i = 0; i < decodedBuffer.length; i++) {
            String valString = outBuilder.substring(i * 2, (i * 2) + 2);
            int intvalue = Integer.valueOf(valString, 16);
            decodedBuffer[i] = (byte) (intvalue & 0xff);
        }

        final String result = new String(decodedBuffer, Charset.forName("UTF-8"));
        return result;
    }

    private static Cipher createCipher(int mode, String saltString) throws GeneralSecurityException {
        final Cipher cipher = Cipher.getInstance(CIPHERALG);
        // The key input is the UTF-8 bytes of the 6 hex characters, not the 3 raw salt bytes.
        byte[] key = generateKey(saltString.getBytes(Charset.forName("UTF-8")));
        SecretKeySpec ks = new SecretKeySpec(key, "AES");
        // A new byte[16] is all zeros, so every call uses the same IV and only the salt varies the
        // key between encryptions.
        AlgorithmParameterSpec iv = new IvParameterSpec(new byte[16]);
        cipher.init(mode, ks, iv);
        return cipher;
    }

    private static byte[] generateKey(byte[] salt) throws NoSuchAlgorithmException {
        // The salt bytes come first, then DECODEKEY in the platform-default encoding. MD5 always
        // returns 16 bytes, which selects AES-128.
        int keyLength = salt.length + DECODEKEY.getBytes().length;
        ByteBuffer keyBuffer = ByteBuffer.allocate(keyLength);
        keyBuffer.put(salt);
        keyBuffer.put(DECODEKEY.getBytes());
        MessageDigest md = MessageDigest.getInstance("MD5");
        return md.digest(keyBuffer.array());
    }
}
