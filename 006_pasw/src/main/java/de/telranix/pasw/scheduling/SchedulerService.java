package de.telranix.pasw.scheduling;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectCloseHandler;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.scheduling.exception.JobDoesNotExistException;
import de.telranix.pasw.scheduling.exception.ScheduleDoesNotExistException;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.scheduling.tools.CronHelper;
import de.telranix.pasw.scheduling.tools.SchedulerRegistry;
import de.telranix.pasw.scheduling.tools.TimePlanConfig;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Exceptions;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

/**
 * This class manages of all active schedulers in a project and it is used to
 * interact with the scheduiling framework.
 *
 */
public class SchedulerService implements ISchedulerService, IReloadHandler, IProjectCloseHandler {

    public static final String SCHEDULER_THREADS_COUNT_PROP_NAME = "SchedulerThreadsCount";
    public static final int PROJECT_SCEDULER_THREADS_MIN = 1;
    public static final int PROJECT_SCEDULER_THREADS_MAX = 20;
    private static final Logger LOG = Logger.getLogger(SchedulerService.class.getName());
    private static final One2OneInstanceHelper<Project, SchedulerService> HELPER = new One2OneInstanceHelper<>();
    /**
     * Used to synchronize the JobsPerSchedule table and (scheduled) Scheduler stuff
     */
    final Object m_SchedulerServiceLock = new Object();
    /**
     * Scheduler, den dieser Manager Verwaltet
     */
    private Scheduler m_Scheduler;
    /**
     * Project, das dem Scheduler zugeordnet ist
     */
    private final Project m_Project;
    private final TimePlanConfig m_TimePlanConfig;
    /**
     * Jobs per schedule. Map: schedule name -> names of the jobs using it
     */
    private final Map<String, List<String>> m_JobsPerSchedule;
    /**
     * Reverse of m_JobsPerSchedule: job name to the schedule name it was scheduled with. It holds
     * only jobs scheduled by schedule name.
     */
    private final Map<String, String> m_Job2Schedule;

    private SchedulerService(Project project) throws SchedulerException {
        m_Project = project;
        m_JobsPerSchedule = new HashMap<>();
        m_Job2Schedule = new HashMap<>();
        m_TimePlanConfig = new TimePlanConfig(project);
    }

    /**
     * Until this runs, m_Scheduler is null. It is called from SchedulerServiceDriver, not from the
     * constructor. The change listener is registered only after the time plan config is
     * initialised.
     */
    private void init() throws SchedulerException {
        m_Scheduler = createScheduler(m_Project);
        m_Scheduler.start();
        m_TimePlanConfig.init();
        m_TimePlanConfig.addPropertyChangeListener("TimePlanConfig.Schedule.Changed", new SingleScheduleChanged());
    }

    /**
     * Creates a scheduler for the project using the project's
     * <code>SchedulerThreadsCount</code> property, if it is present, for finding
     * out the number of threads required. The following rules are applied when the
     * property is present:<br> - the minimum value for this property is 1<br> -
     * the maximum value for this property is 20, additional threads are simply
     * ignored<br>
     *
     * @param project
     * @return
     */
    private Scheduler createScheduler(Project project) throws SchedulerException {
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        // The Quartz scheduler is named after the project directory.
        String schedulerName = project.getProjectDirectory().getName();
        Scheduler createdScheduler;
        // Without a configuration the registry's default thread count is used.
        if (config != null) {
            int userThreadCountWish = config.getInt(
                    SCHEDULER_THREADS_COUNT_PROP_NAME,
                    -1 /*default*/);
            // -1 means the property is absent. An explicitly configured -1 is handled the same way
            // and falls back to the registry default.
            if (userThreadCountWish != -1) {
                // Clamps the configured count to 1..20. For example, 0 becomes 1, 50 becomes 20
                // and 5 stays 5.
                int maxThreads = Math.max(Math.min(userThreadCountWish, PROJECT_SCEDULER_THREADS_MAX), PROJECT_SCEDULER_THREADS_MIN);
                createdScheduler = SchedulerRegistry.createScheduler(schedulerName, maxThreads);
            } else {
                createdScheduler = SchedulerRegistry.createScheduler(schedulerName);
            }
        } else {
            createdScheduler = SchedulerRegistry.createScheduler(schedulerName);
        }
        return createdScheduler;
    }

    /**
     * Used to retrieve the scheduler serfice instance for a project
     *
     * @param project
     * @return
     */
    @ProjectServiceProvider(service = {ISchedulerService.class, IReloadHandler.class, IProjectCloseHandler.class, SchedulerService.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static SchedulerService oneInstancePerProject(Project project) {
        // Each Project gets exactly one instance, created on first request. The scheduler itself
        // is created later by init.
        return HELPER.get(project, () -> new SchedulerService(project));
    }

    /**
     * Trigger and job share the name, so the job name is used in the message.
     */
    private static String createQueryTriggerExceptionMessage(String jobName) {
        return String.format("Querying the scheduler for the trigger \"%s\" failed!", jobName);
    }

    /**
     *
     * @return the scheduler for this service
     */
    @Override
    public Scheduler getScheduler() {
        return m_Scheduler;
    }

    /**
     *
     * @return this configuration of timeplans for this scheduler
     */
    @Override
    public TimePlanConfig getTimePlanConfig() {
        return m_TimePlanConfig;
    }

    /**
     * Creates an instance of a trigger
     *
     * @param jobName
     * @param cronEx
     * @return created trigger
     */
    private CronTrigger createTrigger(String jobName, String cronEx) {
        // The trigger identity is the job name, so every TriggerKey.triggerKey(jobName) lookup in
        // this class finds the job's own trigger. An invalid cron expression throws an unchecked
        // exception here, outside the SchedulerException handling.
        return TriggerBuilder.newTrigger()
                .withIdentity(jobName)
                .withSchedule(CronScheduleBuilder.cronSchedule(cronEx))
                .build();
    }

    /**
     * Stellt sicher, dass im JobDataMap ein JobError-Objekt gesetzt ist
     *
     * @param job Job, auf den sich der JobDataMap bezieht
     */
    private void prepareJobDataMap(JobDetail job) {
        JobDataMap jobDataMap = job.getJobDataMap();
        // An existing error object is kept, so re-scheduling the same JobDetail does not reset its
        // recorded error.
        if (!jobDataMap.containsKey("JOB.ERROR_OBJECT")) {
            jobDataMap.put("JOB.ERROR_OBJECT", new JobError());
        }
    }

    /**
     * Adds the job to the scheduler.
     *
     * @param expression CRON expression!
     * @param job
     */
    @Override
    public void scheduleByExpression(String expression, JobDetail job) throws SchedulerServiceException {
        // A job scheduled by expression is never entered in the schedule tables, so time plan
        // changes do not reschedule it.
        prepareJobDataMap(job);
        String jobName = job.getKey().getName();
        CronTrigger trigger = createTrigger(jobName, expression);
        try {
            synchronized (m_SchedulerServiceLock) {
                // An existing job gets its trigger replaced. Calling scheduleJob again would fail
                // because the job key already exists.
                if (isJobInSchedule(jobName)) {
                    reScheduleInt(jobName, trigger);
                } else {
                    m_Scheduler.scheduleJob(job, trigger);
                }
            }
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(String.format("Scheduling the job \"%s\" failed!", jobName), ex);
        }
    }

    /**
     * Adds the job to the scheduler.
     *
     * @param scheduleName Name of the schedule as defined in the time plan
     * configuration.
     * @param job
     * @throws SchedulerServiceException
     * @throws ScheduleDoesNotExistException
     */
    @Override
    public void schedule(String scheduleName, JobDetail job) throws SchedulerServiceException, ScheduleDoesNotExistException {
        prepareJobDataMap(job);
        synchronized (m_SchedulerServiceLock) {
            final Schedule findSchedule = m_TimePlanConfig.findSchedule(scheduleName);
            String jobName = job.getKey().getName();
            if (findSchedule == null) {
                throw new ScheduleDoesNotExistException(scheduleName);
            }
            try {
                scheduleInt(scheduleName, createTrigger(jobName, CronHelper.generateCronExpression(findSchedule)), job);
            } catch (SchedulerException ex) {
                throw new SchedulerServiceException(String.format("Scheduling the job \"%s\" failed!", jobName), ex);
            }
        }
    }

    private void scheduleInt(String schedName, CronTrigger trigger, JobDetail job) throws SchedulerServiceException, SchedulerException {
        String jobName = job.getKey().getName();
        synchronized (m_SchedulerServiceLock) {
            if (isJobInSchedule(jobName)) {
                // This records the job in the tables itself.
                reScheduleInt(schedName, trigger, jobName);
            } else {
                m_Scheduler.scheduleJob(job, trigger);
                // The job is recorded only after the scheduler accepted it. If scheduling throws,
                // the tables stay unchanged.
                addJobName(jobName, schedName);
            }
        }
    }

    private void reScheduleInt(String scheduleName, CronTrigger trigger, String jobName) throws SchedulerServiceException, SchedulerException {
        // Nested synchronized blocks on the same lock are fine because Java monitors are
        // reentrant.
        synchronized (m_SchedulerServiceLock) {
            reScheduleInt(jobName, trigger);
            addJobName(jobName, scheduleName);
        }
    }

    /**
     * Replaces the job's trigger while keeping its paused state. The pause state and the JobDetail
     * are read before cancel because unscheduling drops the trigger state, and Quartz deletes a
     * non-durable job once its last trigger is gone.
     */
    private void reScheduleInt(String jobName, CronTrigger trigger) throws SchedulerServiceException, SchedulerException {
        synchronized (m_SchedulerServiceLock) {
            boolean isPaused = isPaused(jobName);
            JobKey jobKey = JobKey.jobKey(jobName);
            JobDetail jobDetail = m_Scheduler.getJobDetail(jobKey);
            // cancel also drops the job from both schedule tables. The scheduleName overload
            // re-adds it afterwards. The jobName-only overload leaves it out, so the job is no
            // longer rescheduled on time plan changes.
            cancel(jobName);
            // If the job vanished with its trigger, it is re-added from the saved JobDetail. If it
            // still exists, only a new trigger bound to its key is added.
            if (isJobInSchedule(jobName)) {
                CronTrigger newTrigger = trigger.getTriggerBuilder().forJob(jobKey).build();
                m_Scheduler.scheduleJob(newTrigger);
            } else {
                m_Scheduler.scheduleJob(jobDetail, trigger);
            }
            if (isPaused) {
                pause(jobName);
            }
        }
    }

    /**
     *
     * @param scheduleName
     * @param jobName
     * @throws SchedulerServiceException
     * @throws JobDoesNotExistException
     * @throws ScheduleDoesNotExistException
     */
    @Override
    public void reSchedule(String scheduleName, String jobName) throws SchedulerServiceException, JobDoesNotExistException, ScheduleDoesNotExistException {
        synchronized (m_SchedulerServiceLock) {
            Schedule findSchedule = m_TimePlanConfig.findSchedule(scheduleName);
            if (findSchedule == null) {
                throw new ScheduleDoesNotExistException(scheduleName);
            }
            CronTrigger trigger = createTrigger(jobName, CronHelper.generateCronExpression(findSchedule));
            // The schedule is checked before the job, so a missing schedule is reported even when
            // the job is also missing.
            if (!isJobInSchedule(jobName)) {
                throw new JobDoesNotExistException(jobName);
            }
            try {
                reScheduleInt(scheduleName, trigger, jobName);
            } catch (SchedulerException ex) {
                throw new SchedulerServiceException(String.format("Rescheduling the job \"%s\" failed!", jobName), ex);
            }
        }
    }

    @Override
    public void pause(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        synchronized (m_SchedulerServiceLock) {
            // Throws JobDoesNotExistException before the scheduler is touched.
            isJobInScheduleInt(jobName);
            try {
                m_Scheduler.pauseJob(JobKey.jobKey(jobName));
            } catch (SchedulerException ex) {
                throw new SchedulerServiceException(String.format("Pausing the job \"%s\" failed!", jobName), ex);
            }
        }
    }

    /**
     *
     * @param jobName
     * @throws SchedulerServiceException
     * @throws JobDoesNotExistException
     */
    private void isJobInScheduleInt(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        if (!isJobInSchedule(jobName)) {
            throw new JobDoesNotExistException(jobName);
        }
    }

    @Override
    public boolean isPaused(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        try {
            isJobInScheduleInt(jobName);
            Trigger.TriggerState state = m_Scheduler.getTriggerState(TriggerKey.triggerKey(jobName));
            return state == Trigger.TriggerState.PAUSED;
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(createQueryTriggerExceptionMessage(jobName), ex);
        }
    }

    @Override
    public void resume(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        synchronized (m_SchedulerServiceLock) {
            isJobInScheduleInt(jobName);
            try {
                m_Scheduler.resumeJob(JobKey.jobKey(jobName));
            } catch (SchedulerException ex) {
                throw new SchedulerServiceException(String.format("Resuming the job \"%s\" failed!", jobName), ex);
            }
        }
    }

    @Override
    public void cancel(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        synchronized (m_SchedulerServiceLock) {
            isJobInScheduleInt(jobName);
            try {
                // The trigger shares the job's name. Removing it lets Quartz drop a non-durable
                // job.
                m_Scheduler.unscheduleJob(TriggerKey.triggerKey(jobName));
                removeJobName(jobName);
            } catch (SchedulerException ex) {
                throw new SchedulerServiceException(String.format("Canceling the job \"%s\" failed!", jobName), ex);
            }
        }
    }

    private void addJobName(String jobName, String scheduleName) {
        m_Job2Schedule.put(jobName, scheduleName);
        addJobToSchedule(scheduleName, jobName);
    }

    private void removeJobName(String jobName) {
        // Must run before the map entry is removed, because removeJobFromSchedule looks up the
        // schedule name in m_Job2Schedule.
        removeJobFromSchedule(jobName);
        m_Job2Schedule.remove(jobName);
    }

    /**
     * @return the last fire time, or null if not available
     */
    @Override
    public Date getLastFireTime(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        isJobInScheduleInt(jobName);
        try {
            Trigger trigger = m_Scheduler.getTrigger(TriggerKey.triggerKey(jobName));
            Date result;
            // Null is returned when the trigger is gone or has not fired yet.
            if (trigger != null) {
                result = trigger.getPreviousFireTime();
            } else {
                result = null;
            }
            return result;
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(createQueryTriggerExceptionMessage(jobName));
        }
    }

    /**
     * @return null, if the job has no next fire time yet (it might not be scheduled
     * yet).
     */
    @Override
    public Date getNextFireTime(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        isJobInScheduleInt(jobName);
        try {
            Trigger trigger = m_Scheduler.getTrigger(TriggerKey.triggerKey(jobName));
            Date result;
            // A missing or paused trigger yields null.
            if ((trigger != null) && (m_Scheduler.getTriggerState(TriggerKey.triggerKey(jobName)) != Trigger.TriggerState.PAUSED)) {
                // 0 marks "no time found yet". The earliest next fire time over all of the job's
                // triggers wins, so triggers due at 10:00 and 09:30 give 09:30.
                long nexttime = 0l;
                Date result2 = null;
                List<? extends Trigger> triggersOfJob = m_Scheduler.getTriggersOfJob(JobKey.jobKey(jobName));
                for (Trigger jobTrigger : triggersOfJob) {
                    Date nextDate = jobTrigger.getNextFireTime();
                    long time = nextDate.getTime();
                    if ((nexttime == 0l) || (time < nexttime)) {
                        result2 = nextDate;
                        nexttime = time;
                    }
                }
                result = result2;
            } else {
                result = null;
            }
            return result;
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(createQueryTriggerExceptionMessage(jobName), ex);
        }
    }

    @Override
    public JobError getLastError(String jobName) throws SchedulerServiceException, JobDoesNotExistException {
        isJobInScheduleInt(jobName);
        JobKey jobKey = JobKey.jobKey(jobName);
        JobError result = null;
        try {
            JobDetail job = m_Scheduler.getJobDetail(jobKey);
            if (job != null) {
                JobDataMap jobDataMap = job.getJobDataMap();
                // Holds the JobError that prepareJobDataMap put there, or null if the map was
                // filled elsewhere.
                result = (JobError) jobDataMap.get("JOB.ERROR_OBJECT");
            }
            return result;
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(createQueryTriggerExceptionMessage(jobName), ex);
        }
    }

    /**
     * Adds the job into the jobs per schedule table, which is used to restart the
     * jobs created for an existing time plan config, if the entry in the time plan
     * config is changed.
     *
     * @param schedule The time plan configuration (time plan) to add the job to
     * @param jobName
     */
    private void addJobToSchedule(String schedule, String jobName) {
        synchronized (m_SchedulerServiceLock) {
            // A null schedule name is ignored, so the job is not tracked in the table.
            if (schedule != null) {
                List<String> jobs = m_JobsPerSchedule.get(schedule);
                if (jobs == null) {
                    jobs = new LinkedList<>();
                    m_JobsPerSchedule.put(schedule, jobs);
                }
                jobs.add(jobName);
            }
        }
    }

    /**
     * Removes the job from the jobs per schedule table.
     *
     * @param jobName
     */
    private void removeJobFromSchedule(String jobName) {
        synchronized (m_SchedulerServiceLock) {
            String timeplan = m_Job2Schedule.get(jobName);
            if (timeplan != null) {
                List<String> jobs = m_JobsPerSchedule.get(timeplan);
                if (jobs != null) {
                    jobs.remove(jobName);
                }
            }
        }
    }

    @Override
    public int getPeriod() {
        return 1;
    }

    @Override
    public int getPosition() {
        return 120_000;
    }

    @Override
    public void reload() {
        m_TimePlanConfig.reloadTimeplans();
    }

    @Override
    public void projectClosed() {
        try {
            synchronized (m_SchedulerServiceLock) {
                // Removes all jobs and triggers but keeps the scheduler running. The tables are
                // cleared under the same lock so they match the empty scheduler. A project closed
                // before its SchedulerServiceDriver ran has no scheduler yet.
                if (m_Scheduler != null) {
                    m_Scheduler.clear();
                }
                m_Job2Schedule.clear();
                m_JobsPerSchedule.clear();
            }
        } catch (SchedulerException ex) {
            Logger.getLogger(SchedulerService.class.getName()).log(Level.SEVERE,
                    String.format("PClose:Could not cancel some jobs and/or triggers for p %s!",
                            ProjectUtils.getInformation(m_Project).getName()), ex);
        }
    }

    /**
     * Checks, if a job is defined in the scheduler.
     *
     * @param jobName Name of the job
     * @return true -> job already defined in the scheduler, false -> job is not
     * registered in the scheduler.
     */
    @Override
    public boolean isJobInSchedule(String jobName) throws SchedulerServiceException {
        try {
            // A null name returns false without querying the scheduler.
            return (jobName != null) && m_Scheduler.checkExists(JobKey.jobKey(jobName));
        } catch (SchedulerException ex) {
            throw new SchedulerServiceException(String.format("Checking the job %s for existence failed!",
                    jobName), ex);
        }
    }

    // The scheduler starts before the other drivers of its state, which schedule their jobs on it.
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state", position = 100)
    public static class SchedulerServiceDriver implements IStateDriver {

        /**
         *
         * @return DatabaseProjectState.LoadingSubsystemsOnce
         */
        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        /**
         *
         * @param project
         * @return If a SchedulerException occurs while initializing the scheduler service, a
         * response of state StateDriverStatus.Failed with the message "Internal Error" is
         * returned.
         */
        @Override
        public StateDriverResponse driveState(IProject project) {
            StateDriverResponse build;
            try {
                SchedulerService schedulerService = project.getLookup().lookup(SchedulerService.class);
                // The service must already be present in the project lookup. A SchedulerException
                // during init is reported as a Failed response instead of being thrown.
                schedulerService.init();
                build = new StateDriverResponse.Builder(StateDriverStatus.OK)
                        .build();
            } catch (SchedulerException ex) {
                Exceptions.printStackTrace(ex);
                build = new StateDriverResponse.Builder(StateDriverStatus.Failed)
                        .setMessage("Internal Error")
                        .build();
            }
            return build;
        }

    }

    private class SingleScheduleChanged implements PropertyChangeListener {

        /**
         * Listens to changes of a schedule in the time plan configuration.<br> If a
         * schedule has changed, each of the jobs, that are associated to the schedule
         * will be rescheduled, i.e.<br> - removed from the scheduler and<br> - added
         * to the scheduler again (with the new schedule properties)<br>
         *
         * @param evt
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // The event's new value carries the name of the changed schedule.
            String schedule = (String) evt.getNewValue();
            synchronized (m_SchedulerServiceLock) {
                Optional.ofNullable(m_JobsPerSchedule.get(schedule))
                        .map(list -> new ArrayList<>(list))
                        .ifPresent(jobs -> jobs.forEach(
                                jobName -> {
                                    try {
                                        // A job that fails to reschedule is logged and the loop
                                        // continues with the remaining jobs.
                                        reSchedule(schedule, jobName);
                                    } catch (SchedulerServiceException ex) {
                                        Logger.getLogger(SingleScheduleChanged.class.getName())
                                                .log(Level.WARNING, ex, () -> String.format("Rescheduling job %s failed!",
                                                        jobName));
                                    }
                                }));
            }
        }
    }
}
