/*
 * Sets up the recurring reload job for one project. The constructor finds the scheduler service in
 * the project's lookup and fails right away if there is none. The calls must then come in this
 * order: createJobDetail builds the job, setupJobDetail puts the project in its data map, and
 * scheduleJob registers it with the "every CHECK_INTERVAL minutes" cron expression. checkState
 * enforces that createJobDetail came first.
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

public class ProjectReloadJobStarter {

    /**
     * Each starter uses this same job identity, whichever project it belongs to.
     */
    private static final String JOB_NAME = "ProjectCheckJob";
    private JobDetail m_Details = null;
    private final Project m_Project;
    private final ISchedulerService m_Scheduler;

    public ProjectReloadJobStarter(Project project) {
        m_Project = project;
        m_Scheduler = getProjectLookup().lookup(ISchedulerService.class);
        if (m_Scheduler == null) {
            throw new IllegalStateException("No scheduler service found!");
        }
    }

    public void createJobDetail() {
        m_Details = JobBuilder.newJob(ProjectReloadJob.class).withIdentity(JOB_NAME).build();
    }

    public void setupJobDetail() {
        checkState();
        JobDataMap dataMap = m_Details.getJobDataMap();
        dataMap.put(ProjectReloadJob.INFO_RELOAD_JOB_PROJECT, m_Project);
    }

    /**
     * Returns true only if scheduleByExpression returns normally. A SchedulerServiceException is
     * logged and turned into false; other exceptions pass through.
     */
    public boolean scheduleJob() {
        checkState();
        boolean result = false;
        try {
            m_Scheduler.scheduleByExpression(createEveryMinuteSchedule(), m_Details);
            result = true;
        } catch (SchedulerServiceException ex) {
            logError(ex);
        }
        return result;
    }

    /**
     * Guards setupJobDetail and scheduleJob against running before createJobDetail.
     */
    private void checkState() throws IllegalStateException {
        if (m_Details == null) {
            throw new IllegalStateException("Need to call createJobDetail first.");
        }
    }

    private void logError(Exception ex) {
        // Logs under ProjectReloadJob's logger name, not this class's.
        String msg = String.format("%s (%s)", "error while scheduling job", ex.getLocalizedMessage());
        Logger.getLogger(ProjectReloadJob.class.getName()).log(Level.SEVERE, msg, ex);
    }

    private String createEveryMinuteSchedule() {
        return CronHelper.createCronExpressionEveryMinute(ProjectReloadJob.CHECK_INTERVAL);
    }

    private Lookup getProjectLookup() {
        return m_Project.getLookup();
    }
}
