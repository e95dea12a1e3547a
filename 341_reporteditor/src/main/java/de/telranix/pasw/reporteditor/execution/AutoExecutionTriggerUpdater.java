/*
 * Creates or refreshes the time-managed schedule that runs one report-editor configuration
 * automatically. It loads the stored config JSON and reads the server, time plan and report name
 * from it through ReportJsonManager. It then passes the project's scheduling provider a parameter
 * map built with ExecuteReportFromReportEditorJob's own keys, so the job reads the same values
 * back when it fires.
 */
package de.telranix.pasw.reporteditor.execution;

import de.telranix.pasw.exports.project.api.contextinterfaces.reportmanager.IReportToDbStorage;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.json.ReportJsonManager;
import de.telranix.pasw.reporteditor.json.properties.SchedulingProperties;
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
    
    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports");

    /**
     * Returns null when project or reportId is null, or when the builder yields no job info; a
     * missing ISchedulingProvider raises IllegalStateException instead.
     */
    public static IGridVisJobInfo updateTrigger(IProject project, String reportId, String fingerprint) throws IOException {
        IGridVisJobInfo jobInfo = null;
        IReportToDbStorage reportStorage = Lookup.getDefault().lookup(IReportToDbStorage.class);
        if (project != null && reportId != null) {           
            String reportJson = reportStorage.getReportConfig(project, "ReportEditorConfig", reportId);
            String serverId = null;
            String timePlanId = null;
            String reportName = "not available config";
            // With no stored config (null or empty JSON), server and time plan stay null and the
            // name keeps its placeholder, but the schedule is still built.
            if (reportJson != null && !reportJson.isEmpty()) {
                SchedulingProperties schedulingInfo = ReportJsonManager.getSchedulingInfo(reportJson);
                serverId = schedulingInfo.getServerId();
                timePlanId = schedulingInfo.getTimePlanId();
                reportName = schedulingInfo.getReportName();
            }           
            // The job name depends only on the report id, e.g. id abc gives ReportEditor-abc, so
            // every rebuild for the same report uses the same unique job name.
            String jobName = String.format("ReportEditor-%s", reportId); 
            Map<String, Object> map = new HashMap<>();       
            map.put(ExecuteReportFromReportEditorJob.getConfigKey(), reportId);
            map.put(ExecuteReportFromReportEditorJob.getProjectKey(), project);
            map.put(ExecuteReportFromReportEditorJob.getFingerprintKey(), fingerprint);
            ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
            ISchedulingProvider prov = tm.lookup(ISchedulingProvider.class).orElseThrow(() -> new IllegalStateException("ISchedulingProvider MISSING in Lookup"));
            LOGGER.log(Level.FINE, "...Will update automatic execution trigger for {0} => {1} => {2}", new Object[]{reportName, timePlanId, serverId});
            // String.valueOf in this builder chain turns a null server id into the text "null"
            // rather than passing null.
            ISchedulingBuilder schedule = prov.createSchedule()
                    .withExecutingInstance(String.valueOf(serverId)) 
                    .withUniqueJobName(jobName)  
                    .withTimeplan(timePlanId)
                    .withJobClass(ExecuteReportFromReportEditorJob.class)
                    .withParameterMap(map);             
            jobInfo = schedule.build();
            if (jobInfo != null) {       
                LOGGER.log(Level.FINE, "...Trigger-Times: {0} => {1} => {2}", new Object[]{timePlanId, jobInfo.getLastTriggerTime(), jobInfo.getNextTriggerTime()});
            }
        }
        return jobInfo;
    }
    
}
