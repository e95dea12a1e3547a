/*
 * Enumerates the supported user accounts. Each is flagged as device-depending or not, and only
 * Display, BACNet and Emax carry a localized label.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.accesssettings.IUser;

/* Unterstützte User */

public enum Users implements IUser {

	Admin(false),
	User(false),
	Guest(false),
	Display(false, Bundle.Password_Users_DisplayPassword()),
	HTML(false),
	BACNet(true, Bundle.Password_Users_BACNetPassword()),
	Emax(true, Bundle.Password_Users_EmaxPassword());

	private final boolean	m_DeviceDepending;
	private final String	m_Translate;

	/**
	 * Constants built through this constructor store a null label, so getDisplayString falls back
	 * to the constant name.
	 */
	private Users(boolean devicedepending) {
		this(devicedepending, null);
	}

	private Users(boolean devicedepending, String translate) {
		m_DeviceDepending = devicedepending;
		m_Translate = translate;
	}

	@Override
	public boolean isDeviceDepending() {
		return m_DeviceDepending;
	}

	@Override
	public String getIDString() {
		// Unlike HTMLMode, the ID here is the bare constant name with no key prefix.
		return name();
	}

	public String getDisplayString() {
		// For example, Admin shows "Admin", while BACNet shows its bundle text.
		return m_Translate == null ? name() : m_Translate;
	}

}
