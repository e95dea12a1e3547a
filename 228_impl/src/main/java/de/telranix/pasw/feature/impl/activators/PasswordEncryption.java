/*
 * Encrypts and decrypts strings with AES/CBC. The text form is six hex characters of random salt
 * followed by the hex cipher text. Both directions build the cipher through createCipher, which
 * MD5-hashes the salt's hex text plus a fixed constant into a 16-byte key. The IV is a fixed
 * zero-filled block, so the salt is the only per-message input, and decrypt reads it back from the
 * first six characters.
 */
package de.telranix.pasw.feature.impl.activators;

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

public class PasswordEncryption {

    private static final String DECODEKEY = "decodekey";
    private static final String CIPHERALG = "AES/CBC/PKCS5Padding";

    /**
     * Result is the 6 hex chars of the salt followed by the hex encoded cipher text.
     */
    public static String encrypt(String toEncrypt) throws GeneralSecurityException, IOException {

        
        byte[] toEncArray;
        // Null and empty input both encrypt an empty array, and PKCS5 padding still yields one
        // 16-byte block, so the result is 6 + 32 = 38 characters.
        if (toEncrypt == null || toEncrypt.isEmpty()) {
            toEncArray = new byte[]{};
        } else {
            toEncArray = toEncrypt.getBytes(Charset.forName("UTF-8"));
        }
        String saltString = generate3ByteSalt();
        Cipher cipher = createCipher(Cipher.ENCRYPT_MODE, saltString);

        // Each cipher byte becomes two hex characters. For example, a 3-byte plaintext pads to 16
        // bytes, giving 32 hex characters after the salt.
        CipherInputStream iStream = new CipherInputStream(new ByteArrayInputStream(toEncArray), cipher);
        StringBuilder resultBuilder = new StringBuilder(100);
        resultBuilder.append(saltString);

        boolean more = true;
        while (more) {
            int readed = iStream.read();
            if (readed >= 0) {
                // %02x on a Byte prints negative values in unsigned form (-1 gives ff), so every
                // byte yields exactly two characters.
                resultBuilder.append(String.format("%02x", (byte) (readed & 0xFF)));
            } else {
                more = false;
            }
        }

        return resultBuilder.toString();
    }

    /**
     * Returns the three random bytes as six hex characters, and it is that text, not the raw
     * bytes, that createCipher later hashes.
     */
    private static String generate3ByteSalt() throws NoSuchAlgorithmException {
        byte[] salt = new byte[3];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        StringBuilder sbuild = new StringBuilder(100);
        for (int i = 0; i < salt.length; i++) {
            sbuild.append(String.format("%02x", salt[i]));
        }
        return sbuild.toString();

    }

    public static String decrypt(String toDecrypt) throws GeneralSecurityException, IOException {

        // Null input throws NullPointerException and input shorter than six characters throws
        // StringIndexOutOfBoundsException. An odd trailing hex character is dropped by the
        // division below.
        String toDecodeString = toDecrypt.substring(6);
        byte[] toDecodeBuffer = new byte[toDecodeString.length() / 2];

        for (int i = 0; i < toDecodeBuffer.length; i++) {
            int index = i * 2;
            Integer intvalue = Integer.valueOf(toDecodeString.substring(index, index + 2), 16);
            toDecodeBuffer[i] = (byte) (intvalue & 0xFF);
        }

        String saltString = toDecrypt.substring(0, 6);
        Cipher cipher = createCipher(Cipher.DECRYPT_MODE, saltString);

        CipherInputStream iStream = new CipherInputStream(new ByteArrayInputStream(toDecodeBuffer), cipher);
        StringBuilder outBuilder = new StringBuilder(100);

        boolean more = true;
        while (more) {
            int readed = iStream.read();
            if (readed >= 0) {
                // The decrypted bytes are hex-encoded here and decoded back below, so
                // decodedBuffer ends up equal to the plaintext bytes that encrypt read.
                outBuilder.append(String.format("%02x", (byte) (readed & 0xFF)));
            } else {
                more = false;
            }
        }

        byte[] decodedBuffer = new byte[outBuilder.length() / 2];

        for (int i = 0; i < decodedBuffer.length; i++) {
            String valString = outBuilder.substring(i * 2, (i * 2) + 2);
            Integer intvalue = Integer.valueOf(valString, 16);
            decodedBuffer[i] = (byte) (intvalue & 0xFF);
        }

        String result = new String(decodedBuffer, Charset.forName("UTF-8"));
        return result;
    }

    private static Cipher createCipher(int mode, String saltString) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(CIPHERALG);
        byte[] key = generateKey(saltString.getBytes(Charset.forName("UTF-8")));
        SecretKeySpec ks = new SecretKeySpec(key, "AES");
        AlgorithmParameterSpec iv = new IvParameterSpec(new byte[16]);

        cipher.init(mode, ks, iv);
        return cipher;

    }

    private static byte[] generateKey(byte[] salt) throws NoSuchAlgorithmException {

        // The key input is the 6 salt bytes followed by the constant's bytes in the platform
        // default charset. MD5 turns this into 16 bytes, so SecretKeySpec gets an AES-128 key.
        int keyLength = salt.length + DECODEKEY.getBytes().length;
        ByteBuffer keyBuffer = ByteBuffer.allocate(keyLength);
        keyBuffer.put(salt);
        keyBuffer.put(DECODEKEY.getBytes());

        MessageDigest md = MessageDigest.getInstance("MD5");
        return md.digest(keyBuffer.array());
    }
}
