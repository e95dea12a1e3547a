package de.telranix.pasw.energy.security.eventbrowser;

import org.openide.util.NbBundle;

/**
 * Provide localization for permissions of an user in the user administration.
 *
 */
class Bundle {
	static String CREATE() {
		// Looks the key up in this package's Bundle properties on every call; NbBundle throws
		// MissingResourceException if the key is absent.
		return NbBundle.getMessage(Bundle.class, "CREATE");
	}

	static String DELETE() {
		return NbBundle.getMessage(Bundle.class, "DELETE");
	}

	static String READ() {
		return NbBundle.getMessage(Bundle.class, "READ");
	}

	static String UPDATE() {
		return NbBundle.getMessage(Bundle.class, "UPDATE");
	}

	private Bundle() {}
}
