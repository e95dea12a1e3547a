// Stand-in for com.prosysopc.ua.stack.cert.CertificateValidator of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;

/**
 * Validates the certificate of the server a client connects to.
 */
public interface CertificateValidator {

    /**
     * @param applicationDescription the server's description (its application URI)
     * @return a good status if the certificate is accepted, a bad one if not
     */
    StatusCode validateCertificate(ApplicationDescription applicationDescription, Cert certificate);
}
