/*
 * Keeps the scheduled report-execution triggers in step with each project's stored fingerprint.
 * Until the REST layer reports itself initialised, each reload only retries that initialisation.
 * After that, each pass walks every ready project and compares or first caches its fingerprint
 * through FingerprintManager. When it sees a change or a first load, it rebuilds one trigger per
 * report configuration through ConditionalAutoExecutionTriggerUpdater.
 */
package de.telranix.pasw.reporteditor.execution;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.reporteditor.FingerprintManager;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.endpoint.ReportEditorRest;

import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AutoExecutionReloader implements IReloadHandler {

    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports.autoexec.reloader");

    /**
     * Reports a period of 1 to the reload framework; the log text on each pass calls this a minute
     * reload.
     */
    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        LOGGER.log(Level.FINEST, "ReportEditor REST Extend Reloader: Minute reload to retry init if necessary or to check for dirty Fingerprint...");
        if (!ReportEditorRest.isInitReady()) {
            ReportEditorRest.init();
        } else {
            updateTimeManagementTriggersOverAllProjects();
        }
    }

    /**
     * The IOException is caught inside the lambda for each project, so a database failure for one
     * project is logged and the loop goes on to the next.
     */
    public static void updateTimeManagementTriggersOverAllProjects() {
        ProjectHelper.getAllReadyProjects().stream()
                .forEach(project -> {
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
                            // The fingerprint is read again from the cache rather than taken from
                            // the local variable, so the triggers receive whatever the cache holds
                            // after the check above.
                            updateTimeManagementTriggers(project, FingerprintManager.getFingerprintCached(project));
                        }
                    } catch (IOException ex) {
                        String msg = String.format("ReportEditor REST Extend Reloader: Could not update AutoExecution Triggers, because Database Access failed for %s", projectName);
                        LOGGER.log(Level.WARNING, msg, ex);
                    }
                });
    }

    /**
     * A null project or a null config set means no trigger is touched; otherwise each config id
     * gets its own trigger update.
     */
    private static void updateTimeManagementTriggers(IProject project, String fingerprint) throws IOException {
        Set<String> configs = ReportEditorRest.getReportConfigsForProject(project);
        if (project != null && configs != null) {
            for (String config: configs) {
                ConditionalAutoExecutionTriggerUpdater.updateTimeManagementTrigger(project, config, fingerprint);     
            }    
        }
    }

    @Override
    public int getPosition() {
        return 100_000;
    }
}
