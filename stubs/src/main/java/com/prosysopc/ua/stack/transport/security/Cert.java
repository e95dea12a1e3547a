// Stand-in for com.prosysopc.ua.stack.transport.security.Cert of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.transport.security;

import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.common.ServiceResultException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * An X.509 application instance certificate.
 */
public class Cert {

    /** The status code Bad_CertificateInvalid. */
    private static final long BAD_CERTIFICATE_INVALID = 0x80120000L;

    private final X509Certificate m_Certificate;

    public Cert(X509Certificate certificate) {
        m_Certificate = certificate;
    }

    /**
     * Parses a DER (or PEM) encoded X.509 certificate.
     *
     * @throws ServiceResultException (Bad_CertificateInvalid) if the bytes hold no certificate
     */
    public Cert(byte[] encodedCertificate) throws ServiceResultException {
        try {
            m_Certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encodedCertificate));
        } catch (CertificateException e) {
            throw new ServiceResultException(StatusCode.valueOf(BAD_CERTIFICATE_INVALID), "Invalid certificate: " + e.getMessage());
        }
    }

    /**
     * Writes the certificate DER encoded to the file.
     */
    public void save(File file) throws IOException {
        try {
            Files.write(file.toPath(), m_Certificate.getEncoded());
        } catch (CertificateEncodingException e) {
            throw new IOException(e);
        }
    }

    public X509Certificate getCertificate() {
        return m_Certificate;
    }

    @Override
    public String toString() {
        return m_Certificate.getSubjectX500Principal().getName();
    }
}
