package de.telranix.pasw.reporting.core.api.spi;

import org.openide.util.NbBundle;

/**
 * Accessors for the localized messages of this package.
 */
class Bundle {

	/**
	 * Each key must exist in this package's bundle; the key has a dot where the method name has an
	 * underscore.
	 */
	static String EReportType_Energy(){
		return NbBundle.getMessage(Bundle.class, "EReportType.Energy");
	}

	static String EReportType_Quality(){
		return NbBundle.getMessage(Bundle.class, "EReportType.Quality");
	}

	// Ensure that instances of Bundle cannot be constructed
	private Bundle() {}
}
