/*
 * Returns the localized PASW.MaxValuesCurrent message from this package's bundle.
 */
package de.telranix.pasw.device.impl.valuetree.valuetree;

import org.openide.util.NbBundle;

class Bundle {

	static String PASW_MaxValuesCurrent() {
		return NbBundle.getMessage(Bundle.class, "PASW.MaxValuesCurrent");
	}

	private Bundle() {
	}
}
