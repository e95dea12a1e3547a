/*
 * Looks up the localized texts for the flags node label and the online marker.
 */
package de.telranix.pasw.database.valuetree;

import org.openide.util.NbBundle;

class Bundle {

	static String FlagsAll() {
		return NbBundle.getMessage(Bundle.class, "FlagsAll");
	}

	static String Values_Online() {
		return NbBundle.getMessage(Bundle.class, "Values.Online");
	}
	private void Bundle() {
	}
}
