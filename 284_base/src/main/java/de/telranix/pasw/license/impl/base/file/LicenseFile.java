package de.telranix.pasw.license.impl.base.file;

import de.telranix.pasw.license.core.api.exception.SignatureVerificationException;
import de.telranix.pasw.license.core.api.file.ILicenseFile;
import de.telranix.pasw.license.core.api.signature.ISignatureVerifier;
import de.telranix.pasw.license.impl.base.signature.SignatureVerifierFactory;

/**
 * This class represents a license file.
 */
public class LicenseFile implements ILicenseFile {

	private final String m_Content;
	private final String m_Signature;
        private final ISignatureVerifier m_Verifier;

	/**
	 * Package-private: instances come from LicenseFileManager.create. The verifier is created here
	 * from both strings, so a failure in SignatureVerifierFactory surfaces at construction, not in
	 * verifySignature.
	 */
	LicenseFile(String message, String signature) {
		m_Content = message;
		m_Signature = signature;
                m_Verifier = SignatureVerifierFactory.getDefault().create( m_Content, m_Signature );
	}

	/**
	 * Gets the license file content, i.e. the license XML. Canonical line breaks.
	 * 
	 * @return Content of the license file.
	 */
	@Override
	public String getContent() {
		return m_Content;
	}

	/**
	 * Gives the signature as Base64.
	 * 
	 * @return Signature of content.
	 */
	@Override
	public String getSignature() {
		return m_Signature;
	}

	/**
	 * Checks whether the signature is correct for the content.
	 * 
	 * @return True, if everything is ok, else false.
	 * @exception SignatureVerificationException
	 *                If something is wrong with cryptography.
	 */
	@Override
	public boolean verifySignature() throws SignatureVerificationException {
		// Delegates to the verifier bound at construction, so the result depends only on the two
		// strings passed then.
		return m_Verifier.verify();
	}

}
