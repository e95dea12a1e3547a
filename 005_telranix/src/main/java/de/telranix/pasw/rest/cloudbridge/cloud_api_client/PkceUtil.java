package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

import de.telranix.servicecontainer.api.util.UnexpectedJavaBehaviorException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Helpers for creating PKCE code verifiers and code challenges.
 */
public final class PkceUtil
{
    // don't instantiate the class
    private PkceUtil()
    {
    }

    /**
     * <p>
     * Returns a random code verifier string of 64 characters, consisting of A-Z, a-z, 0-9,
     * hyphen and underscore.
     * </p>
     *
     * @return a code verifier.
     */
    public static String createCodeVerifier()
    {
        // Each value from nextInt(64) maps to exactly one of 64 symbols, so every character is
        // uniformly chosen and the 64-character verifier carries 384 random bits.
        SecureRandom sr = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // pick a random number between 0 and 63 and map it to one of
        // A-Z, a-z, 0-9, '-' or '_'
        while (sb.length() < 64) {
            int rand = sr.nextInt(64);
            if (rand < 26) {
                sb.append((char) ('A' + rand)); // offset for A-Z
            } else if (rand < 52) {
                sb.append((char) ('a' + (rand - 26))); // offset for a-z
            } else if (rand < 62) {
                sb.append((char) ('0' + (rand - 52))); // offset for 0-9
            } else {
                // 62 maps to '-' and 63 to '_'.
                sb.append(rand == 62 ? '-' : '_');
            } // - or _
        }
        return sb.toString();
    }

    /**
     * SHA-256 is required on every Java platform, so a missing algorithm is reported as unexpected
     * Java behavior, not as a checked error.
     */
    private static byte[] sha256(byte[] toHash)
    {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
            return md.digest(toHash);
        } catch (NoSuchAlgorithmException e) {
            throw new UnexpectedJavaBehaviorException("SHA256 MessageDigest algorithm not available", e);
        }
    }

    /**
     * <p>
     * Returns a challenge for a given verifier with the method S256,
     * which means the verifier is hashed using SHA256 and then encoded as URL-safe BASE64 without padding.
     * </p>
     *
     * @param codeVerifier The code verifier to respond to as challenge.
     * @return a code challenge.
     */
    public static String createCodeChallenge(String codeVerifier)
    {
        // US_ASCII is enough because verifiers from createCodeVerifier contain only ASCII
        // characters.
        byte[] codeVerifierBytes = codeVerifier.getBytes(StandardCharsets.US_ASCII);
        byte[] hash = sha256(codeVerifierBytes);
        // The 32-byte digest always encodes to 43 characters without '=' padding.
        byte[] base64EncodedHash = Base64.getUrlEncoder().withoutPadding().encode(hash);
        return new String(base64EncodedHash, StandardCharsets.US_ASCII);
    }
}
