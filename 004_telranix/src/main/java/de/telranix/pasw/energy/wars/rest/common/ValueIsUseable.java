package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.autoonlinevalue.IAutoOnlineValue;

import java.util.function.Predicate;

/**
 * a value is useable if it isnt UNKOWN and the LastUpdateTimestamp is greater than the oldest time allowed
 */
class ValueIsUseable implements Predicate<IAutoOnlineValue>
{
  private final long leastTimestampToConsider;

  public ValueIsUseable (long leastTimestampToConsider)
  {
    this.leastTimestampToConsider = leastTimestampToConsider;
  }

  @Override
  public boolean test (IAutoOnlineValue aov)
  {
    boolean valueIsDecided = aov.getState() != IAutoOnlineValue.State.UNKOWN;
    // The boundary is inclusive: a value updated exactly at the cutoff still counts as timely.
    boolean isTimeliness = aov.getLastUpdatedTimestamp() >= this.leastTimestampToConsider;

    return valueIsDecided && isTimeliness;
  }
}
