package de.telranix.pasw.reporting.core.api.spi;

import org.openide.util.Lookup;

/**
 * Provides a Lookup with serviceProvider, which can be used to configure the newly created report (a.k.a REPORT-Object).
 */
public interface IReportLookupProvider {
	/**
	 * Derives an extra Lookup from the given one, used to configure the new report.
	 */
	Lookup createAdditionalLookup(Lookup lookup);
}
