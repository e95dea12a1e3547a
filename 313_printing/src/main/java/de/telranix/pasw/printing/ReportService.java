package de.telranix.pasw.printing;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.Lookup;

/**
 * Provides Access to the default ReportService
 * @see #getDefault()
 */
public abstract class ReportService {

	/**
	 * Prints a Report
	 * @param title
	 * @param reportFile
	 * @param datasource
	 * @param parameters
	 * @throws JRException
	 */
	public abstract void print(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters) throws JRException;

	/**
	 * Shows a preview of a report
	 * @param title
	 * @param reportFile
	 * @param datasource
	 * @param parameters
	 * @throws JRException
	 */
	public abstract void preview(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters) throws JRException;

	/**
	 * Export a report to the specified type
	 * @param title
	 * @param reportFile
	 * @param datasource
	 * @param parameters
	 * @param type
	 * @param targetFile
	 * @throws JRException
	 * @throws IOException
	 * @see ExportTypes
	 */
	public abstract void export(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters, ExportTypes type, File targetFile) throws JRException, IOException;

	/**
	 * gets the root reports directory
	 * @return A file containing the reports directory
	 */
	public abstract File getReportDir();

	/**
	 * Gets the Default ReportService
	 * This either is the DefaultReportService or the first
	 * ReportService lookupable by {@link Lookup#getDefault()} 
	 * @return the default ReportService
	 */
	public static ReportService getDefault() {
		// A ReportService registered in the global Lookup takes precedence; the built-in one is
		// only a fallback, and a new one is created on each call.
		ReportService result = Lookup.getDefault().lookup(ReportService.class);
		if (result == null) {
			result = new DefaultReportService();
		}
		return result;
	}

	/**
	 * Fills the report file with the given data, then prints it or passes the result to
	 * ReportExporter.
	 */
	private final static class DefaultReportService extends ReportService {

		@Override
		public void print(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters) throws JRException {
			JasperPrint print = createPrint(reportFile, datasource, parameters);
			// Passing true shows the print dialog before printing.
			JasperPrintManager.printReport(print, true);
		}

		@Override
		public void preview(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters) throws JRException {
			throw new UnsupportedOperationException("Not supported yet.");
		}

		@Override
		public void export(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters, ExportTypes type, File targetFile) throws JRException, IOException {
			JasperPrint print = createPrint(reportFile, datasource, parameters);
			// An absolute path keeps the target independent of the working directory.
			ReportExporter.exportReport(print, type, targetFile.getAbsolutePath());
		}

		private JasperPrint createPrint(File reportFile, JRDataSource datasource, Map<String, Object> parameters) throws JRException {
			// reportFile must be a compiled report; parameters and datasource are passed to the
			// fill as given.
			return JasperFillManager.fillReport(reportFile.getAbsolutePath(), parameters, datasource);
		}

		@Override
		public File getReportDir() {
			InstalledFileLocator locator = InstalledFileLocator.getDefault();
			// Looks for the reports folder three levels up first, then one level up; null is
			// returned if neither is found.
			File userDir = locator.locate("../../../reports", null, false);
			if (userDir == null) {
				userDir = locator.locate("../reports", null, false);
			}

			return userDir;
		}
	}
}
