/*
 * Keeps the single current License for the application and notifies listeners when it changes.
 * Loading looks for the fixed license file first under the program root and then under the user
 * root, reads it as UTF-8 text and hands that text to License; storing copies a chosen file to the
 * same two places in the same order. It also produces a temporary trial license file and writes
 * license request files. The current license starts as a default License, or null if creating it
 * fails, and then changes only through setLicense.
 */
package de.telranix.pasw.license;

import com.google.common.io.Files;

import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public final class LicenseManager {

    public static final String PROPERTY_LICENSE = "LicenseManager.License";
    /**
     * Eagerly created instance returned by getDefault.
     */
    private static final LicenseManager MANAGER = new LicenseManager();
    /**
     * Current license; null when default construction failed and setLicense has not been called
     * yet.
     */
    private transient License m_License = null;

    private final transient PropertyChangeSupport m_ChangeSupport;

    /**
     * A failure to create the default License is ignored, leaving the field null.
     */
    private LicenseManager() {
        m_ChangeSupport = new PropertyChangeSupport(this);
        try {
            m_License = new License();
        } catch (Exception ex) {
        }
    }

    public static LicenseManager getDefault() {
        return MANAGER;
    }

    /**
     * Only FileNotFoundException triggers the fallback to the user root; any other failure while
     * reading or building the program-root license goes to the caller. Does not call setLicense,
     * so callers decide whether to install the result.
     */
    public License tryLoadingLicense() throws InvalidKeyException, KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException, SignatureException, NoSuchProviderException, InvalidLicenseException {
        try {
            return loadProgramLicense();
        } catch (FileNotFoundException fne) {
            // noch keine Programm-Lizenz, dann probieren wir es mal mit der Poweruser-Lizenz
            return loadUserLicense();
        }
    }

    private License loadProgramLicense() throws SignatureException, IOException, CertificateException, NoSuchProviderException, KeyStoreException, InvalidKeyException, NoSuchAlgorithmException, InvalidLicenseException {
        final File pDir = LicenseHelper.getProgramDir();

        return loadLicenseFromDir(pDir);
    }

    private License loadUserLicense() throws SignatureException, IOException, CertificateException, NoSuchProviderException, KeyStoreException, InvalidKeyException, NoSuchAlgorithmException, InvalidLicenseException {
        final File pDir = LicenseHelper.getUserDir();

        return loadLicenseFromDir(pDir);
    }

    private License loadLicenseFromDir(File pDir) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeyException, IOException, KeyStoreException, CertificateException, SignatureException, InvalidLicenseException {
        final File lFile = LicenseHelper.getLicenseFile(pDir);
        final LicenseManager lManager = LicenseManager.getDefault();

        return lManager.loadLicense(lFile);
    }

    /**
     * Each line is appended with '\n', so CRLF files arrive with plain newlines and non-empty text
     * always ends in a newline; an empty file gives "".
     */
    public License loadLicense(final File licFile) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, InvalidKeyException, NoSuchProviderException, SignatureException, InvalidLicenseException {
        final StringBuilder licenseBuilder = new StringBuilder(250);

        // Opened before the try so a missing file throws FileNotFoundException right here, which
        // tryLoadingLicense relies on for its fallback.
        final FileInputStream inStream = new FileInputStream(licFile);

        try {
            final Charset cSet = Charset.forName("utf-8");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, cSet));

            String line;

            while ((line = reader.readLine()) != null) {
                licenseBuilder.append(line);
                licenseBuilder.append('\n');
            }
        } finally {
            // Closing the underlying stream in finally releases the file even when reading fails.
            inStream.close();
        }

        final License result = new License(licenseBuilder.toString());

        return result;
    }

    /**
     * License.createTrial fills the new temporary file; the caller owns it and is responsible for
     * deleting it.
     */
    public File createTempTrialLicense() throws IOException {
        final File result = File.createTempFile("triallic", LicenseHelper.getLicenseFileExtension());

        License.createTrial(result);

        return result;
    }

    public void setLicense(final License lic) {
        final License oldLicense = m_License;

        m_License = lic;

        // PropertyChangeSupport sends no event when old and new values are equal and non-null.
        m_ChangeSupport.firePropertyChange(PROPERTY_LICENSE, oldLicense, m_License);
    }

    /**
     * Any IOException writing into the program root, for example missing write permission, sends
     * the copy to the user root instead; a failure there goes to the caller.
     */
    public void storeLicense(final File srcFile) throws IOException {
        try {
            saveToProgramDir(srcFile);
        } catch (IOException ioe) {
            saveToUserDir(srcFile);
        }
    }

    /**
     * Creates a license request and writes it to the given file.
     * @param destFile
     * @param customText
     * @throws IOException
     */
    public void saveRequestFile(final File destFile, String customText) throws IOException {
        final String licenseRequest = License.createLicenseRequest(customText);

        // Replaces any existing content of destFile.
        FileUtils.write(destFile, licenseRequest, "utf-8");

    }

    private void saveToProgramDir(final File srcFile) throws IOException {
        final File rootDir = LicenseHelper.getProgramDir();

        saveLicenseToDir(rootDir, srcFile);
    }

    private void saveToUserDir(final File srcFile) throws IOException {
        final File rootDir = LicenseHelper.getUserDir();

        saveLicenseToDir(rootDir, srcFile);
    }

    private void saveLicenseToDir(final File rootDir, final File srcFile) throws IOException {
        final File licensefile = LicenseHelper.getLicenseFile(rootDir);

        Logger.getLogger(LicenseManager.class.getName()).log(Level.INFO, String.format("Trying to write license to '%s'", licensefile));

        // Overwrites an existing license file at the destination.
        Files.copy(srcFile, licensefile);
    }

    public synchronized void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    public License getLicense() {
        return m_License;
    }
}
