/*
 * Quartz scheduler listener that writes each scheduler-level event to java.util.logging, prefixed
 * with the scheduler name given at construction. Each callback except one logs at FINE through a
 * message supplier, so no string is built unless FINE is enabled. schedulerError alone logs at
 * WARNING and attaches the SchedulerException as the thrown cause. The listener holds only the
 * name, so one instance per scheduler is needed to tell their messages apart. No callback changes
 * scheduler state.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.SchedulerException;
import org.quartz.SchedulerListener;
import org.quartz.Trigger;
import org.quartz.TriggerKey;

public class SchedulerLog implements SchedulerListener {

    private final String m_SchedulerName;

    /**
     * The parameter has the same name as the field, so this. is needed for the assignment to reach
     * the field.
     */
    public SchedulerLog(String m_SchedulerName) {
        this.m_SchedulerName = m_SchedulerName;
    }

    @Override
    public void jobScheduled(Trigger trigger) {
        // Logs the job key that the new trigger points to, not the trigger's own key.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobScheduled: " + trigger.getJobKey().toString());
    }

    @Override
    public void jobUnscheduled(TriggerKey triggerKey) {
        // Only a trigger key is passed here, so that key is what is logged.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobUnscheduled: " + triggerKey.toString());
    }

    @Override
    public void triggerFinalized(Trigger trigger) {
        // As in jobScheduled, the trigger's job key is logged rather than the trigger key.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> triggerFinalized: " + trigger.getJobKey().toString());
    }

    @Override
    public void triggerPaused(TriggerKey triggerKey) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> triggerPaused: " + triggerKey.toString());
    }

    @Override
    public void triggersPaused(String triggerGroup) {
        // Group-level callbacks receive only the group name string and log it as is.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> triggersPaused: " + triggerGroup);
    }

    @Override
    public void triggerResumed(TriggerKey triggerKey) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> triggerResumed: " + triggerKey.toString());
    }

    @Override
    public void triggersResumed(String triggerGroup) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> triggersResumed: " + triggerGroup);
    }

    @Override
    public void jobAdded(JobDetail jobDetail) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobAdded: " + jobDetail.getKey().toString());
    }

    @Override
    public void jobDeleted(JobKey jobKey) {
        // Single-job events receive a JobKey and log its toString form.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobDeleted: " + jobKey.toString());
    }

    @Override
    public void jobPaused(JobKey jobKey) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobPaused: " + jobKey.toString());
    }

    @Override
    public void jobsPaused(String jobGroup) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobsPaused: " + jobGroup);
    }

    @Override
    public void jobResumed(JobKey jobKey) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobResumed: " + jobKey.toString());
    }

    @Override
    public void jobsResumed(String jobGroup) {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> jobsResumed: " + jobGroup);
    }

    @Override
    public void schedulerError(String msg, SchedulerException cause) {
        // The Throwable overload attaches the cause so handlers can print its stack trace, while
        // the message text is still built only when the record is logged.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.WARNING, cause, () -> m_SchedulerName + " -> schedulerError: " + msg);
    }

    @Override
    public void schedulerInStandbyMode() {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> schedulerInStandbyMode");
    }

    @Override
    public void schedulerStarted() {
        // Lifecycle callbacks have no arguments, so only the scheduler name and the event name are
        // logged.
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> schedulerStarted");
    }

    @Override
    public void schedulerStarting() {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> schedulerStarting");
    }

    @Override
    public void schedulerShutdown() {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> schedulerShutdown");
    }

    @Override
    public void schedulerShuttingdown() {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " -> schedulerShuttingdown");
    }

    @Override
    public void schedulingDataCleared() {
        Logger.getLogger(SchedulerLog.class.getName()).log(Level.FINE, () -> m_SchedulerName + " - schedulingDataCleared");
    }
}
