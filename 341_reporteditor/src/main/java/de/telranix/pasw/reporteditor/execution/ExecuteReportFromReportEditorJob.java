/*
 * Runs a report-editor configuration when its trigger fires. It reads the report id, project and
 * fingerprint from the parameter map that AutoExecutionTriggerUpdater fills through the key
 * accessors here. It then starts a new report-snapshot job through ReportJobExecutor.
 */
package de.telranix.pasw.reporteditor.execution;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.reporteditor.pdf.ReportJobExecutor;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecuteReportFromReportEditorJob implements IGridVisJob {
    
    private static final String REPORT_EDITOR_CONFIG = "ExecuteReportJob.ReportEditorConfig";
    private static final String REPORT_EDITOR_PROJECT = "ExecuteReportJob.ReportEditorProject";
    private static final String REPORT_EDITOR_FINGERPRINT = "ExecuteReportJob.ReportEditorFingerprint";
        
    /**
     * Priority passed to ReportJobExecutor for each job started from a trigger.
     */
    private static final int PRIO = 300;

    /**
     * Package-private accessors so the updater writes the map with exactly the keys that execute
     * reads.
     */
    static String getConfigKey() {
        return REPORT_EDITOR_CONFIG;
    }

    static String getProjectKey() {
        return REPORT_EDITOR_PROJECT;
    }

    static String getFingerprintKey() {
        return REPORT_EDITOR_FINGERPRINT;
    }
    
    @Override
    public void execute(Map<String, Object> dataMap, IContainer lkp) {
        Object project = dataMap.get(REPORT_EDITOR_PROJECT);
        Object fingerprint = dataMap.get(REPORT_EDITOR_FINGERPRINT);
        String fingerprintStr = fingerprint != null ?  fingerprint.toString() : null;
        // The config entry must be present, because toString on a missing entry throws; the
        // fingerprint may be absent and then becomes null.
        String reportId = dataMap.get(REPORT_EDITOR_CONFIG).toString();
        try {
            // Uses the Fresh read mode; an IOException is logged with the report id and project
            // name rather than passed on to the scheduler.
            ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Fresh, reportId, (IProject) project, fingerprintStr, PRIO, true);
        } catch (IOException ex) {
            String message = String.format("Could not execute Job for Report %s from Project %s", reportId, ProjectHelper.getProjectName((IProject) project));
            Logger.getLogger(ExecuteReportFromReportEditorJob.class.getName()).log(Level.WARNING, message, ex);
            
        }      
    }

}
