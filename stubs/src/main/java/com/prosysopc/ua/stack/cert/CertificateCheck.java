// Stand-in for com.prosysopc.ua.stack.cert.CertificateCheck of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

/**
 * The checks a certificate validator makes on a server certificate.
 */
public enum CertificateCheck {
    /** The certificate is valid now (not before its start, not after its end). */
    Validity,
    /** The certificate is trusted: in the trust list or signed by a certificate there. */
    Signature,
    /** The application URI in the certificate is the one the server describes itself with. */
    Uri,
    /** The certificate is signed by its own key (reported only; not needed for trust). */
    SelfSigned
}
