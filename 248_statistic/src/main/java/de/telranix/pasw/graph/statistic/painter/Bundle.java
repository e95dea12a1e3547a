/*
 * Looks up the localized from, to and count column captions for the histogram CSV export in the
 * NetBeans message bundle beside this class.
 */
package de.telranix.pasw.graph.statistic.painter;

import org.openide.util.NbBundle;

class Bundle {
	
	
	static String CSV_count() {
		return NbBundle.getMessage(Bundle.class, "CSV.count");
	}

	static String CSV_from() {
		return NbBundle.getMessage(Bundle.class, "CSV.from");
	}

	static String CSV_to() {
		return NbBundle.getMessage(Bundle.class, "CSV.to");
	}

	private void Bundle() {
	}

}
