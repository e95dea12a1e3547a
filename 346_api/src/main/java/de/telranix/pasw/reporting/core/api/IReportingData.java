package de.telranix.pasw.reporting.core.api;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

/**
 * This object is provided by {@link IReport}.
 * It contains information regarding the report parameters and the datasource. 
 * It is passed to the the reporting engine JasperReport.
 * 
 */
public interface IReportingData {

	JRDataSource getDatasource();

	/**
	 * Keys are JasperReports parameter names used when the report is filled.
	 */
	Map<String, Object> getParameters();

	/**
	 Description of the values, which will/was used to create the report.
	 */
	String getSummary();

}
