package de.telranix.pasw.tm.core.api.scheduling;

import java.util.Map;

/**
 * An interface defining a grid-vis job.
 * 
 */
public interface IGridVisJob {

  /**
   * Key for a job error object; interface fields are implicitly public static final.
   */
  static final String ERROR_PROPERTY = "JOB.ERROR_OBJECT";

  /**
   * Executes the Job.
   * 
   * @param theParameterMap the Parameter Map of this Job.
   * @param theContainer the {@link IContainer} of this Job.
   */
  void execute(Map<String, Object> theParameterMap, IContainer theContainer);
}
