/*
 * Declares how to obtain an ILicense, either from a check ID string or from a file.
 */
package de.telranix.pasw.license.core.api;

import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;

import java.io.File;

public interface ILicenseFactory {

    public ILicense get(String checkID);

    /**
     * Only this file variant declares InvalidLicenseException.
     */
    public ILicense get(File checkIDFile) throws InvalidLicenseException;
}
