package de.telranix.pasw.securitymediator;

import de.telranix.pasw.configuration.io.PropertiesFileConfigIO;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.securitycommon.RealmConfiguration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.openide.modules.Places;

/**
 * Keeps the realm configuration of this installation in the file config/security/realm.properties
 * of the user directory, in the same properties form as the realm export. Loading or storing a
 * configuration fires {@link ISecurityRealmConfigProvider#PROP_CONFIG}, on which the state driver
 * connects the realm (or clears it for null).
 */
public class SecurityRealmConfigProvider implements ISecurityRealmConfigProvider {

    static final String CONFIG_FILE = "config/security/realm.properties";

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private volatile IRealmConfiguration m_Current;

    protected File getConfigFile() {
        return new File(Places.getUserDirectory(), CONFIG_FILE);
    }

    /**
     * Reads the stored configuration. Without a stored file the current configuration is null.
     */
    @Override
    public IRealmConfiguration load() throws SecurityRealmException {
        final File file = getConfigFile();
        IRealmConfiguration loaded = null;
        if (file.isFile()) {
            try {
                final PropertiesFileConfigIO io = new PropertiesFileConfigIO();
                io.loadFromFile(file);
                final RealmConfiguration config = new RealmConfiguration();
                config.init();
                config.load(io);
                if (!config.validate()) {
                    throw new SecurityRealmException("Stored security realm configuration is not valid: " + file);
                }
                loaded = config;
            } catch (IOException | RuntimeException ex) {
                throw new SecurityRealmException("Stored security realm configuration can not be read: " + file, ex);
            }
        }
        setCurrent(loaded);
        return loaded;
    }

    /**
     * Stores the configuration and makes it the current one; null removes the stored one.
     */
    @Override
    public void store(IRealmConfiguration config) throws SecurityRealmException {
        final File file = getConfigFile();
        try {
            if (config == null) {
                Files.deleteIfExists(file.toPath());
            } else {
                final PropertiesFileConfigIO io = new PropertiesFileConfigIO();
                config.save(io);
                file.getParentFile().mkdirs();
                io.saveToFile(file);
            }
        } catch (IOException ex) {
            throw new SecurityRealmException("Security realm configuration can not be stored: " + file, ex);
        }
        setCurrent(config);
    }

    @Override
    public IRealmConfiguration getCurrent() {
        return m_Current;
    }

    private void setCurrent(IRealmConfiguration config) {
        m_Current = config;
        // always fired, so storing the same configuration again reconnects the realm
        m_PCS.firePropertyChange(PROP_CONFIG, null, config);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
}
