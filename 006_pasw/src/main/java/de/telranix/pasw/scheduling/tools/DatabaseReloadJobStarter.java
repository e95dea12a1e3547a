/*
 * Builds and schedules the every-minute DatabaseReloadJob for one project through that project's
 * own scheduler service. Call createJobDetail, then setupJobDetail, then scheduleJob; the last two
 * throw IllegalStateException if no job detail exists yet.
 */
package de.telranix.pasw.scheduling.tools;

import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;

public class DatabaseReloadJobStarter {

    private static final String JOB_NAME = "DatabaseCheckJob";

    private JobDetail m_Details = null;
    private final Project m_Project;
    private final ISchedulerService m_Scheduler;

    public DatabaseReloadJobStarter(Project project) {
        this.m_Project = project;
        // Taken from the project's lookup, not the global one; the constructor fails at once if
        // none is found, so a constructed starter always has a scheduler.
        this.m_Scheduler = getProjectLookup().lookup(ISchedulerService.class);
        if (m_Scheduler == null) {
            throw new IllegalStateException("No scheduler service found!");
        }
    }

    public void createJobDetail() {
        m_Details = JobBuilder.newJob(DatabaseReloadJob.class).
                withIdentity(JOB_NAME).
                build();
    }

    public void setupJobDetail() {
        checkState();
        JobDataMap dataMap = m_Details.getJobDataMap();
        // Lets each execution read the project back under the same key.
        dataMap.put(DatabaseReloadJob.INFO_RELOAD_JOB_DATABASE, m_Project);
    }

    /**
     * Returns true only when scheduleByExpression completes; a SchedulerServiceException is logged
     * and gives false, while other exceptions propagate.
     */
    public boolean scheduleJob() {
        checkState();

        boolean result = false;
        try {
            m_Scheduler.scheduleByExpression(createEveryMinuteSchedule(), m_Details);
            result = true;
        }
        catch (final SchedulerServiceException ex) {
            logError(ex);
        }
        return result;
    }

    private void checkState() throws IllegalStateException {
        if (m_Details == null) {
            throw new IllegalStateException("Need to call createJobDetail first.");
        }
    }

    private void logError(Exception ex) {
        String msg = String.format("%s (%s)", "error while scheduling job", ex.getLocalizedMessage());
        // Logged under DatabaseReloadJob's logger name, so scheduling errors appear alongside that
        // job's messages.
        Logger.getLogger(DatabaseReloadJob.class.getName()).log(Level.SEVERE, msg, ex);
    }

    private String createEveryMinuteSchedule() {
        return CronHelper.createCronExpressionEveryMinute(DatabaseReloadJob.CHECK_INTERVAL);
    }

    private Lookup getProjectLookup() {
        return this.m_Project.getLookup();
    }
}
