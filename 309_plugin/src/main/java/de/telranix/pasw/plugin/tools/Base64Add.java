package de.telranix.pasw.plugin.tools;

import de.telranix.pasw.tools.base64.Base64;

/**
 * En-/De-codiert Zeichenketten in Base64 und setzt dabei Zeilenumbrüche durch Space ersetzt.
 */
public class Base64Add {

    public static String toBase64(String string) {
        // Newlines become spaces so the encoded text is one line.
        return Base64.encodeBytes(string.getBytes()).replace("\n", " ");
    }

    public static String fromBase64(String string) {
        final byte[] bytes = Base64.decode(string.replace(" ", "\n"));
        // Uses the platform default charset, as toBase64 does.
        return new String(bytes);
    }

}
