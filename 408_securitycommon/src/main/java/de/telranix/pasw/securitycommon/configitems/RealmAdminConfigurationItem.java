/*
 * Holds an admin password and its repeated entry, and accepts them only when both are non-empty
 * and equal. The constructor hands both elements to the base class, and validate records a failure
 * message on the offending element itself instead of throwing. load and save move both values
 * through the helpers' decrypting and encrypting variants. The item builds no summary.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.configuration.ConfigLoadHelper;
import de.telranix.pasw.configuration.ConfigSaveHelper;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;

public class RealmAdminConfigurationItem extends AbstractConfigurationItem implements IRealmAdminConfiguration {

	private static final String UNIQUE_NAME = "RealmAdminConfigurationItem";

	private final Element<String> m_AdminPassword = new Element<>("ADMIN_PASSWORD");
	private final Element<String> m_AdminPassword2;

	public RealmAdminConfigurationItem() {
		putElementAndAddPCListener(m_AdminPassword);
		m_AdminPassword2 = new Element<>("ADMIN_PASSWORD2");
		putElementAndAddPCListener(m_AdminPassword2);
	}

	@Override
	protected void buildSummary() {
	}

	@Override
	public boolean hasSummary() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return Bundle.SecWizard_Admin();
	}

	@Override
	public boolean validate() {
		// Both emptiness checks run even when the first fails, so each field gets its own message
		// in one pass; for example, leaving both empty sets the EnterPassword message on the
		// first, the VerifyPassword message on the second, and returns false.
		boolean ret = true;
		if (m_AdminPassword.getValue() != null && !m_AdminPassword.getValue().isEmpty()) {
			m_AdminPassword.resetFailure();
		} else {
			ret = false;
			m_AdminPassword.setFailure(true, Bundle.SecWizard_Admin_Error_EnterPassword());
		}
		if (m_AdminPassword2.getValue() != null && !m_AdminPassword2.getValue().isEmpty()) {
			m_AdminPassword2.resetFailure();
		} else {
			ret = false;
			m_AdminPassword2.setFailure(true, Bundle.SecWizard_Admin_Error_VerifyPassword());
		}
		// The comparison runs only after both checks pass, which guarantees getValue is non-null
		// for equals; a mismatch such as "abc" against "abd" marks only the second field with the
		// match message.
		if (ret) {
			if (!m_AdminPassword.getValue().equals(m_AdminPassword2.getValue())) {
				ret = false;
				m_AdminPassword2.setFailure(true, Bundle.SecWizard_Admin_Error_PasswordMatch());
			}
		}
		return ret;
	}

	@Override
	public Element<String> getAdminPassword() {
		return m_AdminPassword;
	}

	@Override
	public Element<String> getAdminPassword2() {
		return m_AdminPassword2;
	}

	@Override
	public void load(final IConfigLoader loader) {
		ConfigLoadHelper configLoadHelper = new ConfigLoadHelper(loader);
		// Both fields use the decrypting call, and this must stay paired with the encrypting calls
		// in save.
		configLoadHelper.loadValueOfStringDecrypted(m_AdminPassword);
		configLoadHelper.loadValueOfStringDecrypted(m_AdminPassword2);
	}

	@Override
	public void save(final IConfigSaver saver) {
		ConfigSaveHelper configSaveHelper = new ConfigSaveHelper(saver);
		configSaveHelper.saveValueOfStringEncrypted(m_AdminPassword);
		configSaveHelper.saveValueOfStringEncrypted(m_AdminPassword2);
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

}
