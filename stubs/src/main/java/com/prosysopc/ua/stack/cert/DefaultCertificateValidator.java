// Stand-in for com.prosysopc.ua.stack.cert.DefaultCertificateValidator of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

import com.prosysopc.ua.stack.builtintypes.StatusCode;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;
import com.prosysopc.ua.stack.utils.CertificateUtils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Validates server certificates against the trusted certificates of a directory store. It checks
 * Validity, Signature (trusted) and Uri, and reports SelfSigned; the listener, if set, decides,
 * else a certificate passing Validity, Signature and Uri is accepted once. A certificate accepted
 * permanently is added to the trusted ones, a rejected one to the rejected ones.
 * The stand-in checks no revocation lists, so the ignored checks about them are only held.
 */
public class DefaultCertificateValidator implements CertificateValidator {

    /** Bad_SecurityChecksFailed. */
    private static final long BAD_SECURITY_CHECKS_FAILED = 0x80130000L;
    private static final Logger LOGGER = Logger.getLogger(DefaultCertificateValidator.class.getName());

    /**
     * Checks that may be skipped.
     */
    public enum IgnoredChecks {
        IGNORE_CA_MISSING_CRL
    }

    private final PkiDirectoryCertificateStore m_Store;
    private final Set<IgnoredChecks> m_IgnoredChecks = EnumSet.noneOf(IgnoredChecks.class);
    private volatile DefaultCertificateValidatorListener m_Listener;

    public DefaultCertificateValidator(PkiDirectoryCertificateStore store) {
        m_Store = store;
    }

    /**
     * @return the checks to skip; the set may be changed
     */
    public Set<IgnoredChecks> getIgnoredChecks() {
        return m_IgnoredChecks;
    }

    public void setValidationListener(DefaultCertificateValidatorListener listener) {
        m_Listener = listener;
    }

    @Override
    public StatusCode validateCertificate(ApplicationDescription applicationDescription, Cert certificate) {
        EnumSet<CertificateCheck> passed = passedChecks(applicationDescription, certificate.getCertificate());
        DefaultCertificateValidatorListener listener = m_Listener;
        ValidationResult result;
        if (listener != null) {
            result = listener.onValidate(certificate, applicationDescription, passed);
        } else {
            result = passed.containsAll(EnumSet.of(CertificateCheck.Validity, CertificateCheck.Signature, CertificateCheck.Uri))
                ? ValidationResult.AcceptOnce : ValidationResult.Reject;
        }
        try {
            if (result == ValidationResult.AcceptPermanently) {
                m_Store.addTrustedCertificate(certificate);
            } else if (result == ValidationResult.Reject) {
                m_Store.addRejectedCertificate(certificate);
            }
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Could not store certificate " + certificate, e);
        }
        return result == ValidationResult.Reject ? StatusCode.valueOf(BAD_SECURITY_CHECKS_FAILED) : StatusCode.GOOD;
    }

    private EnumSet<CertificateCheck> passedChecks(ApplicationDescription applicationDescription, X509Certificate certificate) {
        EnumSet<CertificateCheck> passed = EnumSet.noneOf(CertificateCheck.class);
        try {
            certificate.checkValidity();
            passed.add(CertificateCheck.Validity);
        } catch (CertificateException e) {
            LOGGER.log(Level.FINE, "Certificate not valid now", e);
        }
        if (isSignedBy(certificate, certificate)) {
            passed.add(CertificateCheck.SelfSigned);
        }
        for (X509Certificate trusted : m_Store.getTrustedCertificates()) {
            if (trusted.equals(certificate) || isSignedBy(certificate, trusted)) {
                passed.add(CertificateCheck.Signature);
                break;
            }
        }
        try {
            String uri = CertificateUtils.getApplicationUriOfCertificate(certificate);
            if (uri != null && applicationDescription != null && uri.equals(applicationDescription.getApplicationUri())) {
                passed.add(CertificateCheck.Uri);
            }
        } catch (CertificateParsingException e) {
            LOGGER.log(Level.FINE, "No application URI in certificate", e);
        }
        return passed;
    }

    private static boolean isSignedBy(X509Certificate certificate, X509Certificate issuer) {
        if (!certificate.getIssuerX500Principal().equals(issuer.getSubjectX500Principal())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
