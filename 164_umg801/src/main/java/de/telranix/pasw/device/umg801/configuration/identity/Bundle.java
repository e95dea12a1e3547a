/*
 * Looks up localized identity validation messages by key in this class's NbBundle resources.
 */
package de.telranix.pasw.device.umg801.configuration.identity;

import org.openide.util.NbBundle;

class Bundle {

	static String Configuration_Identity_DescriptionTooLong() {
		return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
	}

	static String Configuration_Identity_DevDescrRstrctns() {
		return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
	}

	static String Configuration_Identity_DevNameRstrctns() {
		return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
	}

	static String Configuration_Identity_NameTooLong() {
		return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
	}

	/**
	 * Private, because the class only offers static lookups.
	 */
	private Bundle() {
	}
}
