package de.telranix.pasw.reporting.core.api;

import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;

/**
 * Builds a report from a service provider that also serves as its configuration.
 */
public interface IReportCreator {

	/**
	 * Creates the report according to the given configuration.
	 * @param config The configuration is of the same type as the serviceProviders instance.
	 */
	void createReport(IReportCreatorServiceProvider config);

}
