/*
 * Fluent builder for a job schedule: each with-method returns an ISchedulingBuilder so settings
 * chain, and build() ends the chain with an IGridVisJobInfo.
 */
package de.telranix.pasw.tm.core.api.scheduling;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A Builder to create a schedule.
 * 
 *
 */
public interface ISchedulingBuilder {

  /**
   * The executing instance and the enable function correspond to the two
   * ISchedulingProvider.schedule overloads.
   */
  ISchedulingBuilder withExecutingInstance(String theExecutingInstance);

  ISchedulingBuilder withEnableFuntion(BooleanSupplier theEnableFunction);

  ISchedulingBuilder withUniqueJobName(String theUniqueJobName);

  ISchedulingBuilder withTimeplan(String theTimeplan);

  ISchedulingBuilder withJobClass(Class<? extends IGridVisJob> theJobClass);

  ISchedulingBuilder withParameterMap(Map<String, Object> theParameterMap);

  IGridVisJobInfo build();
}
