/*
 * Builds or refreshes the time-management schedule that runs one report automatically. It reads
 * the report's stored config, takes server, time plan, name and PDF-snapshot flag from its
 * scheduling properties, and registers an ExecuteReportFromReportEditorJob under a name derived
 * from the report id. The job gets a parameter map whose keys come from that job class, so both
 * classes must agree on them. The project's ITimeManagement must offer an ISchedulingProvider.
 */
package de.telranix.pasw.graphdesigner.reporteditor.execution;

import de.telranix.pasw.graphdesigner.json.reporteditor.ReportJsonManager;
import de.telranix.pasw.graphdesigner.reporteditor.json.properties.SchedulingProperties;
import de.telranix.pasw.graphdesigner.spi.report.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJobInfo;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class AutoExecutionTriggerUpdater {
  
  private final static Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");
  
  public static IGridVisJobInfo updateTrigger(IProject project, String reportId, String fingerprint) throws IOException {
    IGridVisJobInfo jobInfo = null;
    IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
    // A null project or report id returns null without touching the scheduler.
    if (project != null && reportId != null) {
      String reportJson = reportStorage.getConfig(project, "ReportEditorConfig", reportId);
      /* default: no execution */
      String serverId = null;
      String timePlanId = null;
      String reportName = "not available config";
      boolean isPdfSnapshot = false;
      if (reportJson != null && !reportJson.isEmpty()) {

        SchedulingProperties schedulingInfo = ReportJsonManager.getSchedulingInfo(reportJson);
        isPdfSnapshot = schedulingInfo.isPdfSnapshot();
        serverId = schedulingInfo.getServerId();
        timePlanId = schedulingInfo.getTimePlanId();
        reportName = schedulingInfo.getReportName();
      }
      // The job name depends only on the report id, e.g. report "42" gives "ReportEditor-42", so
      // every rebuild for a report uses the same unique name.
      String jobName = String.format("ReportEditor-%s", reportId);
      // The keys are the ones ExecuteReportFromReportEditorJob.execute reads back, and the project
      // object itself is stored, not its name.
      Map< String, Object> map = new HashMap<>();
      map.put(ExecuteReportFromReportEditorJob.getConfigKey(), reportId);
      map.put(ExecuteReportFromReportEditorJob.getProjectKey(), project);
      map.put(ExecuteReportFromReportEditorJob.getFingerprintKey(), fingerprint);
      
      ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
      ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class)
              .orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));
      LOGGER.log(Level.FINE, "...Will update automatic execution trigger for {0} => {1} => {2}", new Object[]{reportName, timePlanId, serverId});
      // A PDF snapshot gets an empty executing instance and no time plan, whatever the config says
      // about server and time plan.
      String serverIdString = (isPdfSnapshot) ? "" : String.valueOf(serverId);
      String timeplanToSet = (isPdfSnapshot) ? null : timePlanId;
      ISchedulingBuilder schedule = prov.createSchedule()
              .withExecutingInstance(serverIdString)
              .withUniqueJobName(jobName)
              .withTimeplan(timeplanToSet)
              .withJobClass(ExecuteReportFromReportEditorJob.class)
              .withParameterMap(map);
      jobInfo = schedule.build();
      // build may return null, in which case nothing is logged and null is returned.
      if (jobInfo != null) {
        LOGGER.log(Level.FINE, "...Trigger-Times: {0} => {1} => {2}", new Object[]{timePlanId, jobInfo.getLastTriggerTime(), jobInfo.getNextTriggerTime()});
      }
    }
    return jobInfo;
  }
  
}
