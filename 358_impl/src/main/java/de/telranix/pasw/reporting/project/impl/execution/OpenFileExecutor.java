/*
 * Executor that keeps DefaultExecutor's flow but builds a GenerateReportAndPrintAction, so each
 * generated report file may be opened after export.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.io.File;
import java.util.Date;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JasperPrint;

public class OpenFileExecutor extends DefaultExecutor
{

    public OpenFileExecutor(IReportDataObject reportDataObject)
    {
        super(reportDataObject);
    }


    @Override
    protected SwingWorker<JasperPrint, Void> getGenerateReportAction(IReport report, File targetFile, boolean addIndex, Date reportDate,
            FileTypeEnum fte)
    {
        // The action gets the target file's absolute path as its file name, along with this
        // executor's report data object.
        return new GenerateReportAndPrintAction(report, targetFile.getAbsolutePath(), addIndex, reportDate, fte, getReportDataObject());
    }

}
