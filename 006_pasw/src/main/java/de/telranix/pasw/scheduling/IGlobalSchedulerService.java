package de.telranix.pasw.scheduling;

import java.util.Date;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * interface to get a reference to the applications unique scheduler instance.
 *
 */
public interface IGlobalSchedulerService {

	/**
	 * return the current singleton instance of the scheduler.
	 *
	 * @return the scheduler or null if the initialization fails
	 */
	Scheduler getScheduler();

	/**
	 * return the date when the job name will be started next
	 *
	 * @param jobName the name of the job
	 *
	 * @return the next fire time or null if the trigger is not active or if no trigger exsits for the job.
	 *
	 * @throws SchedulerException if the interaction with the scheduler fails
	 */
	Date getNextFireTime(String jobName) throws SchedulerException;

	/**
	 * return the date object if the last run time of the
	 * given job
	 *
	 * @param jobName the name of the job
	 *
	 * @return the last fire time or null if no trigger was found
	 *
	 * @throws SchedulerException if the interaction with the scheduler fails
	 */
	Date getLastFireTime(String jobName) throws SchedulerException;
}
