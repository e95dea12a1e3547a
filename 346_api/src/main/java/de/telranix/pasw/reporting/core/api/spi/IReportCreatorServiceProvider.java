package de.telranix.pasw.reporting.core.api.spi;

import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

import java.awt.Image;

/**
 * This serviceProvider is the config for the reportcreators
 */
public interface IReportCreatorServiceProvider {

	/**
	 * @return A unique ID for this ServiceProvider.
	 */
	 String getUniqueName();

	/**
	 * @return The short name of this Reporttype.
	 */
	 String getName();

	/**
	 * @return A longer description to get more information about the Report type.
	 */
	 String getDescription();

	/**
	 * @return the report to be filled (with the help of the wizard).
	 */
	 IReport createReport();

	/**
	 * @return An icon which is displayed on the choosable report.
	 */
	 Image getIcon();

	 /**
	 * @return Returns the type of this report.
	 */
	 EReportType getReportType();

	/**
	 * @return whether this report is licensed.
	 */
	 boolean isLicensed();

	/**
	 * @return Info about the ReWi object, which must be filled by report
	 */
	 IDataExportProperties getReWiProperties();
}
