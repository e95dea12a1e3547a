/*
 * Enumerates the HTML password-lock modes. Each constant fetches its localized label once, when
 * the enum initializes, and builds a stable ID from its constant name.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IHTMLMode;

/**
 * Mögliche Modi mit Übersetzung
 **/
public enum HTMLMode implements IHTMLMode {

	None(Bundle.Password_HTMLMode_None()),
	LockHomepage(Bundle.Password_HTMLMode_LockHomepage()),
	LockConfigurationSeparate(Bundle.Password_HTMLMode_LockConfigurationSeparate()),
	LockHomepageAndConfigSeparate(Bundle.Password_HTMLMode_LockHomepageAndConfigSeparate());

	private final String m_Translation;

	private HTMLMode(String name) {
		m_Translation = name;
	}

	@Override
	public String getIDString() {
		// The ID follows the same key scheme as the bundle lookup; for example, LockHomepage gives
		// "Password.HTMLMode.LockHomepage".
		return "Password.HTMLMode." + name();
	}

	public String getDisplayString() {
		return m_Translation;
	}

}
