package de.telranix.pasw.device.umgupgrade.upgrade.parser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksums of image data as hex strings, used by the image parsers to check the checksum
 * that closes an image file.
 */
public final class MD5Hex {

    private MD5Hex() {
    }

    /**
     * MD5 of {@code length} bytes of {@code data} from {@code offset}, as lower-case hex (32
     * characters).
     */
    public static String get(final byte[] data, final int offset, final int length) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data, offset, length);
            return toHex(digest.digest());
        } catch (final NoSuchAlgorithmException ex) {
            // Every Java platform has to provide MD5.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Two lower-case hex digits per byte, so 0x0F gives "0f".
     */
    public static String toHex(final byte[] bytes) {
        final StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            buf.append(String.format("%02x", 0xff & b));
        }
        return buf.toString();
    }
}
