/*
 * Runs one export of a report data object into a file named by the current time. It reads the
 * output directory and the file type from the data object's configuration. It creates a
 * subdirectory named after the primary file and passes the file to the executor from getExecutor
 * with indexing switched on. IOException and ExecutionException are logged rather than thrown,
 * since run cannot declare checked exceptions.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportExecutor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecuteReportRunnable implements Runnable{

	
	private final IReportDataObject m_ReportDataObject;
	private final PreviewMode m_PreviewMode;

	public ExecuteReportRunnable(IReportDataObject rdo) {
		this(rdo, PreviewMode.Never);
	}
	public ExecuteReportRunnable(IReportDataObject rdo, PreviewMode previewMode) {
		m_ReportDataObject = rdo;
		m_PreviewMode = previewMode;
	}
	
	/**
	 * Subclasses can override this to export through another IReportExecutor. The default one
	 * receives this runnable's preview mode.
	 */
	protected IReportExecutor getExecutor() {
		return new DefaultExecutor(m_ReportDataObject, m_PreviewMode);
	}
	
	public IReportDataObject getReportDataObject() {
		return m_ReportDataObject;
	}
	
	@Override
	public void run() {
		IReportConfiguration configuration;
		try {
			configuration = m_ReportDataObject.getConfiguration();
			String reportDir = configuration.getReportDir();
			FileTypeEnum fileType = configuration.getFileType();
			// Each report gets its own subdirectory under the configured report directory, named
			// after the primary file.
			File reportExportDir = new File(reportDir, m_ReportDataObject.getPrimaryFile().getName());
			String fileExt = fileType.getFileExt();
			Date filedate = new Date();
			Files.createDirectories(reportExportDir.toPath());
			// The name follows the pattern year-month-dayThour-minute-second plus the file type's
			// extension, with dashes in the time part. Two runs in the same second produce the
			// same name.
			File reportExportFile = new File(reportExportDir, String.format("%1$tY-%1$tm-%1$tdT%1$tH-%1$tM-%1$tS.%2$s", filedate.getTime(), fileExt));
			IReportExecutor exporter = getExecutor();
			try {
				// addIndex is true, so with the default executor every export started here also
				// adds a row to that subdirectory's index.html.
				exporter.exportReport(reportExportFile, true, filedate, fileType);
			} catch (ExecutionException ex) {
				Logger.getLogger(ExecuteReportRunnable.class.getName()).log(Level.WARNING, "Could not execute Report", ex);
			}
		} catch (IOException ex) {
			Logger.getLogger(ExecuteReportRunnable.class.getName()).log(Level.WARNING, "Error executing Report", ex);
		}
	}

}
