/*
 * Defines what the HTTP layer needs from an encryption strategy: credentials for login and
 * wrappers that transform request and response streams.
 */
package de.telranix.pasw.device.jasic.http.encryption;

import de.telranix.pasw.device.jasic.http.logging.HttpLogger;

import java.io.IOException;
import java.io.InputStream;

public interface IHttpEncryption {
    String getUserName();
    String getPassWord(String challengeString) throws IOException;
    /**
     * Implementations may return the given stream itself when no transformation applies.
     */
    InputStream decryptStream(final InputStream inputStream, final HttpLogger logger) throws IOException;
    InputStream encryptStream(final InputStream inputStream, final HttpLogger logger) throws IOException;
}
