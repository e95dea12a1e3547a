/*
 * Logs Quartz trigger events: each firing and completion at FINE and each misfire at WARNING, with
 * every message naming the trigger key and the scheduler name given at construction; it never
 * blocks a job.
 */
package de.telranix.pasw.scheduling.tools;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.JobExecutionContext;
import org.quartz.Trigger;
import org.quartz.TriggerListener;

public class TriggerLog implements TriggerListener {

    /**
     * Used only as a label in log messages, so it may be any string.
     */
    private final String m_SchedulerName;

    public TriggerLog(String schedulerName) {
        m_SchedulerName = schedulerName;
    }

    @Override
    public String getName() {
        // Fixed name, so every instance reports the same name whatever scheduler name it holds.
        return "PaswTriggerListener";
    }

    @Override
    public void triggerFired(Trigger trigger, JobExecutionContext context) {
        Logger.getLogger(TriggerLog.class.getName()).log(Level.FINE, "Fired {0} from {1}", new Object[] {trigger.getKey(), m_SchedulerName});
    }

    @Override
    public boolean vetoJobExecution(Trigger trigger, JobExecutionContext context) {
        // Always false, so the job of every fired trigger is allowed to run.
        return false;
    }

    @Override
    public void triggerMisfired(Trigger trigger) {
        // WARNING rather than FINE, so misfires still appear under the default INFO logging level,
        // which filters out the FINE messages.
        Logger.getLogger(TriggerLog.class.getName()).log(Level.WARNING, "Misfired {0} from {1}", new Object[] {trigger.getKey(), m_SchedulerName});
    }

    @Override
    public void triggerComplete(Trigger trigger, JobExecutionContext context, Trigger.CompletedExecutionInstruction triggerInstructionCode) {
        Logger.getLogger(TriggerLog.class.getName()).log(Level.FINE, "Trigger complete {0} from {1}", new Object[] {trigger.getKey(), m_SchedulerName});
    }
}
