/*
 * Forwards a trigger update to AutoExecutionTriggerUpdater only when both the project and the
 * config id are non-null.
 */
package de.telranix.pasw.graphdesigner.reporteditor.execution;

import de.telranix.pasw.project.api.IProject;

import java.io.IOException;

public class ConditionalAutoExecutionTriggerUpdater {
  
  public ConditionalAutoExecutionTriggerUpdater() {
  }
  
  public static void updateTimeManagementTrigger(IProject project, String configId, String fingerprint) throws IOException {
    if (project != null && configId != null) {
      AutoExecutionTriggerUpdater.updateTrigger(project, configId, fingerprint);
    }
  }
  
}
