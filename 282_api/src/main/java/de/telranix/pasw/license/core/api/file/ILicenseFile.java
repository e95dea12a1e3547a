package de.telranix.pasw.license.core.api.file;

import de.telranix.pasw.license.core.api.exception.SignatureVerificationException;

/**
 * a business logic object representing a license file
 * 
 */
public interface ILicenseFile {

    /**
     * Verifies the signature of the license file. The signature corresponds to
     * the xml file.
     *
     * @return true if signature matching file content
     */
    public boolean verifySignature() throws SignatureVerificationException;

    /**
     * gets the signature from license file
     *
     * @return the signature or null if no signature present
     */
    public String getSignature();

    /**
     * Gets the content of the file
     *
     * @return the xml file or null if no xml file present
     */
    public String getContent();

}
