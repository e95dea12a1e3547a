/*
 * Quartz trigger listener that logs trigger firing and completion at FINE and misfires at WARNING,
 * each tagged with the scheduler name; it never vetoes a job.
 */
package de.telranix.pasw.tm.project.base.scheduling.quartz.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.JobExecutionContext;
import org.quartz.Trigger;
import org.quartz.TriggerListener;

public class TriggerLog implements TriggerListener {

    private final String m_SchedulerName;

    public TriggerLog(String schedulerName) {
        m_SchedulerName = schedulerName;
    }

    @Override
    public String getName() {
        return "PaswTriggerListener";
    }

    @Override
    public void triggerFired(Trigger trigger, JobExecutionContext context) {
        // The {0} and {1} placeholders are filled from the array only when a record is actually
        // formatted, so disabled FINE logging costs little beyond building the array.
        Logger.getLogger(TriggerLog.class.getName()).log(Level.FINE, "Fired {0} from {1}", new Object[]{trigger.getKey(), m_SchedulerName});
    }

    @Override
    public boolean vetoJobExecution(Trigger trigger, JobExecutionContext context) {
        // Always false, so this listener never stops a fired trigger's job from running.
        return false;
    }

    @Override
    public void triggerMisfired(Trigger trigger) {
        // Misfires log at WARNING so they show under the default INFO level, unlike the FINE
        // events.
        Logger.getLogger(TriggerLog.class.getName()).log(Level.WARNING, "Misfired {0} from {1}", new Object[]{trigger.getKey(), m_SchedulerName});
    }

    @Override
    public void triggerComplete(Trigger trigger, JobExecutionContext context, Trigger.CompletedExecutionInstruction triggerInstructionCode) {
        Logger.getLogger(TriggerLog.class.getName()).log(Level.FINE, "Trigger complete {0} from {1}", new Object[]{trigger.getKey(), m_SchedulerName});
    }
}
