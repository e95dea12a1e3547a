/*
 * Pass-through strategy for non-secure connections: it returns fixed default credentials, ignores
 * the challenge, and hands streams back unchanged without using the logger.
 */
package de.telranix.pasw.device.jasic.http.encryption;

import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.InputStream;

public class NullEncryption implements IHttpEncryption {

    private final static String DEFAULT_USER = "admin";
    private final static String DEFAULT_PASSWORD = "Telranix";

    @Override
    public String getUserName() {
        return DEFAULT_USER;
    }

    @Override
    public String getPassWord(final String challengeHex) {
        return DEFAULT_PASSWORD;
    }

    @Override
    public InputStream decryptStream(final InputStream inputStream, final HttpLogger logger) {
        return inputStream;
    }

    @Override
    public InputStream encryptStream(final InputStream inputStream, HttpLogger logger) {
        return inputStream;
    }
}
