/*
 * Runs a periodic reload step that gathers analytics from every ready project and stores them as
 * one result. This happens only when both analytics feature flags are on and the manager has an
 * unfinished "Analytics" job. reload picks the job through setIsAllowedToRun, which leaves it in
 * the optJob and isAllowedToRun fields. It then feeds each ready project into a fresh
 * ProjectAnalytics and passes that to work, which builds the JSON result. Last, it clears the
 * report lists and marks the job finished.
 */
package de.telranix.pasw.graphdesigner.reporteditor.analytics;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.graphdesigner.ConstantsPool;
import de.telranix.pasw.graphdesigner.ProjectHelper;
import de.telranix.pasw.premo.api.analytics.IAnalyticsJob;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResult;
import de.telranix.pasw.premo.api.analytics.IAnalyticsResultStatus;
import de.telranix.pasw.premo.impl.analytics.AnalyticsResult;
import de.telranix.pasw.premo.spi.IAnalyticsManager;
import de.telranix.pasw.project.api.reload.IReloadHandler;

import java.io.IOException;
import java.time.LocalTime;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class AutoExecutionReloadAnalytics implements IReloadHandler {

    private final static Logger LOGGER = Logger.getLogger(AutoExecutionReloadAnalytics.class.getName());

    private Optional<IAnalyticsJob> optJob = Optional.empty();
    private boolean isAllowedToRun = false;

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public void reload() {
        Project mainProject = ProjectHelper.getMainProject().orElse(null);
        // Without a main project there is no analytics manager to ask, so the whole run is
        // skipped.
        if (mainProject == null) {
            return;
        }
        IAnalyticsManager anaManager = mainProject.getLookup().lookup(IAnalyticsManager.class);

        setIsAllowedToRun(anaManager);
        if (isAllowedToRun) {
            String analyticsJobId = optJob.isPresent() ? optJob.get().id() : "";
            var projectAnalytics = new ProjectAnalytics(anaManager);

            try {
                // An exception while collecting is logged at FINE and does not stop the run, so
                // work still builds a result from the projects collected before it.
                ProjectHelper.getAllReadyProjects().forEach(projectAnalytics::collectAnalytics);
            } catch (Exception e) {
                LOGGER.log(Level.FINE, "Error on get all ready projects", e);
            }

            try {
                // The report lists are cleared only when work completes; if it throws IOException
                // they are left as they are.
                work(projectAnalytics, analyticsJobId);
                // clear analytics lists after json build
                projectAnalytics.getReportsAnalytics().clearAllLists();
            } catch (IOException e) {
                LOGGER.log(Level.FINE, "Error on build analytics result", e);
            }

            try {
                // This runs even when work failed, so the job is marked finished either way; a
                // failure here is only logged.
                anaManager.markJobAsFinished(optJob.get().id());
            } catch (IOException ex) {
                LOGGER.log(Level.FINE, "Error cannot mark job as finished", ex);
            }
        }
    }

    @Override
    public int getPosition() {
        return 100001;
    }

    /**
     * checks if the given time is 02:00
     *
     * @param time time to check
     * @return true if the time is 02:00
     */
    static boolean isEquals(String time) {
        // The comparison is exact, so "02:00:00" matches but "02:00:01" does not; a string that
        // LocalTime cannot parse throws DateTimeParseException.
        LocalTime now = LocalTime.parse(time);
        return now.equals(LocalTime.parse("02:00"));
    }

    public String getServerId(Project project) {
        var curInstance = project.getLookup().lookup(ServerData.class);
        return String.valueOf(curInstance.getServerId());
    }

    /**
     * performs work that should be carried out every X period
     */
    public void work(ProjectAnalytics projectAnalytics, String id) throws IOException {
        Project mainProject = ProjectHelper.getMainProject().orElse(null);
        if (mainProject == null) {
            return;
        }
        IAnalyticsManager anaManager = mainProject.getLookup().lookup(IAnalyticsManager.class);

        var analyticsJson = new AnalyticsJson();
        // The JSON from the collected analytics becomes the short message, the creation time is
        // epoch milliseconds and the status is always OK.
        IAnalyticsResult analyticsResult = AnalyticsResult.builder()
                .analyticsJobId(id)
                .createdUTC(System.currentTimeMillis())
                .serverId(getServerId(ProjectHelper.getMainProject().get()))
                .status(IAnalyticsResultStatus.OK)
                .shortMessage(projectAnalytics.buildAnalytics(analyticsJson))
                .binstoreReferences("")
                .exeception("").build();

        anaManager.addResult(analyticsResult);
    }

    public void setIsAllowedToRun(IAnalyticsManager anaManager) {
        try {
            // When either flag is off nothing is changed, so optJob and isAllowedToRun keep their
            // values from the previous call.
            if (ConstantsPool.IS_FEATURE_PREMO_ANALYTICS && ConstantsPool.IS_FEATURE_ANALYTICS) {
                List<String> finishedJobs = anaManager.getFinishedJobsIds();
                LOGGER.log(Level.FINE, "finished Jobs" + finishedJobs);
                // Takes the first job whose id is not among the finished ids; running is allowed
                // only if such a job exists.
                optJob = anaManager.getAnalyticsJobsFor("Analytics")
                        .stream().filter(job -> !finishedJobs.contains(job.id())).findFirst();
                isAllowedToRun = optJob.isPresent();
            }
        } catch (IOException ex) {
            // On IOException, optJob is cleared and isAllowedToRun is set to false.
            optJob = Optional.empty();
            isAllowedToRun = false;
            LOGGER.log(Level.INFO, "Could not check for analytics", ex);
        }
    }

}
