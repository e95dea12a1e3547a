/*
 * Exports a report to a file for scheduled runs: it builds the report from the data object, makes
 * sure the target's parent directory exists and then runs a scheduled generate action for the
 * chosen file type.
 */
package de.telranix.pasw.reporting.project.impl.execution.schedule;

import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.reporting.project.impl.execution.DefaultExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduledExecutor extends DefaultExecutor {

    public ScheduledExecutor(IReportDataObject rdo) {
        super(rdo);
    }

    @Override
    public void exportReport(final File targetFile, final boolean addIndex, final Date reportDate, FileTypeEnum fte) throws ExecutionException {
        final IReport report;
        try {
            report = getReportDataObject().createReport();
        } catch (IOException ex) {
            // An IOException while building the report is wrapped in an ExecutionException to
            // match the method's declared exception.
            throw new ExecutionException("Report execution to file failed", ex);
        }

        // If the parent directory is missing and cannot be created, only a severe log entry is
        // written and the export is skipped without throwing, so callers see no failure.
        if (!targetFile.getParentFile().exists() && !targetFile.getParentFile().mkdirs()) {
            Logger.getLogger(ScheduledExecutor.class.getName()).log(Level.SEVERE, String.format("Error generating directories in %s", targetFile.getParentFile().getAbsolutePath()));
        } else {
            GenerateReportActionScheduled action = new GenerateReportActionScheduled(report, targetFile.getAbsolutePath(), addIndex, reportDate, fte, getReportDataObject());

            action.execute();
        }

    }

}
