/*
 * Gives the configuration items in this package one static accessor per localized message, so
 * validate and getDisplayName fetch text through a method instead of repeating key strings. Each
 * accessor passes Bundle.class and a fixed key to NbBundle.getMessage, which resolves the key
 * against the resource bundle found for this class's package.
 */
package de.telranix.pasw.securitycommon.configitems;

import org.openide.util.NbBundle;

/**
 * A misspelled or absent key is not caught when the class loads; it surfaces only when its
 * accessor is called, as NbBundle's MissingResourceException.
 */
class Bundle {

	static String RealmJanDbConnectionConfigurationItem_Error() {
		return NbBundle.getMessage(Bundle.class, "RealmJanDbConnectionConfigurationItem.Error");
	}

	static String SecWizard_Admin() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Admin");
	}

	static String SecWizard_Admin_Error_EnterPassword() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Admin.Error.EnterPassword");
	}

	static String SecWizard_Admin_Error_PasswordMatch() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Admin.Error.PasswordMatch");
	}

	static String SecWizard_Admin_Error_VerifyPassword() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Admin.Error.VerifyPassword");
	}

	static String SecWizard_Connection_Displayname() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Displayname");
	}

	static String SecWizard_Connection_Error_Database() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Database");
	}

	static String SecWizard_Connection_Error_Hostname() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Hostname");
	}

	static String SecWizard_Connection_Error_Password() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Password");
	}

	static String SecWizard_Connection_Error_Port() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Port");
	}

	static String SecWizard_Connection_Error_Username() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.Connection.Error.Username");
	}

	static String SecWizard_RealmType() {
		return NbBundle.getMessage(Bundle.class, "SecWizard.RealmType");
	}

	/**
	 * Private, so the class serves only as a holder of static accessors.
	 */
	private Bundle() {
	}

}
