package de.telranix.pasw.programming.tools;

import de.telranix.pasw.tools.base64.Base64;

import java.nio.charset.Charset;

/**
 * A utility class for handling Base64 encoding and decoding with additional functionality.
 *
 * This class provides utilities to handle string manipulation when encoding and decoding
 * messages in Base64.
 */
public final class Base64Add {
    
    /**
     * Returns the encoded message in base64.
     *
     * @param text the text which needs to be converted to be Base64 encoded
     * @return The text which is encoded in base64
     */
    public static String toBase64(final String text) {
        String encString = Base64.encodeBytes(text.getBytes(Charset.forName("UTF-8")));
        // Line breaks in the encoded output become spaces, so the result stays on one line;
        // fromBase64 reverses this.
        encString = encString.replace("\n", " ");
        return encString;
    }
    
    /**
     * returns the decoded messages in String
     *
     * @param encoded the String which has to been decoded
     * @return the decoded String
     */
    public static String fromBase64(final String encoded)  {
        // Restores the line breaks toBase64 replaced, so input is expected in that form; every
        // space becomes a newline.
        String withNewlines = encoded.replace(" ", "\n");
        byte[] decBytes = Base64.decode(withNewlines);
        return new String(decBytes, Charset.forName("UTF-8"));
    }
}
