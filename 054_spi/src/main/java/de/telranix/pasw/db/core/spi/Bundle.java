/*
 * Looks up localized text for the database value types through NetBeans NbBundle, with each static
 * accessor fetching one fixed key from the bundle resolved for this class's package. DatabaseValue
 * uses the Disp keys as display names and the Desc keys as descriptions.
 */
package de.telranix.pasw.db.core.spi;

import org.openide.util.NbBundle;

class Bundle {

	static String Desc_Events() {
		// Nothing is cached, so the lookup runs again on every call; if the key is missing,
		// NbBundle throws MissingResourceException.
		return NbBundle.getMessage(Bundle.class, "Desc.Events");
	}

	static String Desc_Flags() {
		return NbBundle.getMessage(Bundle.class, "Desc.Flags");
	}

	static String Desc_MeasuringValues() {
		return NbBundle.getMessage(Bundle.class, "Desc.MeasuringValues");
	}

	static String Desc_Sequences() {
		return NbBundle.getMessage(Bundle.class, "Desc.Sequences");
	}

	static String Desc_Transients() {
		return NbBundle.getMessage(Bundle.class, "Desc.Transients");
	}

	static String Disp_Events() {
		return NbBundle.getMessage(Bundle.class, "Disp.Events");
	}

	static String Disp_Flags() {
		return NbBundle.getMessage(Bundle.class, "Disp.Flags");
	}

	static String Disp_MeasuringValues() {
		return NbBundle.getMessage(Bundle.class, "Disp.MeasuringValues");
	}

	static String Disp_Sequences() {
		return NbBundle.getMessage(Bundle.class, "Disp.Sequences");
	}

	static String Disp_Transients() {
		return NbBundle.getMessage(Bundle.class, "Disp.Transients");
	}

	private void Bundle() {
		// Do nothing
	}
}
