/*
 * Extends the shared SQL connection item with an instance name and a Windows authentication flag.
 * validate first uses these two values to enable or disable the user, password and port elements,
 * then runs the base checks, which skip disabled elements. load and save handle the base elements
 * first and then the two added ones.
 */
package de.telranix.pasw.configurationitems.database;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemMSSqlConnection;

public class ConfigurationItemMSSqlConnection extends ConfigurationItemSqlConnection implements IConfigurationItemMSSqlConnection {

    private static final String UNIQUE_NAME = "ConfigurationItemMSSqlConnection";

    private final Element<String> m_Instance;
    private final Element<Boolean> m_WindowsAuth;

    public ConfigurationItemMSSqlConnection() {
        m_Instance = new Element<>("INSTANCE");
        this.putElementAndAddPCListener(m_Instance.getName(), m_Instance);
        m_WindowsAuth = new Element<>("WINDOWS_AUTH");
        // FALSE is both the default and the initial value, so a new item starts with SQL login.
        // The value is unboxed in validate, where a null would throw NullPointerException.
        m_WindowsAuth.setDefaultValue(Boolean.FALSE);
        m_WindowsAuth.setInitialValue(m_WindowsAuth.getDefaultValue());
        this.putElementAndAddPCListener(m_WindowsAuth.getName(), m_WindowsAuth);
    }

    @Override
    public boolean validate() {
        boolean erg = true;

        boolean windowsAuth = m_WindowsAuth.getValue();

        // With Windows authentication on, user and password are disabled, so the base validate
        // clears their failures instead of requiring values.
        this.getUser().setEnabled(!windowsAuth);
        this.getPassword().setEnabled(!windowsAuth);

        // Any non-empty instance disables the port; for example, a named instance with an empty
        // port still passes.
        boolean portEnabled = m_Instance.getValue() == null || m_Instance.getValue().isEmpty();
        this.getPort().setEnabled(portEnabled);

        // Must come after the enabling above, because the base validate reads isEnabled on port,
        // user and password.
        erg &= super.validate();

        return erg;
    }

    public Element<String> getInstance() {
        return m_Instance;
    }

    public Element<Boolean> getWindowsAuth() {
        return m_WindowsAuth;
    }

    @Override
    public void load(final IConfigLoader loader) {
        super.load(loader);
        final ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_Instance);
        configLoadHelper.loadValueOfBoolean(m_WindowsAuth);
    }

    @Override
    public void save(final IConfigSaver saver) {
        super.save(saver);
        final ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfBoolean(m_WindowsAuth);
        configSaveHelper.saveValueOfString(m_Instance);
    }

    public String getName() {
        return UNIQUE_NAME;
    }
}
