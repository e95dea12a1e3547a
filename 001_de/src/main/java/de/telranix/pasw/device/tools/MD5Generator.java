/*
 * Collects strings into one MD5 digest and reads it back as raw bytes or as lowercase hex. Each
 * read finishes the hash and resets the digest, so input added afterwards starts a new hash.
 */
package de.telranix.pasw.device.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 *         Hilfsklasse zum Erzeugen einer MD5
 */
public class MD5Generator {
    private final MessageDigest m_Digest;

    public MD5Generator() throws NoSuchAlgorithmException {
        m_Digest = MessageDigest.getInstance("MD5");

        m_Digest.reset();
    }

    public void update(String input) {
        // The string is encoded with the platform default charset before it is hashed.
        m_Digest.update(input.getBytes());
    }

    public byte[] getDigest() {
        return m_Digest.digest();
    }
         public String getHexString() {
              StringBuilder buf = new StringBuilder(32);
              byte[] digest = m_Digest.digest();
              for (int i = 0; i < digest.length; i++) {
                  // Masking turns a signed byte such as -1 into 255, which prints as ff. The %02x
                  // format pads 10 to 0a, so 16 bytes give exactly 32 characters.
                  buf.append(String.format("%02x", 0xff & digest[i]));
              }
              return buf.toString();
          }
}
