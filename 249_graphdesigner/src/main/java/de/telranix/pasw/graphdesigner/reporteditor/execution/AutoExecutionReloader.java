/*
 * Periodic reload handler that keeps report auto-execution triggers in step with the stored report
 * configs. Until ReportEditorRestBase reports itself ready, each run only retries init. After
 * that, each run checks every ready project's report-config fingerprint and, when it is dirty or
 * was just cached for the first time, rebuilds the scheduling trigger of every report config in
 * that project through ConditionalAutoExecutionTriggerUpdater.
 */
package de.telranix.pasw.graphdesigner.reporteditor.execution;

import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.endpoint.reports.ReportEditorRestBase;
import de.telranix.pasw.graphdesigner.reporteditor.FingerprintManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;

import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutoExecutionReloader implements IReloadHandler {

  private final static Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports.autoexec.reloader");

  @Override
  public int getPeriod() {
    return 1;  // Will get executed every minute by default
  }

  @Override
  public void reload() {
    LOGGER.log(Level.FINEST, "ReportEditor REST Extend Reloader: Minute reload to retry init if necessary or to check for dirty Fingerprint...");
    // Init and trigger updates never happen in the same run; after a successful init the triggers
    // are first checked on the next period.
    if (!ReportEditorRestBase.isInitReady()) {
      ReportEditorRestBase.init();
    } else {
      updateTimeManagementTriggersOverAllProjects();
    }
  }

  /**
   * Updates the Triggers considering auto-execution.This is done only, if a
   * dirty Report-Config-Fingerprint was detected.
   */
  public static void updateTimeManagementTriggersOverAllProjects() {
    ProjectHelper.getAllReadyProjects().stream().forEach((project) -> {
      String projectName = ProjectHelper.getProjectName(project);
      try {
        boolean shouldUpdate = false;
        String fingerprintCached = FingerprintManager.getFingerprintCached(project);
        if (fingerprintCached != null) {
          shouldUpdate = FingerprintManager.checkForDirtyFingerprint(project, fingerprintCached);
        } else {
          String fingerPrintFromDB = FingerprintManager.readFingerprint(project);
          if (fingerPrintFromDB != null) {
            FingerprintManager.addFingerprintToCache(project, fingerPrintFromDB);
            shouldUpdate = true;
            String msg = String.format("ReportEditor REST Extend Reloader: Initially cached Fingerprint for Project %s", projectName);
            LOGGER.log(Level.FINE, msg);
          }
        }
        if (shouldUpdate) {
          LOGGER.log(Level.FINE, "ReportEditor REST Extend Reloader: Dirty Fingerprint detected for Project {0} - will update triggers for automatic execution...", projectName);
          // Passes the fingerprint as it sits in the cache after the check above, and each
          // scheduled job then carries that value in its parameter map.
          updateTimeManagementTriggers(project, FingerprintManager.getFingerprintCached(project));
        }
      } catch (IOException ex) {
        String msg = String.format("ReportEditor REST Extend Reloader: Could not update AutoExecution Triggers, because Database Access failed for %s", projectName);
        LOGGER.log(Level.WARNING, msg, ex);
      }
    });
  }

  private static void updateTimeManagementTriggers(IProject project, String fingerprint) throws IOException {
    Set<String> configs = ReportEditorRestBase.getReportConfigsForProject(project);
    // A null config set means there are no reports to schedule, so nothing is updated.
    if (project == null || configs == null) {
      return;
    }
    for (String config : configs) {
      ConditionalAutoExecutionTriggerUpdater.updateTimeManagementTrigger(project, config, fingerprint);
    }
  }

  @Override
  public int getPosition() {
    return 100000;
  }
}
