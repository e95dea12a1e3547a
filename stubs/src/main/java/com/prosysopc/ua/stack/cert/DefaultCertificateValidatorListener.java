// Stand-in for com.prosysopc.ua.stack.cert.DefaultCertificateValidatorListener of the Prosys OPC UA SDK (vendor jar, not on Maven Central).
package com.prosysopc.ua.stack.cert;

import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;

import java.util.EnumSet;

/**
 * Decides on a certificate once the validator has made its checks.
 */
public interface DefaultCertificateValidatorListener {

    ValidationResult onValidate(Cert certificate, ApplicationDescription applicationDescription, EnumSet<CertificateCheck> passedChecks);
}
