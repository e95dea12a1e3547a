package de.telranix.pasw.device.opcua.connection;

import com.prosysopc.ua.stack.cert.CertificateCheck;
import com.prosysopc.ua.stack.cert.DefaultCertificateValidatorListener;
import com.prosysopc.ua.stack.cert.ValidationResult;
import com.prosysopc.ua.stack.core.ApplicationDescription;
import com.prosysopc.ua.stack.transport.security.Cert;
import com.prosysopc.ua.stack.utils.CertificateUtils;

import de.telranix.pasw.device.opcua.application.cert.OpcTestConnectionResultWithCertValidation;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.EnumSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records the outcome of one server certificate validation into a caller-supplied result builder.
 * For each of Signature, Validity and Uri it stores a readable message ("OK" or an error text) and
 * a boolean state. It also notes whether SelfSigned passed and stores the full certificate text.
 * The certificate is accepted only when all three required checks passed, and every onValidate
 * call overwrites the builder's earlier entries.
 */
public class OpcCertificateValidationListener	implements DefaultCertificateValidatorListener
{
	/**
	 * Acceptance requires every check in this set to be in passedChecks; SelfSigned is reported
	 * but never required.
	 */
	public static EnumSet<	CertificateCheck> CERTIFICATE_CHEKS =
		EnumSet.of( CertificateCheck.Validity, CertificateCheck.Signature, CertificateCheck.Uri );

	private static final Logger LOGGER = Logger.getLogger(OpcCertificateValidationListener.class.getName());
	/**
	 * The builder belongs to the caller, and this listener only writes into it.
	 */
	private OpcTestConnectionResultWithCertValidation.Builder certConnectionResult;

	public OpcCertificateValidationListener(final OpcTestConnectionResultWithCertValidation.Builder certConnectionResult) {
		this.certConnectionResult = certConnectionResult;
	}

	@Override
	public ValidationResult onValidate(	final Cert certificate,	final ApplicationDescription applicationDescription,	final EnumSet<CertificateCheck> passedChecks)
	{
		final X509Certificate certificateX509 = certificate.getCertificate();

		if ( !passedChecks.contains(	CertificateCheck.Signature) ) {
			certConnectionResult.certificateCheckSignature("The Certificate is NOT SIGNED BY A TRUSTED SIGNER!");
			certConnectionResult.certificateCheckSignatureState(false);
		} else {
			certConnectionResult.certificateCheckSignature("OK");
			certConnectionResult.certificateCheckSignatureState(true);
		}

		if ( !passedChecks.contains(	CertificateCheck.Validity) ) {
			final Date today = new Date();
			// isYoung is true when notBefore lies after now; isOld is true when notAfter lies
			// before now.
			final boolean isYoung = certificateX509.getNotBefore()
				.compareTo(today) > 0;
			final boolean isOld = certificateX509.getNotAfter()
				.compareTo(today) < 0;
			// isOld wins if both are true. A certificate expired yesterday gets "(anymore)", one
			// starting tomorrow gets "(yet)", and a date-valid one failing for another reason gets
			// an empty suffix.
			final String oldOrYoung = isOld ? "(anymore)" : (isYoung ? "(yet)" : "");

			certConnectionResult.certificateCheckValidity("The Certificate time interval IS NOT VALID " + oldOrYoung + "!");
			certConnectionResult.certificateCheckValidityState(false);
		} else {
			certConnectionResult.certificateCheckValidity("OK");
			certConnectionResult.certificateCheckValidityState(true);
		}

		if ( !passedChecks.contains(	CertificateCheck.Uri) ) {
			// The text block ends with a newline, so the certificate URI line appended below
			// starts on its own line.
			String uriValidationError =
				"""
				The Certificate URI DOES NOT MATCH the ApplicationDescription URI!
				ApplicationURI in ApplicationDescription = %s
				""".formatted( applicationDescription.getApplicationUri() );

			try {
				uriValidationError += "ApplicationURI in Certificate = %s\n".formatted( CertificateUtils.getApplicationUriOfCertificate(certificate) );
			} catch (final CertificateParsingException e)	{
				uriValidationError += "ApplicationURI in Certificate is INVALID\n";
				LOGGER.log(Level.WARNING, e,	() -> "Error while parsing the ApplicationURI from the Certificate");
			}

			certConnectionResult.certificateCheckUri(uriValidationError);
			certConnectionResult.certificateCheckUriState(false);
		}	else {
			certConnectionResult.certificateCheckUri("OK");
			certConnectionResult.certificateCheckUriState(true);
		}

		//Self Signed:
		if ( passedChecks.contains(	CertificateCheck.SelfSigned) ) {
			certConnectionResult.certificateCheckSelfSigned("Yes");
		} else {
			certConnectionResult.certificateCheckSelfSigned("No");
		}

		// The certificate's full toString text is stored whether or not it is accepted.
		certConnectionResult.certDetails(certificateX509.toString());

		// For example, passedChecks of {Validity, Signature, SelfSigned} lacks Uri, so isAccepted
		// is false and the result is Reject.
		if ( passedChecks.containsAll(	CERTIFICATE_CHEKS) ) {
			certConnectionResult.isAccepted(true);
			return ValidationResult.AcceptPermanently;
		} else {
			certConnectionResult.isAccepted(false);
			LOGGER.log(Level.WARNING,	() -> "Certificate validation failed and is rejected! Not all of Validity, Signature, Uri");
			return ValidationResult.Reject;
		}

	}
}
