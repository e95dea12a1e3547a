/*
 * Exports a report data object to a chosen file. exportReport first builds the report from the
 * data object and makes sure the target's parent directory exists. It then starts a SwingWorker
 * that fills and writes the file, so the method returns without waiting for the file. The preview
 * mode given at construction, Never by default, is handed to that worker, and subclasses can
 * supply another worker through getGenerateReportAction.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.exports.project.api.PreviewMode;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.api.contextinterfaces.IReportExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;

public class DefaultExecutor implements IReportExecutor {

	private final IReportDataObject m_ReportDataObject;
	private final PreviewMode m_Mode;
	public DefaultExecutor(IReportDataObject rdo) {
		this(rdo, PreviewMode.Never);
	}
	public DefaultExecutor(IReportDataObject rdo, PreviewMode mode) {
		m_ReportDataObject = rdo;
		m_Mode = mode;
	}
	
	
	public IReportDataObject getReportDataObject() {
		return m_ReportDataObject;
	}

	
	@Override
	public void exportReport(File targetFile, boolean addIndex, Date reportDate, FileTypeEnum fte) throws ExecutionException {
		IReport report;
		try {
			report = m_ReportDataObject.createReport();
		} catch (IOException ex) {
			// Only a failure to create the report reaches the caller as ExecutionException. Errors
			// during generation happen later on the worker thread and are handled there.
			throw new ExecutionException("Report execution to file failed", ex);
		}
		// If the directory is missing and mkdirs fails, the problem is only logged and no worker
		// is started. The caller gets no exception.
		if(!targetFile.getParentFile().exists() && !targetFile.getParentFile().mkdirs()) {
			Logger.getLogger(DefaultExecutor.class.getName()).log(Level.SEVERE, String.format("Error generating directories in %s", targetFile.getParentFile().getAbsolutePath()));
		} else {
			SwingWorker<JasperPrint, Void> action = getGenerateReportAction(report, targetFile, addIndex, reportDate, fte);
			action.execute();
		}
	}

	/**
	 * Subclasses may override this to generate the file through another worker.
	 */
	protected SwingWorker<JasperPrint, Void> getGenerateReportAction(IReport report, File targetFile, boolean addIndex, Date reportDate, FileTypeEnum fte) {
		// The absolute path is passed so that the worker can find the file's parent directory for
		// index.html through getParentFile.
		return new GenerateReportAction(report, targetFile.getAbsolutePath(), addIndex, reportDate, fte, m_ReportDataObject, m_Mode);
	}

}
