/*
 * Fetches the localized test-number prefix from the NbBundle resources tied to this class's
 * package.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.test;

import org.openide.util.NbBundle;

class Bundle {
	static String EN50160Report_TestNumberPrefix() {
		return NbBundle.getMessage(Bundle.class,"EN50160Report.TestNumberPrefix");
	}
	private Bundle() {}
}
