/*
 * Runs at module startup: loads the stored license into the shared LicenseManager, or creates and
 * stores a trial license when no license file is found, then logs the license details. Other I/O
 * failures are ignored and other exceptions are reported, so the logging reads whatever license
 * the manager holds afterwards.
 */
package de.telranix.pasw.license;

import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;

public class Installer extends ModuleInstall {

    /**
     * Called, whenever the application is starting. Should perform all
     * initialization necessary for the module.
     */
    @Override
    public void restored() {
        try {
            LicenseManager lManager = LicenseManager.getDefault();

            License license;
            // Only FileNotFoundException leads to the trial; any other IOException skips
            // setLicense and goes to the outer handler.
            try {
                license = lManager.tryLoadingLicense();
            } catch (FileNotFoundException fne) {
                // no license found, so a trial license is created
                license = createAndLoadTrial();
            }

            lManager.setLicense(license);

        } catch (IOException ex) {
            // I/O errors are silently ignored
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        // Runs even when loading failed, so it logs whatever license the manager already holds.
        License lic = LicenseManager.getDefault().getLicense();
        Logger logger = Logger.getLogger(Installer.class.getName());
        logger.info("License ID:" + lic.getLicenseId());
        logger.info("Licensee:" + lic.getLicensee());
        logger.info("Edition:" + lic.getEdition());
        logger.info("Instance-ID:" + lic.getSystemId());
        logger.info("Tags:" + StringUtils.join(lic.getTags(), ","));
        // The end date is treated as epoch milliseconds and printed in the default locale's date
        // style.
        Date expDate = new Date(lic.getEndDate());
        logger.info("End of upgrade perdiod:" + SimpleDateFormat.getDateInstance().format(expDate));

    }

    /**
     * Writes a temporary trial license file, stores it as the installed license, then reloads it
     * through the normal loading path.
     */
    private License createAndLoadTrial() throws IOException, NoSuchProviderException, InvalidKeyException, CertificateException, SignatureException, KeyStoreException, NoSuchAlgorithmException, InvalidLicenseException {
        LicenseManager lManager = LicenseManager.getDefault();

        File trialLicense = lManager.createTempTrialLicense();

        lManager.storeLicense(trialLicense);

        return lManager.tryLoadingLicense();
    }

}
