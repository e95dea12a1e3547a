/*
 * Scheduled job that runs one report snapshot from the parameter map AutoExecutionTriggerUpdater
 * stores with the schedule. The package-private key getters let that class write the same keys
 * this job reads.
 */
package de.telranix.pasw.graphdesigner.reporteditor.execution;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.reporteditor.ReportConfigReadMode;
import de.telranix.pasw.graphdesigner.reporteditor.pdf.ReportJobExecutor;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExecuteReportFromReportEditorJob implements IGridVisJob {

  private final static String REPORT_EDITOR_CONFIG = "ExecuteReportJob.ReportEditorConfig";
  private final static String REPORT_EDITOR_PROJECT = "ExecuteReportJob.ReportEditorProject";
  private final static String REPORT_EDITOR_FINGERPRINT = "ExecuteReportJob.ReportEditorFingerprint";
  
  /* Priority of the report job. */
  private final static int PRIO = 300;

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
    // The fingerprint is optional and passed on as null when absent.
    String fingerprintStr = (fingerprint != null) ? fingerprint.toString() : null;
    // The config id is required; a map without it makes toString throw a NullPointerException
    // before any report runs.
    String reportId = dataMap.get(REPORT_EDITOR_CONFIG).toString();
    try {
      // Always reads the config fresh at execution time instead of using a cached copy, and runs
      // at the fixed priority PRIO.
      ReportJobExecutor.executeNewJobForReportSnapshot(ReportConfigReadMode.Fresh, reportId, (IProject) project, fingerprintStr, PRIO, true);
    } catch (IOException ex) {
      String message = String.format("Could not execute Job for Report %s from Project %s", reportId, ProjectHelper.getProjectName((IProject) project));
      Logger.getLogger(ExecuteReportFromReportEditorJob.class.getName()).log(Level.WARNING, message, ex);
    }
  }
  
}
