/*
 * Extends the shared connection item with an instance name and a Boolean windows-authentication
 * flag that defaults to FALSE. validate first decides which inherited fields are required, then
 * delegates the checks to the base validate. load and save call the base class first and then
 * handle the two extra elements.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.security.spi.configitems.IRealmMSSqlConnectionConfiguration;

public class RealmMSSqlConnectionConfigurationItem extends RealmConnectionConfigurationItem implements IRealmMSSqlConnectionConfiguration {

	private static final String UNIQUE_NAME = "RealmMSSqlConnectionConfigurationItem";

	private final Element<String> m_Instance = new Element<>("INSTANCE");
	private final Element<Boolean> m_WindowsAuth;

	public RealmMSSqlConnectionConfigurationItem() {
		putElementAndAddPCListener(m_Instance.getName(), m_Instance);
		m_WindowsAuth = new Element<>("WINDOWS_AUTH");
		m_WindowsAuth.setDefaultValue(Boolean.FALSE);
		// The default and the initial value are both FALSE; validate unboxes this value into a
		// primitive boolean.
		m_WindowsAuth.setInitialValue(m_WindowsAuth.getDefaultValue());
		putElementAndAddPCListener(m_WindowsAuth.getName(), m_WindowsAuth);
	}

	@Override
	public boolean validate() {
		boolean erg = true;
		// Enabled state is recomputed on every call and must be set before super.validate. Windows
		// authentication disables user and password, and a filled instance disables the port; for
		// example, WINDOWS_AUTH true with INSTANCE "A" leaves host and database as the only
		// required fields.
		boolean windowsAuth = m_WindowsAuth.getValue();
		getUser().setEnabled(!windowsAuth);
		getPassword().setEnabled(!windowsAuth);
		boolean portEnabled = m_Instance.getValue() == null || m_Instance.getValue().isEmpty();
		getPort().setEnabled(portEnabled);
		erg &= super.validate();
		return erg;
	}

	@Override
	public Element<String> getInstance() {
		return m_Instance;
	}

	@Override
	public Element<Boolean> getWindowsAuth() {
		return m_WindowsAuth;
	}

	@Override
	public void load(final IConfigLoader loader) {
		super.load(loader);
		ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
		configLoadHelper.loadValueOfString(m_Instance);
		configLoadHelper.loadValueOfBoolean(m_WindowsAuth);
	}

	@Override
	public void save(final IConfigSaver saver) {
		super.save(saver);
		ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
		configSaveHelper.saveValueOfBoolean(m_WindowsAuth);
		configSaveHelper.saveValueOfString(m_Instance);
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

}
