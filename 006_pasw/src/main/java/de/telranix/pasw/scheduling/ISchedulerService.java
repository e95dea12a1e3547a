package de.telranix.pasw.scheduling;

import de.telranix.pasw.scheduling.exception.JobDoesNotExistException;
import de.telranix.pasw.scheduling.exception.ScheduleDoesNotExistException;
import de.telranix.pasw.scheduling.exception.SchedulerServiceException;
import de.telranix.pasw.scheduling.tools.ITimePlanConfig;

import java.util.Date;

import org.quartz.JobDetail;
import org.quartz.Scheduler;

/**
 * Service contract for scheduling jobs by name. A job is scheduled either with a raw Quartz cron
 * expression (scheduleByExpression) or with the id of a registered time plan configurator
 * (schedule, reSchedule). Methods that take the name of an existing job declare
 * JobDoesNotExistException for an unknown name. Unknown configurator ids lead to
 * ScheduleDoesNotExistException, and other failures are wrapped in SchedulerServiceException. Note
 * that reSchedule takes expressionId first and jobName second, even though its parameter docs list
 * jobName first. getNextFireTime and getLastFireTime report the same timings as the global
 * scheduler service, and getLastError returns the JobError tracked for the job.
 */
public interface ISchedulerService {
	/**
	 * Shared key string. Changing its value separates code that stores under the old key from code
	 * that reads under the new one.
	 */
	String ERROR_PROPERTY = "JOB.ERROR_OBJECT";

	/**
	 * return the scheduler that is used internal.
	 *
	 * @return the scheduler instance
	 */
	Scheduler getScheduler();

	/**
	 * return the valid timeplan configurator
	 *
	 * @return the configurator
	 */
	ITimePlanConfig getTimePlanConfig();

	/**
	 * Methode schedules a job by the given expression as cron expression.
	 *
	 * @param expression valid quartz cron expression
	 * @param detail the quartz job detail
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 */
	void scheduleByExpression(final String expression, final JobDetail detail) throws SchedulerServiceException;

	/**
	 * schedule a job with the given quartz job detail and an implementation of
	 * an time plan configurator.
	 *
	 * @param expressionId name of a registered configurator
	 * @param detail valid quartz jobdetail
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.ScheduleDoesNotExistException
	 */
	void schedule(final String expressionId, final JobDetail detail) throws SchedulerServiceException, ScheduleDoesNotExistException;

	/**
	 * reschedules a job with an exist job name by the configured plan
	 *
	 * @param jobName name of a existing job
	 * @param expressionId name of a registered configurator
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.ScheduleDoesNotExistException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	void reSchedule(final String expressionId, final String jobName) throws SchedulerServiceException, ScheduleDoesNotExistException, JobDoesNotExistException;

	/**
	 * pause a job, that means the job is slet to a pause state.
	 *
	 * @param jobName name of the existing job
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	void pause(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * returns whether the job is paused or not.
	 *
	 * @param jobName name of the existing job
	 *
	 * @return true if the job is paused<br>false if the job is resumed
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	boolean isPaused(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * returns whether the given job is in the scheduler or not.
	 *
	 * @param jobName name of the job
	 *
	 * @return true: the job is in a scheduling state<br>false: the job is not in a scheduling state
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 */
	boolean isJobInSchedule(final String jobName) throws SchedulerServiceException;

	/**
	 * resume a job that means continous the triggering and run mechanism of the job.
	 *
	 * @param jobName name of the existing job
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	void resume(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * Cancel the scheduling of the existing job.
	 *
	 * @param jobName name of the existing job
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	void cancel(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * get the nect time to fire an job.
	 *
	 * @param jobName name of the existing job
	 *
	 * @return the nect fire time
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	Date getNextFireTime(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * returns the last firetime
	 *
	 * @param jobName name of the existing job
	 *
	 * @return the date
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	Date getLastFireTime(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;

	/**
	 * gets the last error object accoring to the job
	 *
	 * @param jobName name of the existing job
	 *
	 * @return the error object
	 *
	 * @throws de.telranix.pasw.scheduling.exception.SchedulerServiceException
	 * @throws de.telranix.pasw.scheduling.exception.JobDoesNotExistException
	 */
	JobError getLastError(final String jobName) throws SchedulerServiceException, JobDoesNotExistException;
}
