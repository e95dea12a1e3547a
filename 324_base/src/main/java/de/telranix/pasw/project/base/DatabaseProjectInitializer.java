package de.telranix.pasw.project.base;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Implements the mechanism to setup a project for fundamental database
 * operations. It creates an actual database, a config file with database
 * connection settings etc.
 *
 */
public class DatabaseProjectInitializer {

    private final File m_ProjectDir;
    private final Map<ConfigurationItems, String> m_DBConfig;
    private final String m_DBType;

    /**
     * Project directory, in which all the configuration files are placed.
     *
     * @param projectDir project directory
     * @param dbType datenbank typename
     * @param dbConfig configuration parameters
     */
    public DatabaseProjectInitializer(File projectDir, String dbType, Map<ConfigurationItems, String> dbConfig) {
        m_ProjectDir = projectDir;
        m_DBType = dbType;
        m_DBConfig = dbConfig;
    }

    /**
     * Creates the directory, containing all the project files to be created.
     *
     * @return Returns true, if the directory was created. Otherwise returns
     * false, indicating that unable to create the directory because of an I/O
     * error, or the directory already exists.
     */
    public boolean createDirecotry() {
        return m_ProjectDir.mkdirs();
    }

    /**
     * Test access to the created database.
     *
     * @return Returns an instance of class {@code DatabaseTestResult}, with the
     * result of the test.
     */
    public DatabaseTestResult testDatabase() {
        // Stays Failed when no database module matches the type.
        DatabaseTestResult result = DatabaseTestResult.Failed;

        IDatabase database = getDatabase();

        if (database != null) {
            result = database.testDatabase(m_DBConfig);
        }

        return result;
    }

    /**
     * Creates an empty database layout.
     *
     * @throws StorageException
     */
    public void createDatabase() throws StorageException {
        IDatabase database = getDatabase();

        // If no module matches the type, nothing is created and no error is raised.
        if (database != null) {
            database.createDatabase(m_DBConfig);
        }
    }

    /**
     * Creates the project configuration file.
     *
     * @throws IOException
     */
    public void createConfigFile() throws IOException {
        // Writes the same keys that BaseDatabaseProject reads. The password is stored encrypted
        // unless encryption fails.
        try {
            String filename = BaseDatabaseProject.getConfigurationFileName();
            File configFile = new File(m_ProjectDir, filename);

            PropertiesConfiguration configuration = new PropertiesConfiguration();
            configuration.setFile(configFile);

            /* write database settings */
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_TYPE, m_DBType);
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_HOST, m_DBConfig.get(ConfigurationItems.Host));
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_PORT, m_DBConfig.get(ConfigurationItems.Port));
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_NAME, m_DBConfig.get(ConfigurationItems.Database));
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_USER, m_DBConfig.get(ConfigurationItems.User));

            setConfigPassword(configuration);

            // Writes to the file set above. A ConfigurationException is rethrown as IOException.
            configuration.save();
        } catch (ConfigurationException ex) {
            throw new IOException(ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * If encryption throws, the plain password is stored under the unencrypted key instead, so the
     * project can still connect.
     */
    private void setConfigPassword(PropertiesConfiguration configuration) {
        String passwd = m_DBConfig.get(ConfigurationItems.Password);  //set password (encrypt)    
        try {
            String passwdencr = PasswordEncryption.encrypt(passwd);
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_PASWD_ENCRV1, passwdencr);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            configuration.setProperty(BaseDatabaseProject.CONFIG_DB_PASWD, passwd);   //if an error occurs, save unencrypted password
        }
    }

    /**
     * Instance of the database implementation
     *
     * @return Returns an instance of the database implementation
     */
    public IDatabase getDatabase() {
        IDatabase result = null;

        try {
            // Every module under "Databases/Modules" whose "Type" matches is instantiated, and the
            // last match wins. A missing folder, a failed cast or a creation error all yield null.
            for (FileObject fo : FileUtil.getConfigFile("Databases/Modules").getChildren()) { //NOI18N

                // Calling equals on m_DBType means a module without a "Type" attribute never
                // matches.
                if (m_DBType.equals(fo.getAttribute("Type"))) {     //NOI18N

                    InstanceCookie cookie = DataObject.find(fo).getCookie(InstanceCookie.class);
                    result = ((IDatabaseCreator) cookie.instanceCreate()).createDatabase(Lookup.EMPTY);
                }
            }
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
            result = null;
        }

        return result;
    }

}
