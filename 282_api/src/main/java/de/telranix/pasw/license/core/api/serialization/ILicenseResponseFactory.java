package de.telranix.pasw.license.core.api.serialization;

import de.telranix.license.model.LicenseResponse;
import de.telranix.pasw.license.core.api.exception.LicenseXMLInvalidException;

/**
 * PaSW specific abstraction of the LicenseResponseFactory from licensecommons
 */
public interface ILicenseResponseFactory {

    /**
     * creates a license response from the given xml
     *
     * @throws LicenseXMLInvalidException if the xml is invalid
     */
    public LicenseResponse create(String xml) throws LicenseXMLInvalidException;
    
}
