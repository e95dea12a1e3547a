package de.telranix.pasw.topology.project.v1importer;

import de.telranix.pasw.tools.base64.Base64;

import java.nio.charset.Charset;

/**
 * Additional methods for Base64 handling
 */
public final class Base64Add {

    /**
     * hide me
     */
    private Base64Add() {
    }

    /**
     * @param mString on the string passed
     * @return a base64 string representation
     */
    public static String toBase64(String mString) {
        // The text is encoded as UTF-8 bytes first, so fromBase64 must decode with the same
        // charset to give back the same text.
        return Base64.encodeBytes(mString.getBytes(Charset.forName("UTF-8")));
    }

    /**
     *
     * @param base64String an base64 encoded string
     * @return a string in utf8
     */
    public static String fromBase64(String base64String) {
        byte[] decBytes = Base64.decode(base64String);
        return new String(decBytes, Charset.forName("UTF-8"));
    }
}
