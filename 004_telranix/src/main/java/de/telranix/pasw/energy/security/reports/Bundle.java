package de.telranix.pasw.energy.security.reports;

import org.openide.util.NbBundle;

/**
 * providing localization for permissions
 * of an user inside the user administration.
 * 
 */
class Bundle {
	static String CREATE() {
		// The key must exist in this package's Bundle properties, otherwise NbBundle throws
		// MissingResourceException.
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

	private Bundle() {} // don't allow instantiation
}
