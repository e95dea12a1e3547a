package de.telranix.pasw.tm.core.api.ti;

import java.util.Optional;

/**
 * A Time Instant Accessor.
 * 
 */
public interface ITimeInstantAccessor {

  /**
   * Returns the instant of the next occurrence.
   *
   * @param theTimeSpec the time instant
   * @return an Optional containing the instant of the next occurrence.
   */
  Optional<ITimeInstant> getNextTriggerTime(long theTimeSpec);
}
