/*
 * Represents a NetBeans project whose settings live in a properties file named after the
 * application title, and publishes itself through a lookup. The constructor builds the lookup from
 * fixed instances plus layer-registered providers, and wraps it so that queries from different
 * threads run one at a time. loadConfiguration reads the file into the shared configuration,
 * decrypting the stored password, and then sets up the device-rename feature.
 * closeAndSaveConfiguration runs every registered close handler and then saveConfiguration, which
 * writes an encrypted copy only when the configuration holds keys. Subclasses supply the
 * application type.
 */
package de.telranix.pasw.project.base;

import de.telranix.pasw.database.IDeviceNameSpaceProvider;
import de.telranix.pasw.database.featurecore.IFeatureProvider;
import de.telranix.pasw.database.featureimpl.DefaultFeature;
import de.telranix.pasw.log.MDC;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectCloseHandler;
import de.telranix.pasw.project.base.projfeatures.ProjectFeatures;
import de.telranix.pasw.project.base.state.StateHandler;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.spi.project.support.LookupProviderSupport;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public abstract class BaseDatabaseProject implements IProject, IDeviceNameSpaceProvider {

    public static final String CONFIG_DB_TYPE = "database.type";
    public static final String CONFIG_DB_HOST = "database.host";
    public static final String CONFIG_DB_PORT = "database.port";
    public static final String CONFIG_DB_NAME = "database.database";
    public static final String CONFIG_DB_USER = "database.user";
    public static final String CONFIG_DB_PASWD = "database.password";
    public static final String CONFIG_DB_PASWD_ENCRV1 = "database.password.encrV1";
        
    private static final String PROPNAME_DEVICE_RENAME = "device.rename";
    /**
     * Its default value is used for the device-rename setting when the configuration file does not
     * contain the property.
     */
    private final static DefaultFeature PROJFEATURE_DEVICE_RENAME = DefaultFeature.DEVICE_RENAME; 

    private Lookup m_Lookup = null;
    /**
     * This one instance is exposed through the PropertiesWrapper in the lookup, so anything that
     * reads properties from the lookup sees the values that loadConfiguration fills in.
     */
    private final PropertiesConfiguration m_Configuration = new PropertiesConfiguration();
    private final FileObject m_ProjectDir;

    public BaseDatabaseProject(FileObject projectDir) {
        m_ProjectDir = projectDir;

        InstanceContent instanceContent = new InstanceContent();
        instanceContent.add(new StateHandler(this));
        instanceContent.add(this);

        // With delimiter parsing off, a value containing commas stays one string rather than being
        // split into a list, which keeps passwords and hosts intact.
        m_Configuration.setDelimiterParsingDisabled(true);
        instanceContent.add(new PropertiesWrapper(m_Configuration));
        instanceContent.add(new ProjectFeatures());   //projectFeatures

        // The composite lookup merges the fixed instances above with providers registered under
        // the layer folder, and SequentialLookup serializes every query on it.
        m_Lookup = new SequentialLookup(LookupProviderSupport.createCompositeLookup(new AbstractLookup(instanceContent), "Projects/de-telranix-pasw-project-GridVisProject"));
    }

    /**
     * Returns the file name of the project configuration file.
     *
     * @return the file name of the project configuration file
     */
    public static String getConfigurationFileName() {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // The result is the application title plus ".conf"; for example, a title of "App" gives
        // "App.conf".
        return String.format("%s.conf", ans.getApplicationTitle());
    }

    /**
     * Returns the active type of the application.
     *
     * @return the active type of the application
     */
    public abstract ApplicationTypeEnum getApplicationType();

    public synchronized void saveConfiguration() throws IOException {
        String filename = getConfigurationFileName();
        File file = new File(FileUtil.toFile(getProjectDirectory()), filename);
        // An empty configuration writes nothing, so any existing file on disk is left as it is.
        if (!m_Configuration.isEmpty()) {
            PropertiesConfiguration saveConfig = new PropertiesConfiguration();
            // Changes are made on a copy, so the in-memory configuration keeps the plain password
            // that loadConfiguration put there.
            saveConfig.copy(m_Configuration);

            //Passwort verschlüsseln
            if (saveConfig.containsKey(CONFIG_DB_PASWD)) {
                String passwd = saveConfig.getString(CONFIG_DB_PASWD);
                try {
                    // The encrypted key replaces the plain key only if encrypt succeeds; otherwise
                    // the stack trace is printed and the copy is saved as it stands.
                    saveConfig.setProperty(CONFIG_DB_PASWD_ENCRV1, PasswordEncryption.encrypt(passwd));
                    saveConfig.clearProperty(CONFIG_DB_PASWD);
                } catch (GeneralSecurityException | IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            try {
                // Save failures are logged and rethrown as IOException, so callers can tell
                // whether the file was written.
                saveConfig.save(file);
                Logger.getLogger(BaseDatabaseProject.class.getName()).log(Level.INFO, String.format("'%s' saved", filename));
            } catch (ConfigurationException ex) {
                Logger.getLogger(BaseDatabaseProject.class.getName()).log(Level.SEVERE, String.format("Error saving '%s'", filename), ex);
                throw new IOException(String.format("Error saving '%s'", filename), ex);
            }
        }
    }

    public void closeAndSaveConfiguration() throws IOException {
        try {
            // The project name is put under MDC key "p" so that log lines from the close handlers
            // and from the save carry the project; the finally block removes it even if a handler
            // throws.
            MDC.put("p", ProjectUtils.getInformation(this).getName()); // NOI18N
            Collection<? extends IProjectCloseHandler> closeHandler = getLookup().lookupAll(IProjectCloseHandler.class);
            // The logging level is checked once before the loop rather than on every handler.
            boolean log = Logger.getLogger(BaseDatabaseProject.class.getName()).isLoggable(Level.INFO);
            for (IProjectCloseHandler iProjectCloseHandler : closeHandler) {
                if (log) {
                    Logger.getLogger(BaseDatabaseProject.class.getName()).log(Level.INFO, "Call ClosingHandler{0}", iProjectCloseHandler.getClass().getName());  //NOI18N
                }
                // If any handler throws, the remaining handlers and saveConfiguration are skipped
                // and the exception reaches the caller.
                iProjectCloseHandler.projectClosed();
            }
            saveConfiguration();
        } finally {
            MDC.remove("p"); // NOI18N
        }
    }

    @Override
    public FileObject getProjectDirectory() {
        return m_ProjectDir;
    }

    public String getNameSpace() {
        // The path of the project directory serves as the namespace, so each project directory
        // gives a distinct namespace.
        return m_ProjectDir.getPath();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public synchronized void loadConfiguration() throws IllegalStateException {
        String filename = getConfigurationFileName();
        FileObject configFile = m_ProjectDir.getFileObject(filename);
        try {
            if (configFile == null) {
                // A missing file is turned into an IOException so that it ends in the same
                // IllegalStateException as read and decryption errors.
                throw new IOException();
            }
            File toFile = FileUtil.toFile(configFile);
            Path toPath = toFile.toPath();
            // A non-empty file is first copied to "backup-<name>" in the same directory,
            // overwriting the previous backup; an empty file gets no backup.
            if (Files.size(toPath) > 0) {     // backup anlegen
                Files.copy(toPath, toPath.getParent().resolve(String.format("backup-%s", filename)), StandardCopyOption.REPLACE_EXISTING);
            }
            m_Configuration.load(toFile);

            //Passwort entschlüsseln, wenn verschlüsselt gespeichert.
            if (m_Configuration.containsKey(CONFIG_DB_PASWD_ENCRV1)) {
                String passwdEncr = m_Configuration.getString(CONFIG_DB_PASWD_ENCRV1);
                String passwd = PasswordEncryption.decrypt(passwdEncr);
                // In memory only the plain key remains, and saveConfiguration converts it back to
                // the encrypted key when it writes.
                m_Configuration.setProperty(CONFIG_DB_PASWD, passwd);
                m_Configuration.clearProperty(CONFIG_DB_PASWD_ENCRV1);
            }
            
            // This runs only after the file has loaded, because it reads the device-rename flag
            // from the configuration that was just filled.
            initFeatureProvider();
            
        } catch (ConfigurationException | GeneralSecurityException | IOException ex) {
            throw new IllegalStateException(String.format("Project invalid. Could not load '%s'", filename), ex);
        }
    }
    
    private void initFeatureProvider() {
        PropertiesWrapper propWrapper = getLookup().lookup(PropertiesWrapper.class);
        PropertiesConfiguration properties = propWrapper.getProperties();
        IFeatureProvider featureProv = getLookup().lookup(IFeatureProvider.class);
        DefaultFeature feature = PROJFEATURE_DEVICE_RENAME;
        // If "device.rename" is absent, the feature's own default is used.
        boolean isRenameEnabled = properties.getBoolean(PROPNAME_DEVICE_RENAME, feature.getDefault());
        featureProv.initFeatureState(feature, isRenameEnabled );
    }

    /**
     * Every query method takes the same lock, so at most one thread queries the wrapped lookup at
     * any time.
     */
    private static class SequentialLookup extends Lookup {

        /**
         * Because the lock is reentrant, a provider on the same thread that queries this lookup
         * again while a query is running does not block itself.
         */
        final ReentrantLock m_Lock = new ReentrantLock();

        private final Lookup m_Lookup;

        public SequentialLookup(Lookup lookup) {
            super();
            m_Lookup = lookup;
        }

        @Override
        public <T> T lookup(Class<T> type) {
            m_Lock.lock();
            try {
                return m_Lookup.lookup(type);
            } finally {
                m_Lock.unlock();
            }
        }

        /**
         * lookup
         * @param <T> datatype
         * @param tmplt the template to look up
         * 
         * @return the result for the template
         */
        @SuppressWarnings({"SuspiciousToArrayCall", "unchecked"})
        @Override
        public <T> Lookup.Result<T> lookup(Lookup.Template<T> tmplt) {
            m_Lock.lock();
            try {
                Lookup.Result<T> lookup = m_Lookup.lookup(tmplt);
                preventRaceCondtionInNetBeansCode(lookup);
                return lookup;
            } finally {
                m_Lock.unlock();
            }
        }

        // Resolves all instances of the result while the lock is held.
        private void preventRaceCondtionInNetBeansCode(Lookup.Result lookupResult) {
            new ArrayList<>(lookupResult.allInstances());
        }

        @Override
        public <T> Lookup.Item<T> lookupItem(Lookup.Template<T> template) {
            m_Lock.lock();
            try {
                return m_Lookup.lookupItem(template);
            } finally {
                m_Lock.unlock();
            }
        }

        /**
         * lookupResult
         * @param <T> datatype
         * @return the result for the given class
         */
        @Override
        public <T> Lookup.Result<T> lookupResult(Class<T> clazz) {
            m_Lock.lock();
            try {
                Lookup.Result<T> lookupResult = m_Lookup.lookupResult(clazz);
                preventRaceCondtionInNetBeansCode(lookupResult);
                return lookupResult;
            } finally {
                m_Lock.unlock();
            }
        }

        @Override
        public <T> Collection<? extends T> lookupAll(Class<T> clazz) {
            m_Lock.lock();
            try {
                // The copy is made while the lock is held, so callers iterate a snapshot rather
                // than the live collection.
                return new ArrayList<T>(m_Lookup.lookupAll(clazz));
            } finally {
                m_Lock.unlock();
            }
        }

    }
}
