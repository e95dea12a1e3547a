/*
 * Abstract base for realm items that reach a database server, holding host, port, database name,
 * user and password elements. validate always requires host and database, but requires port, user
 * and password only while their elements are enabled, so subclasses change what is required by
 * toggling enabled state before calling it. load and save handle the same five elements, with only
 * the password going through the decrypting and encrypting variants. Subclasses supply getName and
 * may add defaults or extra elements.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.security.spi.configitems.IRealmConnectionConfiguration;

public abstract class RealmConnectionConfigurationItem extends AbstractConfigurationItem implements IRealmConnectionConfiguration {

	private final Element<String> m_Host = new Element<>("HOST");
	private final Element<String> m_Port;
	private final Element<String> m_Database;
	private final Element<String> m_User;
	private final Element<String> m_Password;

	public RealmConnectionConfigurationItem() {

		putElementAndAddPCListener(m_Host);
		m_Port = new Element<String>("PORT");
		putElementAndAddPCListener(m_Port);
		m_Database = new Element<String>("DATABASE");
		putElementAndAddPCListener(m_Database);
		m_User = new Element<String>("USER");
		putElementAndAddPCListener(m_User);
		m_Password = new Element<String>("PASSWORD");
		putElementAndAddPCListener(m_Password);
	}

	@Override
	public boolean validate() {
		// Every field is checked even after an earlier failure, so all problems are marked at once
		// rather than one per attempt.
		boolean erg = true;
		if (m_Host.getValue() == null || m_Host.getValue().isEmpty()) {
			erg = false;
			m_Host.setFailure(true, Bundle.SecWizard_Connection_Error_Hostname());
		} else {
			m_Host.resetFailure();
		}
		// A disabled port is never a failure, and any earlier failure on it is cleared; for
		// example, with the port disabled and its value null, the else branch resets it and erg
		// stays unchanged.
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

		// User and password follow the same rule as the port: they are checked only while enabled
		// and cleared otherwise.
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

	@Override
	public Element<String> getHost() {
		return m_Host;
	}

	@Override
	public Element<String> getPort() {
		return m_Port;
	}

	@Override
	public Element<String> getDatabase() {
		return m_Database;
	}

	@Override
	public Element<String> getUser() {
		return m_User;
	}

	@Override
	public Element<String> getPassword() {
		return m_Password;
	}

	@Override
	public void load(final IConfigLoader loader) {
		ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
		configLoadHelper.loadValueOfString(m_Database);
		configLoadHelper.loadValueOfString(m_Host);
		// Only the password uses the decrypting call, matching the encrypting call for it in save;
		// the other four fields are read as plain strings.
		configLoadHelper.loadValueOfStringDecrypted(m_Password);
		configLoadHelper.loadValueOfString(m_Port);
		configLoadHelper.loadValueOfString(m_User);
	}

	@Override
	public void save(final IConfigSaver saver) {
		ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
		configSaveHelper.saveValueOfString(m_Database);
		configSaveHelper.saveValueOfString(m_Host);
		configSaveHelper.saveValueOfStringEncrypted(m_Password);
		configSaveHelper.saveValueOfString(m_Port);
		configSaveHelper.saveValueOfString(m_User);
	}

	@Override
	public String getDisplayName() {
		return Bundle.SecWizard_Connection_Displayname();
	}

	@Override
	protected void buildSummary() {
	}

	@Override
	public boolean hasSummary() {
		return false;
	}

}
