/*
 * Runs as a reload handler that, when the analytics feature flag is on and the clock reads 02:00
 * to the minute, walks every ready project's report configurations. It parses each report's JSON
 * into counts, object-type rankings, page formats and time plans, and gathers them in one
 * ProjectJsonAnalytics. A second ProjectJsonAnalytics is filled only from the text that
 * AnalyticsSync fetches remotely. Both are serialised to JSON, handed as results to the main
 * project's IAnalyticsManager through work, and then cleared.
 */
package de.telranix.pasw.reporteditor.analytics;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus;
import de.telranix.pasw.premo.impl.analytics.AnalyticsResult;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.reporteditor.ConstantsPool;
import de.telranix.pasw.reporteditor.ProjectHelper;
import de.telranix.pasw.reporteditor.endpoint.ReportEditorRest;

import java.io.IOException;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/** Reloadhandler für die automatische Ausführung */
public class AutoExecutionReloaderAnalytics implements IReloadHandler {

    /**
     * Fixed value reported to the reload mechanism; reload checks the wall clock itself, so the
     * analytics work runs only when a call lands in the 02:00 minute.
     */
    public int getPeriod() {
        return 1560;
    }

    public void reload() {
        // Each AnalyticsSync.getMess call sends its own HTTP GET, so this log line contacts the
        // endpoint on every reload, even when the time check below fails.
        Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                .log(Level.FINE, "EndpointValues " + AnalyticsSync.getMess()
                        + " ");
        Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                .log(Level.FINE, "FeatureToggle " + ConstantsPool.IS_FEATURE_ANALYTICS
                        + " ");

        // LocalTime.now().toString() yields ISO text such as 02:00:37.512, which isEquals
        // truncates to 02:00 and matches; a call at 01:59 or 02:01 skips the whole block.
        if (ConstantsPool.IS_FEATURE_ANALYTICS
                && isEquals(LocalTime.now().toString()) == true) {

            ProjectJsonAnalytics projectJsonAnalytics = new ProjectJsonAnalytics();
            // Receives nothing from the project loop and is filled only from the endpoint text
            // further down.
            ProjectJsonAnalytics allProjectJsonAnalytics = new ProjectJsonAnalytics();
            try {

                // Für jedes Project
                ProjectHelper.getAllReadyProjects().stream()
                        .forEach(project -> {
                            String projectUuid =
                                    ProjectHelper.getProjectUuid(project);

                            // Für jeden Bericht der Project
                            try {
                                // An IOException here skips only this project, through the catch
                                // that follows the configuration loop.
                                Set<String> configs =
                                        ReportEditorRest.getReportConfigsForProject(project);

                                if (project != null && configs != null) {

                                    for (String config : configs) {
                                        // Catching Exception for each configuration means one
                                        // unreadable or malformed report is logged and skipped,
                                        // and the remaining reports of the project are still
                                        // processed.
                                        try {

                                            // Reports are looked up by the key projectUuid_config,
                                            // joining the project UUID and the configuration name
                                            // with an underscore.
                                            String report =
                                                    ReportEditorRest
                                                            .getReportJson(projectUuid
                                                                    + "_"
                                                                    + config);

                                            if (report != null) {

                                                // Ausführungen pro Element
                                                Map<String, Integer> resForReport =
                                                        ReportJsonPageAnalytics
                                                                .getParseReport(report);
                                                // Results from all reports of all projects
                                                // accumulate in this one object, because it is
                                                // created once per reload outside the stream.
                                                projectJsonAnalytics
                                                        .addResFromReportMap(resForReport);

                                                // Objekt Typen pro Bericht
                                                projectJsonAnalytics
                                                        .getMostUsedObjectsType()
                                                        .putAll(ReportJsonPageAnalytics
                                                                .getMostUsedObjectsType(report));

                                                Logger.getLogger(
                                                        AutoExecutionReloaderAnalytics.class.getName())
                                                        .log(Level.FINE,
                                                                "MostUsedObjType"
                                                                        + ReportJsonPageAnalytics
                                                                                .getMostUsedObjectsType(report));

                                                // Seitenformat pro Report
                                                projectJsonAnalytics
                                                        .getPageFormatName()
                                                        .add(ReportJsonPageAnalytics
                                                                .getPageFormatName(
                                                                        report));

                                                // Top3Bericht

                                                Logger.getLogger(
                                                        AutoExecutionReloaderAnalytics.class.getName())
                                                        .log(Level.FINE,
                                                                "Top3Bericht"
                                                                        + ReportJsonPageAnalytics.getRankingObjtypes(report));

                                                // getRankingObjtypes is evaluated again here and
                                                // once more for getRankingObjTypes below, parsing
                                                // the same report text each time.
                                                projectJsonAnalytics
                                                        .getTopThreeObjTypes()
                                                        .putAll(ReportJsonPageAnalytics
                                                                .getRankingObjtypes(report));

                                                Logger.getLogger(
                                                        AutoExecutionReloaderAnalytics.class.getName())
                                                        .log(Level.FINE,
                                                                "TopAll3"
                                                                        + projectJsonAnalytics
                                                                                .getTopThreeObjTypes());

                                                // Zeitplan pro Bericht
                                                projectJsonAnalytics
                                                        .getTimePlan().add(ReportJsonPageAnalytics
                                                                .getTimePlan(
                                                                        report));

                                                // Gesamtes Projekt
                                                projectJsonAnalytics
                                                        .getRankingObjTypes()
                                                        .putAll(ReportJsonPageAnalytics
                                                                .getRankingObjtypes(report));

                                                Logger.getLogger(
                                                        AutoExecutionReloaderAnalytics.class.getName())
                                                        .log(Level.FINE,
                                                                "Ranking"
                                                                        + projectJsonAnalytics
                                                                                .getRankingObjTypes());
                                            }
                                        } catch (Exception ex) {
                                            Logger.getLogger(
                                                    AutoExecutionReloaderAnalytics.class.getName())
                                                    .log(Level.FINE, "Error",
                                                            ex);
                                        }
                                    }
                                }
                            } catch (IOException ex) {
                                Logger.getLogger(
                                        AutoExecutionReloaderAnalytics.class.getName())
                                        .log(Level.FINE, "Error", ex);
                            }
                        });
            } catch (Exception e) {
                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                        .log(Level.FINE, "Error", e);
            }

            try {
                // getMess runs twice here, so the emptiness check and the analysed text come from
                // two separate requests that may return different bodies.
                if (!AnalyticsSync.getMess().isEmpty()) {
                    allProjectJsonAnalytics
                            .doEndpointAnalysis(AnalyticsSync.getMess());
                    // Submitted only when the endpoint returned a non-empty body; otherwise this
                    // run adds no allAnalytics result.
                    work(allProjectJsonAnalytics, "allAnalytics");
                }

                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                        .log(Level.FINE, "AllCountObjType"
                                + allProjectJsonAnalytics.getCountObjectsType());
                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                        .log(Level.FINE, "JsonResProject"
                                + projectJsonAnalytics.buildJson());

                // The project result is submitted on every run that passes the time check, even
                // when no project or report was found, carrying whatever buildJson produces for
                // that empty state.
                work(projectJsonAnalytics, "random-uuid2");
                // Clearing happens after both submissions, so the log line below shows the counts
                // of the cleared object rather than those of the submitted data.
                projectJsonAnalytics.clearAllLists();
                allProjectJsonAnalytics.clearAllLists();

                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                        .log(Level.FINE, "CountObjTypeProject"
                                + projectJsonAnalytics.getCountObjectsType());

            } catch (IOException e) {
                Logger.getLogger(AutoExecutionReloaderAnalytics.class.getName())
                        .log(Level.FINE, "Error", e);

            }
        }
    }

    public int getPosition() {
        return 100001;
    }

    /**
     * Throws DateTimeParseException for text that is not an ISO local time. The given time is
     * truncated to minutes before LocalTime.equals compares it.
     */
    static boolean isEquals(String time) {
        LocalTime now = LocalTime.parse(time).truncatedTo(ChronoUnit.MINUTES);
        // Seconds and fractions were dropped above, so every time from 02:00:00 to 02:00:59.999
        // compares equal.
        LocalTime fixedTime = LocalTime.parse("02:00");
        return now.equals(fixedTime);

    }

    /**
     * Requires a ServerData in the project's lookup; the string concatenation turns the server id
     * into text for the result builder.
     */
    public String getServerId(Project project) {
        ServerData curInstance = project.getLookup().lookup(ServerData.class);
        return "" + curInstance.getServerId();
    }

    public void work(ProjectJsonAnalytics projectJsonAnalytics, String id)
            throws IOException {
        // Optional.get throws NoSuchElementException when there is no main project; reload catches
        // only IOException around this call, so that would end the run.
        IProject proj = ProjectHelper.getMainProject().get();
        IAnalyticsManager anaManager =
                proj.getLookup().lookup(IAnalyticsManager.class);

        // The job id tells apart the two result kinds that reload submits, and createdUTC is epoch
        // milliseconds taken from the system clock.
        IAnalyticsResult analyticsResult = AnalyticsResult.builder()
                .analyticsJobId(id)
                .createdUTC(System.currentTimeMillis())
                .serverId(getServerId((Project) ProjectHelper
                        .getMainProject().get()))
                .status(IAnalyticsResultStatus.OK)
                .shortMessage(projectJsonAnalytics.buildJson())
                .binstoreReferences("").exeception("").build();
        // Every result goes to the manager from the main project's lookup, whichever projects the
        // data came from.
        anaManager.addResult(analyticsResult);
    }

}
