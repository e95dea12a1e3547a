package de.telranix.pasw.license.ui.desktop.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.impl.base.LicenseManager;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Shows the license import dialog and imports the chosen license file. Only a valid license is
 * stored and becomes the license of the {@link LicenseManager}; an invalid one is refused with its
 * validation messages.
 */
public class ImportLicenseDisplayer {

    /**
     * Shows the dialog; on OK the chosen file is imported and the result is reported.
     */
    public void showDialog() {
        final ImportLicensePanel panel = new ImportLicensePanel();
        final DialogDescriptor dialogDescriptor = new DialogDescriptor(panel, Bundle.ImportLicense_Title());
        if (DialogDisplayer.getDefault().notify(dialogDescriptor) != DialogDescriptor.OK_OPTION) {
            return;
        }
        final File file = panel.getLicenseFile();
        if (file == null) {
            return;
        }
        NotifyDescriptor result;
        try {
            final ILicense license = importLicense(file);
            if (license.isValid()) {
                result = new NotifyDescriptor.Message(Bundle.ImportLicense_Success(), NotifyDescriptor.INFORMATION_MESSAGE);
            } else {
                result = new NotifyDescriptor.Message(getInvalidMessage(license), NotifyDescriptor.ERROR_MESSAGE);
            }
        } catch (InvalidLicenseException | IOException | RuntimeException ex) {
            // a failure of the signature check (e.g. no certificate to check it with) refuses the
            // license as well
            Logger.getLogger(ImportLicenseDisplayer.class.getName()).log(Level.WARNING, "Importing the license failed", ex);
            result = new NotifyDescriptor.Message(Bundle.ImportLicense_Error(file, ex.getLocalizedMessage()), NotifyDescriptor.ERROR_MESSAGE);
        }
        DialogDisplayer.getDefault().notify(result);
    }

    /**
     * Loads the license file. A valid license is stored (program directory, else user directory)
     * and set as the current license; an invalid one changes nothing.
     *
     * @param file the license file
     * @return the license read from the file
     * @throws InvalidLicenseException if the file cannot be read as license
     * @throws IOException if storing the valid license fails
     */
    ILicense importLicense(File file) throws InvalidLicenseException, IOException {
        final ILicenseManager manager = LicenseManager.getDefault();
        final ILicense license = manager.loadLicense(file);
        if (license.isValid()) {
            manager.storeLicense(file);
            manager.setLicense(license);
        }
        return license;
    }

    /**
     * One headline, then one line for each validation message.
     */
    static String getInvalidMessage(ILicense license) {
        final StringBuilder sb = new StringBuilder(Bundle.ImportLicense_Invalid());
        for (IValidationMessage message : license.getValidationResult().getMessages()) {
            sb.append("\n - ").append(message.getMessage());
        }
        return sb.toString();
    }
}
