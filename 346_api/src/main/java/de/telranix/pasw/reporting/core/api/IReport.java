package de.telranix.pasw.reporting.core.api;

import java.util.concurrent.Callable;

/**
 * This class represents the Data which the report needs from the outside
 * world - so basically everything needed to show a wizard (with a list of
 * devices etc.). It also provides a callable to fill the report with data from
 * the outside world - in our case the database.
 * 
 */
public interface IReport {

	/**
	 * Whether the report should display a wizard before being created. Otherwise
	 * the user should be able to list the filters and data in the resulting
	 * report.
	 * 
	 * @return Whether the wizard will be shown.
	 */
	boolean showWizard();

	/**
	 * Returns a non null String that will be prefixed to the reports file name.
	 */
	String getReportPrefix();

	/**
	 * @return A callable which provides the data of the report.
	 */
	Callable<IReportingData> getCallable();

	/**
	 * This method is called before the wizard is started. This way the wizard is filled with the initial data.
	 * @param config An initial configuration with filters, files, etc.
	 */
	void setInitialConfiguration(IReportConfiguration config);

	/**
	 * This Method can be called at any time to access the (type safe) filter.
	 * @return The config containing all filter options.
	 */
	IReportConfiguration getConfiguration();
}
