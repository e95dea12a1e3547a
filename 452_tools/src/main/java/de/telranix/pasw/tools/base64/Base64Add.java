/*
 * Converts strings to and from single-line Base64 text of their UTF-8 bytes.
 */
package de.telranix.pasw.tools.base64;

import java.nio.charset.Charset;

public final class Base64Add {
    public static String toBase64(String mString) {
        String encString = Base64.encodeBytes(mString.getBytes(Charset.forName("UTF-8")));
        // Newlines in the encoded text become spaces; fromBase64 turns spaces back into newlines
        // before decoding.
        encString = encString.replace("\n", " ");
        return encString;
    }

    public static String fromBase64(String base64String) {
        String withNewlines = base64String.replace(" ", "\n");
        byte[] decBytes = Base64.decode(withNewlines);
        return new String(decBytes, Charset.forName("UTF-8"));
    }
}
