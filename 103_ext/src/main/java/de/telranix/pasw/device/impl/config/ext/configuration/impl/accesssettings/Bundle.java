/*
 * Static accessors that each look up one localized string by a fixed key through the NetBeans
 * NbBundle, which resolves the resource bundle from this class's package. The HTMLMode and Users
 * enum constants call them while those enums initialize.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.accesssettings;

import org.openide.util.NbBundle;

class Bundle {

	static String Password_HTMLMode_LockConfigurationSeparate() {
		return NbBundle.getMessage(Bundle.class, "Password.HTMLMode.LockConfigurationSeparate");
	}

	static String Password_HTMLMode_LockHomepage() {
		return NbBundle.getMessage(Bundle.class, "Password.HTMLMode.LockHomepage");
	}

	static String Password_HTMLMode_LockHomepageAndConfigSeparate() {
		return NbBundle.getMessage(Bundle.class, "Password.HTMLMode.LockHomepageAndConfigSeparate");
	}

	static String Password_HTMLMode_None() {
		return NbBundle.getMessage(Bundle.class, "Password.HTMLMode.None");
	}

	static String Password_Users_BACNetPassword() {
		return NbBundle.getMessage(Bundle.class, "Password.Users.BACNetPassword");
	}

	static String Password_Users_DisplayPassword() {
		return NbBundle.getMessage(Bundle.class, "Password.Users.DisplayPassword");
	}

	static String Password_Users_EmaxPassword() {
		return NbBundle.getMessage(Bundle.class, "Password.Users.EmaxPassword");
	}

	/**
	 * The private constructor keeps this holder of static lookups from being instantiated outside
	 * the class.
	 */
	private Bundle() {}
	
}
