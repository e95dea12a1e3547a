package de.telranix.pasw.license.core.api.file;

import java.io.File;
import java.io.IOException;

public interface ILicenseFileManager {

    /**
     * creates a license file object from the given content
     *
     * @param content the content of the license file
     * @return the license file
     */
    public ILicenseFile create(String content);

    /**
     * Declares IOException, so creating the temporary file can fail and callers must handle it.
     */
    public File createTempBasicLicense() throws IOException;

    public String getLicenseFileExtension();

    public File getLicenseFile(File file);

}
