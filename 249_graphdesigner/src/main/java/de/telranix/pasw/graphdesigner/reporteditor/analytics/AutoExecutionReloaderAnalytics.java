/*
 * Gathers report-editor usage statistics across all ready projects and hands them to the analytics
 * manager as the result of the first unfinished job named "Analytics". reload first needs a main
 * project and its IAnalyticsManager. It selects a job only when the premo analytics flag is on,
 * and runs the collection only when the analytics flag is also on. It then feeds every report's
 * JSON through ReportJsonPageAnalytics into one shared ProjectJsonAnalytics. work stores the built
 * JSON as an OK result, after which the accumulator is cleared and the job is marked finished.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.graphdesigner.endpoint.reports.ReportEditorRestBase;
import de.telranix.pasw.graphdesigner.json.BaseJsonManager;
import de.telranix.pasw.graphdesigner.spi.report.IReportFromDbFetcher;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus;
import de.telranix.pasw.premo.impl.analytics.AnalyticsResult;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.reload.IReloadHandler;

import java.io.IOException;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Reload handler that collects report editor analytics for a pending analytics job.
 */
public class AutoExecutionReloaderAnalytics implements IReloadHandler {

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        // Stays false unless an unfinished job is found, so an IOException while listing jobs, or
        // the premo flag being off, skips the whole collection.
        boolean isAllowedToRun = false;
        Optional<IAnalyticsJob> optJob = Optional.empty();
        Project mainProject = ProjectHelper.getMainProject().orElse(null);
        if (mainProject != null) {
            IAnalyticsManager anaManager = mainProject.getLookup().lookup(IAnalyticsManager.class);
            try {
                if (ConstantsPool.IS_FEATURE_PREMO_ANALYTICS) {
                    List<String> finishedJobs = anaManager.getFinishedJobsIds();
                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "JANE finished Jobs" + finishedJobs + " " + anaManager.getAnalyticsJobsFor("Analytics").toString());
                    // Takes the first "Analytics" job whose id is not yet in the finished list;
                    // once it is marked finished below, later calls move on to the next one.
                    optJob = anaManager.getAnalyticsJobsFor("Analytics").stream().filter((j) -> !finishedJobs.contains(j.id())).findFirst();
                    isAllowedToRun = optJob.isPresent();
                }
            } catch (IOException ex) {
                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.INFO, "Could not check for analytics", ex);
            }

            if (ConstantsPool.IS_FEATURE_ANALYTICS && isAllowedToRun) {
                String analyticsJobId = optJob.get().id();
                // One accumulator shared by every project and report, so the resulting JSON
                // summarises all ready projects together rather than one project each.
                ProjectJsonAnalytics projectJsonAnalytics = new ProjectJsonAnalytics();
                try {
                    // Each project is handled in its own try block: an IOException while listing
                    // its report configs is logged and only that project is skipped.
                    ProjectHelper.getAllReadyProjects().stream().forEach((project) -> {
                        String projectUuid = ProjectHelper.getProjectUuid(project);
                        try {
                            Set<String> configs = ReportEditorRestBase.getReportConfigsForProject(project);
                            if (project != null && configs != null) {
                                for (String config : configs) {
                                    // Errors are caught per config, so one unreadable or
                                    // unparsable report does not stop the remaining reports from
                                    // being counted.
                                    try {
                                        IReportFromDbFetcher reportFetcher = Lookup.getDefault().lookup(IReportFromDbFetcher.class);
                                        Lookup.getDefault().lookup(IReportFromDbFetcher.class);
                                        
                                        // Report configs are stored under the key
                                        // "<projectUuid>_<configName>", for example "abc_Monthly"
                                        // for config "Monthly" of project "abc".
                                        String id = projectUuid + "_" + config;
                                        String report = BaseJsonManager.getConfigJson(id, reportFetcher, "ReportEditorConfig");

                                        // A config with no stored JSON contributes nothing, so it
                                        // affects neither the averages nor the counts in the
                                        // summary.
                                        if (report != null) {
                                            Map<String, Integer> resForReport = ReportJsonPageAnalytics.getParseReport(report);
                                            projectJsonAnalytics.addResFromReportMap(resForReport);
                                            projectJsonAnalytics.getMostUsedObjectsType().putAll(ReportJsonPageAnalytics.getMostUsedObjectsType(report));
                                            projectJsonAnalytics.getPageFormatName().add(ReportJsonPageAnalytics.getPageFormatName(report));
                                            // Both this multimap and the ranking multimap two
                                            // lines below are filled from the same
                                            // getRankingObjtypes output; buildJson later cuts one
                                            // to the top three and keeps the other whole.
                                            projectJsonAnalytics.getTopThreeObjTypes().putAll(ReportJsonPageAnalytics.getRankingObjtypes(report));
                                            projectJsonAnalytics.getTimePlan().add(ReportJsonPageAnalytics.getTimePlan(report));
                                            projectJsonAnalytics.getRankingObjTypes().putAll(ReportJsonPageAnalytics.getRankingObjtypes(report));
                                        }
                                    } catch (Exception ex) {
                                        Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "Error on parse report json", ex);
                                    }
                                }
                            }
                        } catch (IOException ex) {
                            Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "Error on get reports for project", ex);
                        }
                    });
                } catch (Exception e) {
                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "Error on get all ready projects", e);
                }
                try {

                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "JsonResProject" + projectJsonAnalytics.buildJson());
                    // Sends the summary as the job's result, and only after that empties the
                    // accumulator; the log line after the clear shows the emptied list.
                    work(projectJsonAnalytics, analyticsJobId);
                    projectJsonAnalytics.clearAllLists();
                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "CountObjTypeProject" + projectJsonAnalytics.getCountObjectsType());
                } catch (IOException e) {
                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "Error on build analytics result", e);
                }
                try {
                    // Runs in its own try block, so the job is marked finished even when building
                    // or storing the result threw an IOException above, and the filter will not
                    // pick it again.
                    anaManager.markJobAsFinished(optJob.get().id());
                } catch (IOException ex) {
                    Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName()).log(Level.FINE, "Error cannot mark job as finished", ex);
                }
            }
        }
    }

    @Override
    public int getPosition() {
        return 100001;
    }
    
    /**
     * Returns true only when the parsed time equals 02:00, so "02:00" and "02:00:00" both match.
     * LocalTime.parse throws DateTimeParseException for text it cannot read.
     */
    static boolean isEquals(String time) {
        LocalTime now = LocalTime.parse(time);
        return now.equals(LocalTime.parse("02:00"));
    }
    
    /**
     * Reads the ServerData registered in the project's lookup and turns its id into a String by
     * concatenating it to an empty string.
     */
    public String getServerId(final Project project) {
        final ServerData curInstance = project.getLookup().lookup(ServerData.class);
        return "" + curInstance.getServerId();
    }
    
    /**
     * Does nothing when there is no main project. Otherwise it builds one result carrying the
     * given job id, the current time in epoch milliseconds, the main project's server id, status
     * OK, the JSON summary as short message, and empty binstore references and exception text.
     */
    public void work (ProjectJsonAnalytics projectJsonAnalytics, String id) throws IOException {
       
        Project mainProject = ProjectHelper.getMainProject().orElse(null);
        if (mainProject != null) {
            IAnalyticsManager anaManager = mainProject.getLookup().lookup(IAnalyticsManager.class);
            IAnalyticsResult analyticsResult = AnalyticsResult.builder()
                    .analyticsJobId(id)
                    .createdUTC(System.currentTimeMillis())
                    .serverId(getServerId(ProjectHelper.getMainProject().get()))
                    .status(IAnalyticsResultStatus.OK)
                    .shortMessage(projectJsonAnalytics.buildJson())
                    .binstoreReferences("")
                    .exeception("")
                    .build();
            
            anaManager.addResult(analyticsResult);            
        }
    }
}
