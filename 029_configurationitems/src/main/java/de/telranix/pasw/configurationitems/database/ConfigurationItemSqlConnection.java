/*
 * Abstract base for SQL connection items, holding host, port, database, user and password elements
 * registered with the parent item. validate checks each element for a non-empty value and marks
 * every failing element with its own bundle message while clearing the others. Because each check
 * runs, all failures show at once. Port, user and password are required only while enabled, and
 * subclasses toggle that before calling validate. load and save cover the same five elements,
 * decrypting and encrypting the password; subclasses call them first and then handle their own
 * elements.
 */
package de.telranix.pasw.configurationitems.database;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemSqlConnection;

public abstract class ConfigurationItemSqlConnection extends AbstractConfigurationItem implements IConfigurationItemSqlConnection {
    private final Element<String> m_Host;
    private final Element<String> m_Port;
    private final Element<String> m_Database;
    private final Element<String> m_User;
    private final Element<String> m_Password;

    /**
     * Subclass constructors run after this one, so they can already set defaults on these
     * elements, as the MySQL item does for host and port.
     */
    public ConfigurationItemSqlConnection() {
        m_Host = new Element<>("HOST");
        this.putElementAndAddPCListener(m_Host);
        m_Port = new Element<>("PORT");
        this.putElementAndAddPCListener(m_Port);
        m_Database = new Element<>("DATABASE");
        this.putElementAndAddPCListener(m_Database);
        m_User = new Element<>("USER");
        this.putElementAndAddPCListener(m_User);
        m_Password = new Element<>("PASSWORD");
        this.putElementAndAddPCListener(m_Password);
    }

    @Override
    public boolean validate() {
        boolean erg = true;

        // There is no trimming, so a host made only of spaces counts as filled.
        if (m_Host.getValue() == null || m_Host.getValue().isEmpty()) {
            erg = false;
            m_Host.setFailure(true, Bundle.SecWizard_Connection_Error_Hostname());
        } else {
            m_Host.resetFailure();
        }

        // A disabled port goes to the else branch and has its failure reset, which clears an error
        // left from when it was enabled.
        if (m_Port.isEnabled() && (m_Port.getValue() == null || m_Port.getValue().isEmpty())) {
            erg = false;
            m_Port.setFailure(true, Bundle.SecWizard_Connection_Error_Port());
        } else {
            m_Port.resetFailure();
        }

        if (m_Database.getValue() == null || m_Database.getValue().isEmpty()) {
            erg = false;
            m_Database.setFailure(true, Bundle.SecWizard_Connection_Error_Database());
        } else {
            m_Database.resetFailure();
        }
        // User and password follow the same rule as port: a disabled element is never a failure
        // and has any old failure cleared.
        if (m_User.isEnabled() && (m_User.getValue() == null || m_User.getValue().isEmpty())) {
            erg = false;
            m_User.setFailure(true, Bundle.SecWizard_Connection_Error_Username());
        } else {
            m_User.resetFailure();
        }
        if (m_Password.isEnabled() && (m_Password.getValue() == null || m_Password.getValue().isEmpty())) {
            erg = false;
            m_Password.setFailure(true, Bundle.SecWizard_Connection_Error_Password());
        } else {
            m_Password.resetFailure();
        }

        return erg;
    }

    /**
     * Declared final, so subclass constructors that call getHost and getPort always reach these
     * fields.
     */
    public final Element<String> getHost() {
        return m_Host;
    }

    public final Element<String> getPort() {
        return m_Port;
    }

    public Element<String> getDatabase() {
        return m_Database;
    }

    public Element<String> getUser() {
        return m_User;
    }

    public Element<String> getPassword() {
        return m_Password;
    }

    public void load(final IConfigLoader loader) {
        final ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
        configLoadHelper.loadValueOfString(m_Database);
        configLoadHelper.loadValueOfString(m_Host);
        // The password must be read with the decrypting helper to match saveValueOfStringEncrypted
        // in save; changing one side alone breaks the round trip.
        configLoadHelper.loadValueOfStringDecrypted(m_Password);
        configLoadHelper.loadValueOfString(m_Port);
        configLoadHelper.loadValueOfString(m_User);
    }

    public void save(final IConfigSaver saver) {
        final ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
        configSaveHelper.saveValueOfString(m_Database);
        configSaveHelper.saveValueOfString(m_Host);
        configSaveHelper.saveValueOfStringEncrypted(m_Password);
        configSaveHelper.saveValueOfString(m_Port);
        configSaveHelper.saveValueOfString(m_User);
    }

    public String getDisplayName() {
        return Bundle.RealmConnectionConfigurationItem_Displayname();
    }

    @Override
    protected void buildSummary() {
        // do nothing
    }

    @Override
    public boolean hasSummary() {
        return false;
    }
}
