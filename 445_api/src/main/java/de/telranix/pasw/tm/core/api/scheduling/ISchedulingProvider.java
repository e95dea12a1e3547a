package de.telranix.pasw.tm.core.api.scheduling;

import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A factory to create a {@link ISchedulingBuilder}.
 * 
 */
public interface ISchedulingProvider {

  /**
   * Starts a builder that covers both schedule overloads: withExecutingInstance matches the String
   * variant, and withEnableFuntion matches the BooleanSupplier variant. build returns
   * IGridVisJobInfo, like schedule and scheduleRetry. The two schedule overloads differ only in
   * their first parameter type, so passing a null literal there is ambiguous and needs a cast.
   */
  ISchedulingBuilder createSchedule();

  /**
   * Adds a new Job to the Scheduler.
   *
   * @param theExecutingInstance the executing instance.
   * @param theUniqueJobName a name which must be unique over all jobs.
   * @param theTimeplan the timeplan to trigger the job.
   * @param theJobClass the class of the Job
   * @param theParameterMap the parameter map of this Job.
   *
   * @return an object implementing the IGridVisJobInfo interface.
   */
  IGridVisJobInfo schedule(String theExecutingInstance, String theUniqueJobName, String theTimeplan,
      Class<? extends IGridVisJob> theJobClass, Map<String, Object> theParameterMap);

  /**
   * Adds a new Job to the Scheduler.
   *
   * @param theEnableFunction the function that tells whether the job is enabled.
   * @param theUniqueJobName a name which must be unique over all jobs.
   * @param theTimeplan the timeplan to trigger the job.
   * @param theJobClass the class of the Job
   * @param theParameterMap the parameter map of this Job.
   *
   * @return an object implementing the IGridVisJobInfo interface.
   */
  IGridVisJobInfo schedule(BooleanSupplier theEnableFunction, String theUniqueJobName, String theTimeplan,
      Class<? extends IGridVisJob> theJobClass, Map<String, Object> theParameterMap);

  /**
   * Adds the Job as retry Job so scheduling has to be done later.
   *
   * @param theUniqueJobName the unique job name.
   * @param theContainer the container.
   * @param theRetryTime the time the job will be executed next.
   *
   * @return an object implementing the IGridVisJobInfo interface.
   */
  IGridVisJobInfo scheduleRetry(String theUniqueJobName, IContainer theContainer, Date theRetryTime);
}
