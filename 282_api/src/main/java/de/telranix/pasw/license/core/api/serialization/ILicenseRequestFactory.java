/*
 * Builds a LicenseRequest from content, either as an object or directly as a serialized string.
 */
package de.telranix.pasw.license.core.api.serialization;

import de.telranix.license.model.LicenseRequest;

public interface ILicenseRequestFactory {

    public LicenseRequest create(String content);

    public String createSerialized(String content);
}
