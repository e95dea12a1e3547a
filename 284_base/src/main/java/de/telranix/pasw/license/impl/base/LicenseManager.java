/*
 * Holds the application's current license as a NetBeans Lookup service, and finds, loads and
 * stores license files. When the Premo feature toggle is active, the constructor installs a
 * PremoActiveLicense and init leaves it in place; otherwise the license starts as an
 * InvalidLicense until init loads a real one. Loading tries the program directory and then the
 * user directory, and a failed load leads to writing a basic license and loading again. Failures
 * caught during init end as an InvalidLicense carrying an error message, and every replacement
 * goes through setLicense, which notifies listeners under PROPERTY_LICENSE.
 */
package de.telranix.pasw.license.impl.base;

import com.google.common.io.Files;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.InvalidLicenseException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotFoundException;
import de.telranix.pasw.license.core.api.exception.LicenseFileNotReadableException;
import de.telranix.pasw.license.core.api.exception.TrialLicenseNotCreatableException;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.impl.base.file.LicenseFileManager;
import de.telranix.pasw.license.impl.base.file.RequestFileManager;
import de.telranix.pasw.license.impl.base.serialization.LicenseRequestFactory;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;
import de.telranix.pasw.license.impl.base.validation.result.ValidationResultFactory;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.license.core.api.ILicenseManager.class)
public final class LicenseManager implements ILicenseManager {

    /**
     * Property name used for change events when the current license is replaced; listeners
     * registered for this name receive the old and new ILicense.
     */
    public static final String PROPERTY_LICENSE = "LicenseManager.License"; //NOI18N
    private static final Logger LOG = Logger.getLogger(LicenseManager.class.getName());
    private final IValidationResultFactory m_ValidationResultFactory = ValidationResultFactory.getDefault();
    private final IValidationMessageFactory m_ValidationMessageFactory = ValidationMessageFactory.getDefault();
    private final PropertyChangeSupport m_ChangeSupport;
    /**
     * Read once in the constructor; when true, init loads no file and a failed program-dir load is
     * logged at FINE instead of WARNING.
     */
    private final boolean m_isPremoActive;

    private ILicense m_License = null;

    public LicenseManager() {
        m_ChangeSupport = new PropertyChangeSupport(this);

        // A missing IPremoFeatureToggleProvider gives an empty Optional, so the toggle counts as
        // false; the cast unboxes the Boolean result.
        m_isPremoActive = (boolean) Optional.ofNullable(Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class))
                .map(IPremoFeatureToggleProvider::isPremoActive).orElse(false);
        m_License = m_isPremoActive ? new PremoActiveLicense() : new InvalidLicense();
    }

    public static ILicenseManager getDefault() {
        return Lookup.getDefault().lookup(ILicenseManager.class);
    }

    /**
     * True only when the license held by the manager from the Lookup is valid overall and also
     * valid for the given edition; both checks must pass.
     */
    public static boolean isEditionLicensed(final Edition edition) {
        final ILicense license = getDefault().getLicense();

        return license.isValid() && license.isValidForEdition(edition);
    }

    @Override
    public ILicense getLicense() {
        return m_License;
    }

    public void setLicense(ILicense lic) {
        ILicense oldLicense = m_License;
        m_License = lic;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same license twice notifies once.
        m_ChangeSupport.firePropertyChange(PROPERTY_LICENSE, oldLicense, m_License);
    }

    @Override
    public void init() {
        // Boolean.valueOf yields true only for "true" ignoring case, so an unset property loads
        // the license while any other value, such as "yes", turns loading off.
        final Boolean load = Boolean.valueOf(System.getProperty("telranix.license.autoload", "true"));

        if (Boolean.TRUE.equals(load)) {
            initImpl();
        } else {
            Logger.getLogger(LicenseManager.class.getName()).log(Level.INFO, "Auto loading of license was prohibted by property");
        }
    }

    private void initImpl() {
        // With Premo active the license set in the constructor stays, and no change event is
        // fired.
        if (m_isPremoActive) {
            return;
        }

        ILicense license;

        try {
            // An InvalidLicenseException from the first load, in either directory, triggers
            // writing a basic license and a second load; exceptions from that second attempt fall
            // through to the outer handlers.
            try {
                license = tryLoadingLicense();
            } catch (InvalidLicenseException fne) {
                Logger.getLogger(LicenseManager.class.getName()).log(Level.FINE, "Error loading license", fne);
                license = createAndLoadBasic();
            }
        } catch (LicenseFileNotFoundException ex) {
            LOG.log(Level.WARNING, "Init: License file couldn't be found!", ex);
            license = new InvalidLicense(m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseManager_License_File_Not_Found())));
        } catch (LicenseFileNotReadableException ex) {
            LOG.log(Level.WARNING, "Init: License file couldn't be read!", ex);
            license = new InvalidLicense(m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseManager_License_File_Not_Readable())));
        } catch (TrialLicenseNotCreatableException ex) {
            LOG.log(Level.WARNING, "Init: Trial license couldn't be created and used!", ex);
            license = new InvalidLicense(m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, Bundle.LicenseManager_TrailLicense_Not_Creatable())));
        } catch (InvalidLicenseException ex) {
            LOG.log(Level.WARNING, "Init: License is invalid!", ex);
            license = new InvalidLicense(m_ValidationResultFactory.get(m_ValidationMessageFactory.get(ValidationMessageType.ERROR, ex.getMessage())));
        }
        // Every handler above assigns a license, so listeners learn the outcome even when loading
        // failed.
        setLicense(license);
    }

    private ILicense createAndLoadBasic() throws InvalidLicenseException {
        try {
            // The temporary basic license goes through storeLicense, so it lands in the program
            // directory or, if that write fails, the user directory, where tryLoadingLicense then
            // looks for it.
            this.storeLicense(LicenseFileManager.getDefault().createTempBasicLicense());
        } catch (IOException ex) {
            // An IOException from creating or storing the file is wrapped so initImpl can report
            // it with its own error message.
            throw new TrialLicenseNotCreatableException("Trial License not creatable!", ex);
        }
        return tryLoadingLicense();
    }

    //----------------------------- Lade und speichere Tools-----------------------
    //----------------------------- Load Logic------------------------------
    @Override
    public ILicense tryLoadingLicense() throws InvalidLicenseException {
        try {
            return this.loadProgramLicense();
        } catch (InvalidLicenseException ex) {
            // The program-dir failure is only logged; an exception from the user-dir attempt is
            // the one the caller sees.
            LOG.log(m_isPremoActive ? Level.FINE : Level.WARNING, "Program license couldn't be loaded!", ex);
            return this.loadUserLicense();
        }
    }

    private ILicense loadProgramLicense() throws InvalidLicenseException {
        final File pDir = LicenseHelper.getProgramDir();
        return loadLicenseFromDir(pDir);
    }

    private ILicense loadUserLicense() throws InvalidLicenseException {

        final File pDir = LicenseHelper.getUserDir();
        return loadLicenseFromDir(pDir);

    }

    private ILicense loadLicenseFromDir(final File pDir) throws InvalidLicenseException {
        final File lFile = LicenseFileManager.getDefault().getLicenseFile(pDir);
        return this.loadLicense(lFile);
    }

    public ILicense loadLicense(final File licFile) throws InvalidLicenseException {

        // File.equals compares abstract path names, so the repair runs only when licFile's parent
        // path matches the user dir as returned by LicenseHelper, as for a file resolved by
        // loadUserLicense.
        if (Objects.equals(LicenseHelper.getUserDir(), licFile.getParentFile())) {
            correctPossiblyWrongLicenceCopyPath(licFile);
        }

        return LicenseFactory.getDefault().get(licFile);
    }

    //----------------------------- Save Logic------------------------------
    public void storeLicense(File srcFile) throws IOException {

        // Program directory first; any IOException there falls back to the user directory, and an
        // IOException from that second write reaches the caller.
        try {
            saveToProgramDir(srcFile);
        } catch (IOException ioe) {
            Logger.getLogger(LicenseManager.class.getName()).log(Level.FINE, "Error saving to program dir", ioe);
            saveToUserDir(srcFile);
        }
    }

    public void createAndSaveRequestFile(File destFile, String customText) throws IOException {

        // The request text is built from customText by createLicenseRequest before
        // RequestFileManager writes it to destFile.
        RequestFileManager.getDefault().saveRequestFile(destFile, createLicenseRequest(customText));
    }

    public String createLicenseRequest(String customText) {
        return LicenseRequestFactory.getDefault().createSerialized(customText);
    }

    private void saveToProgramDir(File srcFile) throws IOException {
        final File rootDir = LicenseHelper.getProgramDir();
        saveLicenseToDir(rootDir, srcFile);
    }

    private void saveToUserDir(File srcFile) throws IOException {
        final File rootDir = LicenseHelper.getUserDir();
        saveLicenseToDir(rootDir, srcFile);
    }

    private void saveLicenseToDir(File rootDir, File srcFile) throws IOException {
        final File licensefile = LicenseFileManager.getDefault().getLicenseFile(rootDir);

        LOG.log(Level.INFO, String.format("Trying to write license to '%s'", licensefile));
        // Guava's Files.copy replaces an existing license file at the target with the source
        // content.
        Files.copy(srcFile, licensefile);
    }

    // Moves a license file found in the parent of the user dir into the user dir.
    private void correctPossiblyWrongLicenceCopyPath(final File licFile) {
        final File userDir = LicenseHelper.getUserDir();
        final File userParent = userDir.getParentFile();
        final File licensefile = LicenseFileManager.getDefault().getLicenseFile(userParent);

        // Copies only when a stray file exists next to the user dir and the user dir has none yet,
        // so an existing license in the user dir is never replaced.
        if (licensefile.exists() && !licFile.exists()) {
            try {
                Files.copy(licensefile, licFile);
                licensefile.delete();
            } catch (IOException ex) {
                // The failure is logged but not rethrown, so loadLicense still goes on to read
                // licFile, which may then be missing.
                Logger.getLogger(LicenseManager.class.getName()).log(Level.SEVERE, "Error loading License", ex);
            }
        }
    }

    /**
     * Removes a listener that was added for the given property name, such as PROPERTY_LICENSE.
     */
    public synchronized void removePropertyChangeListener(String propertyName, final PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public synchronized void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_ChangeSupport.removePropertyChangeListener(listener);
    }

    public synchronized void addPropertyChangeListener(String propertyName,
            final PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Listeners added here receive every property change this manager fires, PROPERTY_LICENSE
     * included.
     */
    public synchronized void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_ChangeSupport.addPropertyChangeListener(listener);
    }

    public String getLicenseFileExtension() {
        return LicenseFileManager.getDefault().getLicenseFileExtension();
    }

    public String getRequestFileExtension() {
        return RequestFileManager.getDefault().getRequestFileExtension();
    }

}
