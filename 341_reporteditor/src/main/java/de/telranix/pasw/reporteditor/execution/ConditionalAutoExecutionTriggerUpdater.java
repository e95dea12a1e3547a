/*
 * Does nothing for a null project or config id; otherwise it hands off to
 * AutoExecutionTriggerUpdater and discards the returned job info.
 */
package de.telranix.pasw.reporteditor.execution;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

public class ConditionalAutoExecutionTriggerUpdater {

    public static void updateTimeManagementTrigger(IProject project, String configId, String fingerprint) throws IOException {
        if (project != null && configId != null) {
            AutoExecutionTriggerUpdater.updateTrigger(project, configId, fingerprint);       
        }
    }
}
