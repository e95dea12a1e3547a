/*
 * Picks the encryption strategy from the runtime type of the connection: secure connections get
 * AES handling, and all others get pass-through handling.
 */
package de.telranix.pasw.device.jasic.http.encryption;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTP;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeHTTPSecure;

public final class EncryptionFactory {

    private EncryptionFactory() {

    }

    public static IHttpEncryption getSecurity(final IConnectionTypeHTTP connType) {
        return connType instanceof IConnectionTypeHTTPSecure
                ? new AESEncryption((IConnectionTypeHTTPSecure) connType)
                : new NullEncryption();
    }
}
