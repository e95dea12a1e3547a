package de.telranix.pasw.license.core.api;

import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

/**
 * Every class/module that wants to (check)access license information, has to obtain this singleton
 * from openide's lookup facility.
 * The singleton "holds" the current license, for more information about which license information exists,
 * refer to {@link ILicense}
 */
public interface ILicenseManager {

    void init();

    ILicense getLicense();

    void setLicense(ILicense license);

    ILicense loadLicense(File licenseFile) throws InvalidLicenseException;

    void storeLicense(File licenseFile) throws IOException;

    /**
     * Takes no file, unlike loadLicense; failures surface as InvalidLicenseException or one of its
     * subclasses.
     */
    ILicense tryLoadingLicense() throws InvalidLicenseException;

    /**
     * Named overloads follow the java.beans pattern: a listener added with a name should be
     * removed with the same name.
     */
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
    
    void createAndSaveRequestFile(File targetDirectory, String source) throws IOException;

    String createLicenseRequest(String systemID);

    String getLicenseFileExtension();

    String getRequestFileExtension();
}
