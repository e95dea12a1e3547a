package de.telranix.pasw.tools.base64;

/**
 * Base64 with line breaks every 76 characters, as the callers expect (they turn the breaks into
 * spaces and back). Decoding ignores line breaks.
 */
public final class Base64 {

    public static String encodeBytes(byte[] bytes) {
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
    }

    public static byte[] decode(String base64) {
        return java.util.Base64.getMimeDecoder().decode(base64);
    }

    private Base64() {
    }
}
