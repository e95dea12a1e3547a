/*
 * Owns a per-project Quartz scheduler, created with a clamped thread count and logging listeners
 * and started at construction, and rebuilds the triggers of one group when its configuration
 * changes. A group update runs under the project-and-group lock and first reads the group's
 * current triggers. It then installs the new exception calendars and reschedules each affected job
 * with fresh triggers from the accessor. Finally it unschedules the old trigger keys and deletes
 * calendars that only the old triggers used. Checked scheduler errors inside stream lambdas are
 * carried out in an unchecked wrapper and logged, which stops the update at that step.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz;

import com.google.common.collect.Sets;

import de.telranix.pasw.scheduling.tools.SchedulerRegistry;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITrigger;
import de.telranix.pasw.tm.core.internalapi.ti.trigger.ITriggerAccessor;
import de.telranix.pasw.tm.project.base.scheduling.quartz.logger.JobLog;
import de.telranix.pasw.tm.project.base.scheduling.quartz.logger.SchedulerLog;
import de.telranix.pasw.tm.project.base.scheduling.quartz.logger.TriggerLog;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.quartz.JobKey;
import org.quartz.ListenerManager;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;

public class SchedulerService {

    /**
     * Project property that sets the thread count, clamped into the MIN to MAX range below.
     */
    public static final String SCHEDULER_THREADS_COUNT_PROP_NAME = "SchedulerThreadsCount";
    public static final int PROJECT_SCEDULER_THREADS_MIN = 1;
    public static final int PROJECT_SCEDULER_THREADS_MAX = 20;

    private final Scheduler m_Scheduler;
    private final ITriggerAccessor m_TriggerAccessor;
    private final String m_ProjectName;

    /**
     * The scheduler is started here, so jobs scheduled through getScheduler can fire at once.
     */
    SchedulerService(Project project, ITriggerAccessor triggerAccessor) throws SchedulerException {
        m_TriggerAccessor = triggerAccessor;
        m_ProjectName = project.getProjectDirectory().getName();
        m_Scheduler = createScheduler(project);
        m_Scheduler.start();
    }

    private Scheduler createScheduler(Project project) throws SchedulerException {
        Scheduler createdScheduler;
        PropertiesWrapper props = project.getLookup().lookup(PropertiesWrapper.class);
        Configuration config = props.getProperties();
        // The "-V2" suffix gives this scheduler a name distinct from the bare project directory
        // name.
        String schedulerName = project.getProjectDirectory().getName() + "-V2";
        if (config != null) {
            // -1 doubles as "not set", so an explicit -1 also gets the default thread count.
            // Otherwise 50 becomes 20, 0 or -5 becomes 1, and 8 stays 8.
            int userThreadCountWish = config.getInt(SCHEDULER_THREADS_COUNT_PROP_NAME, -1);
            if (userThreadCountWish != -1) {
                int maxThreads = Math.max(Math.min(userThreadCountWish, PROJECT_SCEDULER_THREADS_MAX), PROJECT_SCEDULER_THREADS_MIN);
                createdScheduler = SchedulerRegistry.createScheduler(schedulerName, maxThreads);
            } else {
                createdScheduler = SchedulerRegistry.createScheduler(schedulerName);
            }
        } else {
            createdScheduler = SchedulerRegistry.createScheduler(schedulerName);
        }
        // Trigger, job and scheduler events are logged under the scheduler's name.
        ListenerManager listenerManager = createdScheduler.getListenerManager();
        listenerManager.addTriggerListener(new TriggerLog(schedulerName));
        listenerManager.addJobListener(new JobLog(schedulerName));
        listenerManager.addSchedulerListener(new SchedulerLog(schedulerName));
        return createdScheduler;
    }

    void updateTriggerGroup(String groupId) {
        // updates of the same project and trigger group must not run concurrently
        Lock lock = SchedulerAccessLocker.getLock(m_ProjectName, groupId);
        lock.lock();
        try {
            updateTriggerGroupLocked(groupId);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Takes no lock itself; callers must hold the project-and-group lock, as updateTriggerGroup
     * does.
     */
    void updateTriggerGroupLocked(String groupId) {
        try {
            // Snapshot of the group's current triggers, taken before anything is changed.
            Set<TriggerKey> triggerKeys = m_Scheduler.getTriggerKeys(GroupMatcher.triggerGroupEquals(groupId));
            Set<Trigger> triggers = triggerKeys.stream().map(tk -> {
                try {
                    return m_Scheduler.getTrigger(tk);
                } catch (SchedulerException ex) {
                    throw new LambdaSchedulerException(ex);
                }
            }).collect(Collectors.toSet());
            Set<String> calendarNamesUsedForTriggers
                    = triggers.stream().map(Trigger::getCalendarName).filter(Objects::nonNull).collect(Collectors.toSet());
            //JobKeys before unscheduling triggers
            Set<JobKey> jobKeysForTriggers
                    = triggers.stream().map(Trigger::getJobKey).collect(Collectors.toSet());
            // Calendars are installed before rescheduling so the new triggers can refer to them;
            // the returned ids decide the cleanup below.
            Set<String> newCalendarNames = updateAndSetCalendarsForGroupId(groupId);
            // Each job that had a trigger in the group is stored again with a fresh trigger set
            // from the accessor; replace set to true overwrites the job and any triggers with
            // equal keys.
            jobKeysForTriggers.stream()
                    .map(jk -> {
                        try {
                            return m_Scheduler.getJobDetail(jk);
                        } catch (SchedulerException ex) {
                            throw new LambdaSchedulerException(ex);
                        }
                    })
                    .forEach(job -> {
                        try {
                            m_Scheduler.scheduleJob(job, createTriggersForGroupId(groupId), true);
                        } catch (SchedulerException ex) {
                            throw new LambdaSchedulerException(ex);
                        }
                    });
            //exceptionConfig calendars of old triggers are no longer present in TiConfigGroup
            //and are never used later by a trigger
            triggerKeys.stream().forEach(tk -> {
                try {
                    m_Scheduler.unscheduleJob(tk);
                } catch (SchedulerException ex) {
                    throw new LambdaSchedulerException(ex);
                }
            });
            // Deletes calendars that old triggers used and the new set lacks: old {c1, c2} and new
            // {c2, c3} delete c1.
            Sets.difference(calendarNamesUsedForTriggers, newCalendarNames).stream().forEach(name -> {
                try {
                    m_Scheduler.deleteCalendar(name);
                } catch (SchedulerException ex) {
                    throw new LambdaSchedulerException(ex);
                }
            });
        } catch (LambdaSchedulerException | SchedulerException ex) {
            // Any failure skips the remaining steps and is only logged; steps already done stay in
            // effect.
            Logger.getLogger(SchedulerService.class.getName()).log(Level.WARNING, "Error updating TriggerGroup", ex);
        }
    }

    /**
     * Builds the trigger set anew on each call, keeping only triggers with a first fire time.
     */
    private Set<Trigger> createTriggersForGroupId(String groupId) {
        return m_TriggerAccessor
                .get(groupId)
                .map(ITrigger::getTrigger)
                .filter(ScheduleManager.willFireInFuture())
                .collect(Collectors.toSet());
    }

    /**
     * Adds or replaces each exception calendar of the group, updating triggers that use it, and
     * returns the calendar ids.
     */
    private Set<String> updateAndSetCalendarsForGroupId(String groupId) {
        return m_TriggerAccessor
                .get(groupId)
                .map(ITrigger::getExceptionConfig)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(ec -> {
                    try {
                        String id = ec.getId();
                        m_Scheduler.addCalendar(id, ec.getExceptionCalendar(), true, true);
                        return id;
                    } catch (SchedulerException ex) {
                        throw new LambdaSchedulerException(ex);
                    }
                })
                .collect(Collectors.toSet());
    }

    Scheduler getScheduler() {
        return m_Scheduler;
    }

    /**
     * Unchecked carrier that lets a SchedulerException leave a stream lambda. The constructor
     * accepts only SchedulerException, so the cast in getCause always holds.
     */
    private static class LambdaSchedulerException extends RuntimeException {

        public LambdaSchedulerException(SchedulerException cause) {
            super(cause);
        }

        @Override
        public SchedulerException getCause() {
            return (SchedulerException) super.getCause();
        }
    }
}
