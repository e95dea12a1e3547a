// Stand-in for com.prosysopc.ua.stack.transport.security.Cert of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport.security;

import java.security.cert.X509Certificate;

/**
 * An X.509 application instance certificate.
 */
public class Cert {

    private final X509Certificate m_Certificate;

    public Cert(X509Certificate certificate) {
        m_Certificate = certificate;
    }

    public X509Certificate getCertificate() {
        return m_Certificate;
    }

    @Override
    public String toString() {
        return m_Certificate.getSubjectX500Principal().getName();
    }
}
