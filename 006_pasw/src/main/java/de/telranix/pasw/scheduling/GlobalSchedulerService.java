/*
 * Keeps one Quartz scheduler, named "GLOBAL", for the whole run time, created and started once in
 * the static initializer and shared by all callers. The fire-time queries treat the job name as a
 * trigger key and as a job key, both in the default group. A null result means there is no
 * trigger, the trigger has never fired, or the trigger is paused.
 */
package de.telranix.pasw.scheduling;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.scheduling.tools.SchedulerRegistry;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerKey;

/**
 * Implementation to hold a single Quartz Instance for the complete application run
 * time.
 */
@ServiceProvider(service = de.telranix.pasw.scheduling.IGlobalSchedulerService.class)
public class GlobalSchedulerService implements IGlobalSchedulerService {

	private final static Logger LOG =
		Logger.getLogger(GlobalSchedulerService.class.getName());

	private final static Scheduler SCHEDULER;

	static {
		// If createScheduler throws, SCHEDULER ends up null; if only start throws, it holds a
		// scheduler that was created but not started.
		Scheduler scheduler = null;
		try {
			scheduler = SchedulerRegistry.createScheduler("GLOBAL", 5);
			scheduler.start();
		}
		catch (SchedulerException exe) {
			LOG.log(Level.SEVERE, "Could not start scheduler", exe);
		}
		SCHEDULER = scheduler;
	}

	/**
	 * @see de.telranix.pasw.scheduling.IGlobalSchedulerService#getScheduler()
	 */
	@Override
	public Scheduler getScheduler() {
		return SCHEDULER;
	}

	/**
	 * @see de.telranix.pasw.scheduling.IGlobalSchedulerService#getLastFireTime(java.lang.String)
	 */
	@Override
	public Date getLastFireTime(String jobName) throws SchedulerException {
		// Trigger is looked up under the job's own name in the default group.
		Trigger trigger = SCHEDULER.getTrigger(TriggerKey.triggerKey(jobName));
		Date result = null;
		if (trigger != null) {
			// Null if the trigger has not fired yet.
			result = trigger.getPreviousFireTime();
		}
		return result;
	}

	/**
	 * @see de.telranix.pasw.scheduling.IGlobalSchedulerService#getNextFireTime(java.lang.String)
	 */
	@Override
	public Date getNextFireTime(String jobName) throws SchedulerException {
		Trigger trigger = SCHEDULER.getTrigger(TriggerKey.triggerKey(jobName));
		// Keine Trigger gefunden -oder- der Trigger wurde angehalten
		Date result = null;
		// A paused trigger yields null even though its job may have other triggers.
		if (trigger != null && SCHEDULER.getTriggerState(TriggerKey.triggerKey(jobName)) != Trigger.TriggerState.PAUSED) {
			// Suche den nächst zu startenten.
			long nexttime = 0;
			Date result2 = null;
			for (Trigger jobTrigger : SCHEDULER.getTriggersOfJob(JobKey.jobKey(jobName))) {
				Date nextDate = jobTrigger.getNextFireTime();
				// nexttime 0 marks "nothing seen yet"; with triggers at 10:00 and 09:00 the loop
				// keeps 09:00, the earliest.
				if (nexttime == 0 || nextDate.getTime() < nexttime) {
					nexttime = (nextDate).getTime();
					result2 = nextDate;
				}
			}
			result = result2;
		}
		return result;
	}
}
