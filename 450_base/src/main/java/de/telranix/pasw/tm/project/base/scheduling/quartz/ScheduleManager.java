/*
 * Decides whether a job runs on this server and registers it with a Quartz scheduler, choosing at
 * each call between two paths by a system property. The time-management path reads a stored
 * timeplan group with its triggers and exception calendars and schedules into this project's own
 * scheduler. The older path hands the job to the project's scheduler service by schedule name.
 * Both paths wrap the job in GridVisJobAdapter with the real job class in its data map, remember
 * which timeplan each job name was scheduled with, and drop a job when this server should no
 * longer run it. afterTimeManagementCreated must run before any scheduling call, and file-system
 * property changes trigger a group rebuild.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJobInfo;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingBuilder;
import de.telranix.pasw.tm.core.api.scheduling.ISchedulingProvider;
import de.telranix.pasw.tm.core.internalapi.ITimeManagementLookupProviderFactory;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeInstantConfig;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITriggerAccessor;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIConfigGroup;
import de.telranix.pasw.tm.project.base.scheduling.SchedulingBuilder;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.spi.OperableTrigger;

public class ScheduleManager implements ISchedulingProvider, ITimeManagementLookupProviderFactory.ITimeManagementLookupProvider {

    private static final Logger LOGGER = Logger.getLogger(ScheduleManager.class.getName());

    /**
     * Looked up once when the class loads; isLicenseValidForScheduling dereferences it on every
     * check, so a provider must be registered in the default lookup.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER
            = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);

    /**
     * Kept in a field because the file system only receives a weak wrapper of it; this strong
     * reference keeps the listener alive as long as the manager exists.
     */
    private final PropertyChangeListener m_PropertyChangeListener = new PropertyChangeListenerImpl();
    /**
     * Job name to the timeplan it was last scheduled with. Both paths compare against it to detect
     * a changed timeplan, and they remove the entry when the job is dropped.
     */
    private final Map<String, String> m_TimeplanForJobMap = new ConcurrentHashMap<>();

    /**
     * Set only by afterTimeManagementCreated, and only when time management was enabled at that
     * moment, like the trigger accessor and scheduler service below; m_Project is set in either
     * case.
     */
    private ITimeManagementFileSystem m_TimeManagementFileSystem;

    private ITriggerAccessor m_TriggerAccessor;
    private Project m_Project;
    private SchedulerService m_SchedulerService;

    /**
     * Private, so instances come only from the nested Factory.
     */
    private ScheduleManager() {
    }

    @Override
    public IGridVisJobInfo schedule(String executingInstance, String uniqueJobName, String timeplan, Class<? extends IGridVisJob> jobClass, Map<String, Object> map) {
        // Here the executor is a server id given as text, which shouldSchedule compares with this
        // project's ServerData id.
        if (isTimeManagementEnabled()) {
            return scheduleNew(executingInstance, uniqueJobName, timeplan, jobClass, map);
        }
        return scheduleOld(executingInstance, uniqueJobName, timeplan, jobClass, map);
    }

    @Override
    public IGridVisJobInfo schedule(BooleanSupplier supplier, String uniqueJobName, String timeplan, Class<? extends IGridVisJob> jobClass, Map<String, Object> map) {
        if (isTimeManagementEnabled()) {
            // Serializes scheduling for one project and timeplan against
            // SchedulerService.updateTriggerGroup, which uses the same key scheme with the group
            // id; the two meet only when the timeplan string equals that group id. The String
            // overload above takes no lock.
            Lock lock = SchedulerAccessLocker.getLock(
                    m_Project.getProjectDirectory().getName(),
                    timeplan);
            lock.lock();
            try {
                return scheduleNew(supplier, uniqueJobName, timeplan, jobClass, map);
            } finally {
                lock.unlock();
            }
        }
        return scheduleOld(supplier, uniqueJobName, timeplan, jobClass, map);
    }

    /**
     * Schedules a one-shot retry of the currently running job. The container must carry the run's
     * JobExecutionContext, otherwise IllegalStateException is thrown. The new trigger takes the
     * running trigger's name plus a suffix, e.g. "t1" and "retry" give "t1_retry", fires at
     * startDate and points at the same job, so the job data is kept. A scheduler failure is logged
     * and returned as a GridVisJobInfoError instead of thrown.
     */
    public IGridVisJobInfo scheduleRetry(String nameSuffix, IContainer container, Date startDate) {
        IGridVisJobInfo info = null;
        Optional<JobExecutionContext> jec = container.lookup(JobExecutionContext.class);
        if (jec.isPresent()) {
            JobExecutionContext context = jec.get();
            String currentName = context.getTrigger().getKey().getName();
            JobDetail jobDetail = context.getJobDetail();
            Trigger trg
                    = TriggerBuilder.newTrigger()
                            .withIdentity(currentName + "_" + nameSuffix)
                            .startAt(startDate)
                            .forJob(jobDetail)
                            .build();
            try {
                Scheduler scheduler;
                // Must be the scheduler that holds the running job, because the retry trigger
                // refers to that job only by its key.
                if (isTimeManagementEnabled()) {
                    scheduler = m_SchedulerService.getScheduler();
                } else {
                    Lookup projectLookup = m_Project.getLookup();
                    ISchedulerService sService = projectLookup.lookup(ISchedulerService.class);
                    scheduler = sService.getScheduler();
                }
                scheduler.scheduleJob(trg);
                // The merged map, trigger data over job data, becomes the info's data.
                info = new GridVisJobInfo(scheduler, jobDetail.getKey(), context.getMergedJobDataMap());
            } catch (SchedulerException ex) {
                LOGGER.log(Level.WARNING, "Scheduling failed!", ex);
                info = new GridVisJobInfoError("Schedule retry failed!");
            }
            return info;
        } else {
            throw new IllegalStateException("JobExecutionContext not present!");
        }
    }

    /**
     * Time-management path. It returns null when nothing new was scheduled: the job already exists
     * with the same timeplan, the group was not found, the license check failed, or the job was
     * only removed. An IOException is printed and also yields null.
     */
    private IGridVisJobInfo scheduleNew(Object executor, String uniqueJobName, String timeplanUUID, Class<? extends IGridVisJob> jobClass, Map<String, Object> map) {
        IGridVisJobInfo info = null;
        try {
            // A null timeplan skips the read, and the branch below then removes any existing job.
            Optional<TIConfigGroup> findAny
                    = timeplanUUID != null
                            ? m_TimeManagementFileSystem.getDBReader(TIConfigGroup.class, ITimeInstantConfig.class).get().read(timeplanUUID)
                            : Optional.empty();
            ServerData curInstance = m_Project.getLookup().lookup(ServerData.class);
            try {
                Scheduler scheduler = m_SchedulerService.getScheduler();
                JobKey jobKey = JobKey.jobKey(uniqueJobName);
                boolean isJobScheduled = scheduler.checkExists(jobKey);
                // A non-null timeplan with this server chosen keeps or creates the job; any other
                // case deletes an existing one.
                if (timeplanUUID != null && shouldSchedule(executor, curInstance)) {
                    // getOrDefault makes an untracked job count as matching, so only a job
                    // recorded with a different timeplan is deleted. Example: job "j" recorded
                    // with "p1" and called with "p2" is deleted here and rebuilt below from p2's
                    // triggers.
                    if (isJobScheduled && !timeplanUUID.equals(m_TimeplanForJobMap.getOrDefault(uniqueJobName, timeplanUUID))) {
                        scheduler.deleteJob(jobKey);
                        isJobScheduled = false;
                    }
                    // An existing job with an unchanged timeplan is left as it is, so repeated
                    // calls change nothing and return null.
                    if (findAny.isPresent() && isLicenseValidForScheduling() && !isJobScheduled) {
                        TIConfigGroup tiConfigGroup = findAny.get();
                        try {
                            JobDetail jobDetail
                                    = JobBuilder.newJob(GridVisJobAdapter.class)
                                            .withIdentity(uniqueJobName)
                                            .build();
                            // GridVisJobAdapter is the class Quartz runs; the real job class and
                            // the caller's values travel in the data map under
                            // "gridvis-job-class".
                            JobDataMap dataMap = jobDetail.getJobDataMap();
                            dataMap.putAll(map);
                            dataMap.put("gridvis-job-class", jobClass);
                            // Triggers of the stored group, keeping only those with a computable
                            // first fire time; an empty set is passed on as it is.
                            Set<Trigger> triggers
                                    = m_TriggerAccessor
                                            .get(tiConfigGroup.getGroupInfo().getId())
                                            .map(ITrigger::getTrigger)
                                            .filter(willFireInFuture())
                                            .collect(Collectors.toSet());
                            // The group's exception calendars are added before the job, replacing
                            // any with the same id and updating triggers that use them, so the new
                            // triggers can refer to them. A failing calendar is logged and the
                            // loop goes on.
                            m_TriggerAccessor
                                    .get(tiConfigGroup.getGroupInfo().getId())
                                    .map(ITrigger::getExceptionConfig)
                                    .filter(Optional::isPresent)
                                    .map(Optional::get)
                                    .forEach(ec -> {
                                        try {
                                            scheduler.addCalendar(ec.getId(), ec.getExceptionCalendar(), true, true);
                                        } catch (SchedulerException ex) {
                                            LOGGER.log(Level.WARNING, "Scheduler.addCalendar failed!", ex);
                                        }

                                    });
                            // With replace set to true, an existing job and triggers with the same
                            // keys are overwritten.
                            scheduler.scheduleJob(jobDetail, triggers, true);
                            info = new GridVisJobInfo(scheduler, jobDetail.getKey(), map);
                            // Recorded only after a successful schedule, so a failed attempt is
                            // tried again on the next call.
                            m_TimeplanForJobMap.put(uniqueJobName, timeplanUUID);
                        } catch (SchedulerException ex) {
                            LOGGER.log(Level.WARNING, "Scheduling failed!", ex);
                            info = new GridVisJobInfoError("scheduleNew failed!");
                        }
                    }
                } else if (isJobScheduled) {
                    // Reached when the timeplan is null or this server is not chosen; the timeplan
                    // record goes with the job.
                    scheduler.deleteJob(jobKey);
                    m_TimeplanForJobMap.remove(uniqueJobName);
                }
            } catch (SchedulerException ex) {
                LOGGER.log(Level.WARNING, "Scheduling failed!", ex);
                info = new GridVisJobInfoError("scheduleNew failed!");
            }
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return info;
    }

    /**
     * Keeps a trigger when Quartz can compute a first fire time for it without a calendar; a null
     * result means it has none. Triggers that are not OperableTrigger always pass.
     * SchedulerService uses the same filter when rebuilding groups.
     */
    static Predicate<Trigger> willFireInFuture() {
        return t -> {
            if (t instanceof OperableTrigger op) {
                Date date = op.computeFirstFireTime(null);
                return date != null;
            }
            return true;
        };
    }

    /**
     * Older path: the schedule is looked up by name in the service's timeplan config and the job
     * is handed to the service. It follows the same replace-on-changed-timeplan and removal rules
     * as scheduleNew, also returns null for an unknown schedule name, and turns service failures
     * into a GridVisJobInfoError.
     */
    private IGridVisJobInfo scheduleOld(Object executor, String uniqueJobName, String timeplan, Class<? extends IGridVisJob> jobClass, Map<String, Object> map) {
        IGridVisJobInfo info = null;
        Lookup projectLookup = m_Project.getLookup();
        ISchedulerService sService = projectLookup.lookup(ISchedulerService.class);
        ServerData curInstance = projectLookup.lookup(ServerData.class);
        try {
            if (shouldSchedule(executor, curInstance)) {
                Schedule schedule = sService.getTimePlanConfig().findSchedule(timeplan);
                // Cancels a job recorded with a different timeplan, so the check below schedules
                // it again.
                if (sService.isJobInSchedule(uniqueJobName) && !timeplan.equals(m_TimeplanForJobMap.getOrDefault(uniqueJobName, timeplan))) {
                    sService.cancel(uniqueJobName);
                }
                if (schedule != null && isLicenseValidForScheduling() && !sService.isJobInSchedule(uniqueJobName)) {
                    JobDetail jobDetail
                            = JobBuilder.newJob(GridVisJobAdapter.class)
                                    .withIdentity(uniqueJobName)
                                    .build();
                    JobDataMap dataMap = jobDetail.getJobDataMap();
                    dataMap.putAll(map);
                    dataMap.put("gridvis-job-class", jobClass);
                    sService.schedule(schedule.getName(), jobDetail);
                    info = new GridVisJobInfo(sService.getScheduler(), jobDetail.getKey(), map);
                    m_TimeplanForJobMap.put(uniqueJobName, timeplan);
                }
            } else if (sService.isJobInSchedule(uniqueJobName)) {
                sService.cancel(uniqueJobName);
                m_TimeplanForJobMap.remove(uniqueJobName);
            }
        } catch (SchedulerServiceException ex) {
            Logger.getLogger(ScheduleManager.class.getName()).log(Level.WARNING, "Scheduling failed!", ex);
            info = new GridVisJobInfoError("scheduleOld failed!");
        }
        return info;
    }

    /**
     * Null or an unknown type means no. A String is parsed as a server id and must equal this
     * project's ServerData id, e.g. "3" matches server 3, and text that is not an integer throws
     * NumberFormatException. A BooleanSupplier is simply asked.
     */
    private static boolean shouldSchedule(Object executor, ServerData curInstance) {
        boolean ret;
        if (executor == null) {
            ret = false;
        } else if (executor instanceof String) {
            String executingInstance = (String) executor;
            ret = (curInstance.getServerId() == Integer.parseInt(executingInstance));
        } else if (executor instanceof BooleanSupplier) {
            BooleanSupplier supplier = (BooleanSupplier) executor;
            ret = supplier.getAsBoolean();
        } else {
            Logger.getLogger(ScheduleManager.class.getName()).log(Level.WARNING, "Unknown Object for scheduling: " + executor);
            ret = false;
        }
        return ret;
    }

    /**
     * True whenever the feature toggle reports active; otherwise the license must be valid for the
     * Professional edition.
     */
    private boolean isLicenseValidForScheduling() {
        boolean isValid;
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            isValid = true;
        } else {
            ILicense license = Lookup.getDefault().lookup(ILicenseManager.class).getLicense();
            isValid = license.isValidForEdition(Edition.PROFESSIONAL);
        }
        return isValid;
    }

    public ISchedulingBuilder createSchedule() {
        return new SchedulingBuilder(this);
    }

    @Override
    public Lookup create() {
        // Exposes this manager in the time management's lookup.
        return Lookups.fixed(this);
    }

    @Override
    public void afterTimeManagementCreated(ITimeManagement tm) {
        // The project comes first because both paths read it. With the feature on, the file system
        // gets the listener, and the trigger accessor is fetched before SchedulerService is built
        // and started with it. A missing lookup entry or scheduler failure becomes an
        // IllegalStateException.
        m_Project = tm.lookup(Project.class).orElseThrow(() -> new IllegalStateException("Project MISSING in Lookup"));
        if (isTimeManagementEnabled()) {
            m_TimeManagementFileSystem = tm.lookup(ITimeManagementFileSystem.class)
                    .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem MISSING in Lookup"));
            m_TimeManagementFileSystem.addPropertyChangeListener(
                    WeakListeners.propertyChange(m_PropertyChangeListener, m_TimeManagementFileSystem));
            m_TriggerAccessor = tm.lookup(ITriggerAccessor.class)
                    .orElseThrow(() -> new IllegalStateException("ITriggerAccessor MISSING in Lookup"));
            try {
                m_SchedulerService = new SchedulerService(m_Project, m_TriggerAccessor);
            } catch (SchedulerException ex) {
                throw new IllegalStateException("Error creating scheduler", ex);
            }
        }
    }

    private Boolean isTimeManagementEnabled() {
        // Read on every call; Boolean.valueOf accepts "true" in any case, and an absent property
        // means off. The new-path fields exist only if this was true during
        // afterTimeManagementCreated.
        return Boolean.valueOf(System.getProperty("pasw-feature-time-management", "false"));
    }

    /**
     * Registered as a service; each create call returns a new manager that has not yet been
     * initialized.
     */
    @ServiceProvider(service = ITimeManagementLookupProviderFactory.class)
    public static class Factory implements ITimeManagementLookupProviderFactory {

        @Override
        public ITimeManagementLookupProvider create() {
            return new ScheduleManager();
        }

    }

    /**
     * Rebuilds a trigger group when the file system reports a changed TI group; the event's new
     * value must be the group id as a String.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {
                case "TI_GROUP_ID" ->
                    m_SchedulerService.updateTriggerGroup((String) evt.getNewValue());
                default -> {
                    // other property changes, such as "TP_GROUP_ID", are ignored
                }
            }
        }
    }

}
