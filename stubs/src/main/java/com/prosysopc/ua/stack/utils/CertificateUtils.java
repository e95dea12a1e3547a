// Stand-in for com.prosysopc.ua.stack.utils.CertificateUtils of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.utils;

import com.prosysopc.ua.stack.transport.security.Cert;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

/**
 * Helpers for application instance certificates.
 */
public final class CertificateUtils {

    /** The uniformResourceIdentifier entry of a subject alternative name. */
    private static final int SAN_URI = 6;

    private CertificateUtils() {
    }

    /**
     * @return the application URI (the URI of the subject alternative names), or null
     */
    public static String getApplicationUriOfCertificate(Cert certificate) throws CertificateParsingException {
        return getApplicationUriOfCertificate(certificate.getCertificate());
    }

    /**
     * @return the application URI (the URI of the subject alternative names), or null
     */
    public static String getApplicationUriOfCertificate(X509Certificate certificate) throws CertificateParsingException {
        Collection<List<?>> names = certificate.getSubjectAlternativeNames();
        if (names != null) {
            for (List<?> name : names) {
                if (name.size() >= 2 && Integer.valueOf(SAN_URI).equals(name.get(0))) {
                    return (String) name.get(1);
                }
            }
        }
        return null;
    }
}
